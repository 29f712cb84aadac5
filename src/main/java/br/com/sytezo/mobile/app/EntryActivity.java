package br.com.sytezo.mobile.app;

import android.content.BroadcastReceiver;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mobile.core.MobileClientActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Entry Activity starts the mobile application 2000 milliseconds after being resumed.
 * Entry Activity Method flow:
 * LOADING -> SERVICE RESPONSE -> SHOWLANDING
 */
public class EntryActivity extends MobileClientActivity {
    private final static String TAG = EntryActivity.class.getSimpleName();
    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;
    private Button mTryAgainBtn;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        // Linear layouts will be used to show or hide the views
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_sublayout);
        mErrorLayout = (LinearLayout) findViewById(R.id.error_sublayout);

        // Try again button will call the process flow again
        mTryAgainBtn = (Button) findViewById(R.id.try_again_btn);
    }

    /*
     * Hides the error layout, shows the loading layout and sets the progress animation fades
     */
    @Override
    protected void onStartLoadingGetSemantic() {
        // Hides the error layout
        mErrorLayout.setVisibility(View.GONE);
        // Shows the loading layout
        mLoadingLayout.setVisibility(View.VISIBLE);

        ProgressBar progressBar = (ProgressBar) mLoadingLayout.findViewById(R.id.entry_loading);
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();

        // The fade durations are set only when the indeterminate drawable is an AnimationDrawable.
        if (progressDrawable != null && progressDrawable instanceof AnimationDrawable) {
            AnimationDrawable animationProgressDrawable = (AnimationDrawable) progressDrawable;

            animationProgressDrawable.setEnterFadeDuration(200);
            animationProgressDrawable.setExitFadeDuration(200);
        }
    }

    @Override
    protected void onFinishLoadingGetSemantic() {
        // Hides the loading layout
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStartLoadingDoAction() {
        // Hides the error layout
        mErrorLayout.setVisibility(View.GONE);
        // Shows the loading layout
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishLoadingDoAction() {
        // Hides the loading layout
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onInternetConnectionError() {
        // Selects the error layout and set the error message
        mErrorLayout.setVisibility(View.VISIBLE);
        TextView errorMessage = (TextView) mErrorLayout.findViewById(R.id.message_error);
        errorMessage.setText(R.string.no_internet_connection);

        // Hides the loading Layout
        mLoadingLayout.setVisibility(View.GONE);

        // Sets the "Try Again" button action
        mTryAgainBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlService = getString(R.string.entry_activity_edit_text_service_url_text);
                // Retry uses the same URL and classes as the start in callSplashScreen, so any
                // change there must be made here too.
                startMobileApplication(EntryActivity.this, urlService, MobilePluginManager.class, LocalServiceImpl.class);
            }
        });
    }

    @Override
    protected void onConnectionResponseError() {
        // Selects the error layout
        mErrorLayout.setVisibility(View.VISIBLE);
        TextView errorMessage = (TextView) mErrorLayout.findViewById(R.id.message_error);

        // set the error message
        errorMessage.setText(R.string.connection_response_error);

        // Hides the loading Layout
        mLoadingLayout.setVisibility(View.GONE);

        // Sets the "Try Again" button action
        mTryAgainBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlService = getString(R.string.entry_activity_edit_text_service_url_text);
                // This uses the same restart as the internet error retry.
                startMobileApplication(EntryActivity.this, urlService, MobilePluginManager.class, LocalServiceImpl.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start is scheduled again on every resume, so returning to this activity starts the
        // application again.
        callSplashScreen();
    }

    @Override
    protected void onPause() {
        if (mRegistrationBroadcastReceiver != null) {
            // Unregistering only happens when a receiver has been set; nothing in this class
            // assigns one.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        super.onPause();
    }

    private void callSplashScreen() {
        // The Handler is bound to the main looper, so the start runs on the UI thread.
        // The callback is not cancelled in onPause, so it still fires 2000 ms later even if the
        // activity is no longer in front.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String urlService = getString(R.string.entry_activity_edit_text_service_url_text);
                startMobileApplication(EntryActivity.this, urlService, MobilePluginManager.class, LocalServiceImpl.class);

            }
        }, 2000);
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS, including one the user could resolve, is treated as
        // unavailable.
        if (resultCode != ConnectionResult.SUCCESS) {
            // Google Play Services is not available
            return false;
        }
        return true;
    }
}
