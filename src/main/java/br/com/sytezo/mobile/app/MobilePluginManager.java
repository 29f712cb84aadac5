package br.com.sytezo.mobile.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.sytezo.forum.iot.R;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.app.plugins.ContextualMenuTableAdapter;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.semantic.PluginSemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.view.MobileListView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MobilePluginManager extends PluginSemanticManager {
    private final static String TAG = MobilePluginManager.class.getSimpleName();
    /**
     * Elements are grouped by their plugin id; handleSignInResult reads group 8.
     */
    private HashMap<Integer, List<SemanticElementItem>> pluginElements = new HashMap<>();

    public MobilePluginManager(Context context) {
        super(context);
    }

    /*
     * Render plugin elements when creating the semantic elements
     */
    @Override
    public View getPluginView(SemanticElementItem semanticElementItem) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();

        if (!TextUtils.isEmpty(mElement.getPb())) {
            // The plugin id is taken from the first three characters with underscores removed,
            // e.g. "_7_menu" gives "_7_", then "7", then 7. A value shorter than three characters,
            // or without a number, throws.
            int id = Integer.parseInt(mElement.getPb().substring(0, 3).replaceAll("_", ""));
            switch (id) {
                // Contextual menu table plug-in
                case 7:
                    // Only ids 7 and 8 have their own view; every other id uses the parent's view.
                    return buildContextualMenuTable(semanticElementItem);
                // Google sign-in plug-in: its root carries the operation and binds the profile elements
                case 8:
                    pluginElements.put(id, Collections.singletonList(semanticElementItem));
                    return buildSignInButton(semanticElementItem);
                default:
                    break;
            }
        }
        return super.getPluginView(semanticElementItem);
    }

    /*
     * Render plugin elements when updating the semantic elements
     */
    @Override
    public void updatePluginView(SemanticElementItem semanticElementItem, View view) {
        MElement mElement = (MElement) semanticElementItem.getSemanticObject();
        if (!TextUtils.isEmpty(mElement.getPb())) {
            // This is parsed the same way as in getPluginView.
            int id = Integer.parseInt(mElement.getPb().substring(0, 3).replaceAll("_", ""));
            switch (id) {
                // Table plug-in
                case 3:
                    // Both ids 3 and 7 are updated as tables; the view must be a MobileListView
                    // whose adapter wraps a ContextualMenuTableAdapter.
                    this.updateTable(semanticElementItem, view);
                    break;
                // Contextual menu table plug-in
                case 7:
                    this.updateTable(semanticElementItem, view);
                    break;
                default:
                    super.updatePluginView(semanticElementItem, view);
                    break;
            }
        }
    }

    /*
     * Handle the response from others activity, such as plug-ins that request to open some other application and backs something
     */
    @Override
    public void handleActivityResponseForPlugin(int requestCode, Intent data) {
        // Check which request the response is from
        if (requestCode == Constants.GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /*
     * Handle GoogleSignIn results from GoogleAPI
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully,
            GoogleSignInAccount acct = result.getSignInAccount();

            // Set the Google Account information into their elements
            List<SemanticElementItem> semanticElementItems = pluginElements.get(8);
            if (semanticElementItems != null) {
                for (SemanticElementItem semanticElementItem : semanticElementItems) {
                    // Get List of SemanticElementBinders of the current semanticElementItem
                    List<SemanticElementItem> elementBinders = semanticElementItem.getElementBinding();
                    if (elementBinders != null) {
                        for (SemanticElementItem semanticElementBinderItem : elementBinders) {
                            // Set the Profile Name
                            if (semanticElementBinderItem.getElement().getN().equals("_8_googleAuth_profile_name")) {
                                semanticElementBinderItem.getElement().setV(acct.getDisplayName());
                                // Set the Profile Email
                            } else if (semanticElementBinderItem.getElement().getN().equals("_8_googleAuth_profile_email")) {
                                semanticElementBinderItem.getElement().setV(acct.getEmail());
                                // Set the Profile Image
                            } else if (semanticElementBinderItem.getElement().getN().equals("_8_googleAuth_profile_imageURL")) {
                                if (acct.getPhotoUrl() != null) { // Some Google Account has null PhotoUrl
                                    semanticElementBinderItem.getElement().setV(acct.getPhotoUrl().toString());
                                }
                                // Set the token for Auth
                            } else if (semanticElementBinderItem.getElement().getN().equals("_8_googleAuth_authentication_idToken")) {
                                semanticElementBinderItem.getElement().setV(acct.getIdToken());
                            }
                        }
                    }
                }

                // Trigger the Google SignIn authentication by executing its operation
                MElement mElementAuth = (MElement) semanticElementItems.get(0).getSemanticObject();
                // The first element of group 8 carries the authentication operation; it runs only
                // after all the bound values above are set.
                executeOperation(mElementAuth, semanticElementItems.get(0));
            }
        }
    }

    /*
     * A button that starts the Google sign-in; its result comes back to handleActivityResponseForPlugin
     */
    protected View buildSignInButton(SemanticElementItem semanticElementItem) {
        Button button = new Button(mContext);
        button.setText(semanticElementItem.getElement().getV());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileActivity activity = (MobileActivity) mContext;
                activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(activity.getGoogleApiClient()), Constants.GOOGLE_SIGN_IN_REQUEST_CODE);
            }
        });
        return button;
    }

    protected View buildContextualMenuTable(final SemanticElementItem semanticElementItem) {
        final MobileListView listView = (MobileListView) LayoutInflater.from(mContext).inflate(R.layout.semantic_element_table, null);

        // Define a fixed height for the table
        int footerHeightDp = 50;
        // 50 dp is converted to pixels for the current screen density, e.g. 150 px at 3x.
        int fixedFooterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, footerHeightDp, mContext.getResources().getDisplayMetrics());
        // The table height is the full screen height minus the 50 dp footer allowance.
        int fixedHeight = mContext.getResources().getDisplayMetrics().heightPixels - fixedFooterHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedHeight);
        listView.setLayoutParams(layoutParams);

        // Set divider height of list view
        listView.setDividerHeight(1);

        ContextualMenuTableAdapter adapter = new ContextualMenuTableAdapter(mContext, this, semanticElementItem);

        final ProgressBar progressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        // The footer is added before setAdapter, so getAdapter later returns a
        // HeaderViewListAdapter, which updateTable relies on.
        listView.addFooterView(progressBar);
        listView.setFooterView(progressBar);
        listView.setAdapter(adapter);

        final MElement mElement = (MElement) semanticElementItem.getSemanticObject();

        // Scroll Listener that will triggers the operation when the user reaches the bottom of the list view
        if (mElement.getOp() != null) {
            // Loading more rows at the end of the list is wired up only when the element has an
            // operation.
            listView.setEndOfListListener(new MobileListView.EndOfListListener() {
                @Override
                public void onEndOfList() {
                    // The progress footer is shown while loading; updateTable hides it again when
                    // new data arrives.
                    listView.getFooterView().setVisibility(View.VISIBLE);
                    Operation operation = SemanticManager.getOperationWithOperation(mElement.getOp());
                    SemanticManager.executeDoAction(mContext, operation, semanticElementItem);
                }
            });
        }

        return listView;
    }

    protected void updateTable(SemanticElementItem semanticElementItem, View view) {
        MobileListView listView = (MobileListView) view;
        // The casts below depend on the view that buildContextualMenuTable built.
        listView.getFooterView().setVisibility(View.GONE);
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
        ContextualMenuTableAdapter contextualMenuTableAdapter = (ContextualMenuTableAdapter) headerAdapter.getWrappedAdapter();
        contextualMenuTableAdapter.updateData(semanticElementItem);
    }
    
    /*
     * Method to execute the operation from plugin elements
     */
    public void executeOperation(MElement element, SemanticElementItem semanticElementItem) {
        Operation operation = SemanticManager.getOperationWithOperation(element.getOp());
        SemanticManager.executeDoAction(mContext, operation, semanticElementItem);
    }
}
