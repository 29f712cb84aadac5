/*
 * Shows one screen of a server-described interface, built from a serialized do-action response,
 * and moves between screens by starting new instances of itself. onCreate parses the response
 * through SemanticManager into a SemanticElement and builds the toolbar, navigation drawer, fixed
 * footer and header menu from the relations of the executed operation. SemanticLayoutBuilder then
 * builds the body, either at once or after a permission request. Each later action result comes
 * back through onDoActionResponse, which patches views in place, shows an alert, reloads this
 * screen, or starts a child instance carrying the screen, request and invalid-screen lists.
 * Children report back through onActivityResult, and onBackPressed replays the previous screen's
 * request when that screen was marked invalid. Shared preferences carry session timing and hand
 * responses between instances, and a GoogleApiClient supplies fused location for geo elements.
 */
package br.com.sytezo.mobile.core;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sytezo.mob.framework.semantic.model.AgendaType;
import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mob.framework.semantic.model.GeoType;
import br.com.sytezo.mob.framework.semantic.model.GrpType;
import br.com.sytezo.mob.framework.semantic.model.Handler;
import br.com.sytezo.mob.framework.semantic.model.ImType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.MapType;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mob.framework.semantic.model.Relation;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mob.framework.semantic.model.TypeIm;
import br.com.sytezo.mob.framework.semantic.model.TypeRel;
import br.com.sytezo.mob.framework.semantic.model.TypeStr;
import br.com.sytezo.mob.framework.semantic.model.TypeU;
import br.com.sytezo.mob.framework.semantic.model.Update;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.core.audio.MediaPlayerSingleton;
import br.com.sytezo.mobile.core.connection.DoActionAsyncTask;
import br.com.sytezo.mobile.core.connection.GetSemanticVersionAsyncTask;
import br.com.sytezo.mobile.core.connection.LocalOperationAsyncTask;
import br.com.sytezo.mobile.core.contacts.Contact;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.PluginSemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticElement;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticElementPart;
import br.com.sytezo.mobile.core.semantic.SemanticLayoutBuilder;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.Serializer;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.ImageUtil;
import br.com.sytezo.mobile.core.util.NetworkManager;
import br.com.sytezo.mobile.core.util.Utils;
import br.com.sytezo.mobile.core.view.MobileScrollView;
import br.com.sytezo.mobile.core.widget.NavigationDrawerAdapter;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own client-connection and location listener, so connection events and new
 * fixes arrive in onConnected, onConnectionFailed and onLocationChanged below.
 */
public class MobileActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Tag passed to the logger when a JSON response cannot be parsed.
     */
    protected static final String TAG = MobileActivity.class.getSimpleName();
    /**
     * Permissions the current screen needs, taken from SemanticManager.getPermissionsNeeded;
     * replaceContactInformation can append READ_CONTACTS, and the list is cleared once the
     * multi-permission result has been handled.
     */
    private List<String> mPermissionsNeededList = new ArrayList<String>();
    /**
     * Parsed form of mResponse; setupFooter reads the executed operation from it and
     * handleMessageResponse reads its kill flag.
     */
    private DoActionResponse doActionResponseJsonObject;
    /**
     * Model of the screen on display; updateScreen replaces it only when the new response has a
     * default part.
     */
    private SemanticElement semanticElement;
    /**
     * Model built from a response that is shown as an alert; getCurrentSemanticElement returns it
     * instead of semanticElement while showAlert is true.
     */
    private SemanticElement alertSemanticElement;
    /**
     * Alert part currently shown in mDialog; set to null again when the alert is dismissed or
     * cancelled.
     */
    private SemanticElementPart mSemanticAlertElementPart;
    /**
     * Container the layout builder fills; the permission callback uses its child count to tell
     * whether the deferred build has run yet.
     */
    private LinearLayout mRootLayout;
    /**
     * Screen id of the message this screen shows, or "" when the message has none; it is the
     * analytics key and is compared against clean-operation ids and the invalid list.
     */
    private String mScreenString;
    private String mResponse;
    private String mRequest;
    /**
     * Selects which model getCurrentSemanticElement returns.
     */
    private boolean showAlert;
    /**
     * Screen id of the last response shown as an alert, exposed through getAlertScreenId.
     */
    private String mAlertScreenId;
    /**
     * Screen ids from the first instance down to this one; it is passed to each child, so the last
     * entry is this screen and the one before it is the screen that back returns to.
     */
    private ArrayList<String> mScreenList;
    /**
     * Requests kept in step with mScreenList, one per screen, so the same index from the end gives
     * the request that produced that screen.
     */
    private ArrayList<String> mRequestList;
    /**
     * Screens whose content must be fetched again when they are returned to; merged from each
     * message's invalids and handed up and down the chain.
     */
    private ArrayList<String> mInvalidList;
    /**
     * Dialog that shows an alert part; replaced each time showAlertPart runs.
     */
    private AlertDialog mDialog;
    /**
     * Set in onResume and read in onPause to measure how long the screen was visible.
     */
    private long mScreenTimeStart;
    /**
     * Header relation of the executed operation, found by setupFooter and turned into menu items
     * by onCreateOptionsMenu; when several match, the last one wins.
     */
    private Relation headerRelation;
    private DrawerLayout navigationDrawerLayout;
    private ActionBarDrawerToggle navigationDrawerToggle;
    private SemanticLayoutBuilder mSemanticLayoutBuilder;
    private PluginSemanticManager mPluginManager;
    /**
     * Holds a strong reference to each Picasso target until its bitmap has been applied, since
     * Picasso keeps targets only weakly.
     */
    private HashMap<MenuItem, Target> headerOptionsImgTargets;
    /**
     * Listeners keyed by request code, registered by layout elements through
     * addActivityResultListener and looked up in onActivityResult.
     */
    private HashMap<Integer,SemanticLayoutBuilder.ActivityResultListener> mActivityResultListeners = new HashMap<>();

    /**
     * A replay of the previous screen's request, parked by onBackPressed until the API client
     * connects or fails to connect.
     */
    private boolean mFromBack;
    private String mFromBackRequest;
    private Message mFromBackMessage;


    //Google Api Client
    private GoogleApiClient mGoogleApiClient;

    //Geo Element
    private boolean mHasLocation;
    /**
     * NEGATIVE_INFINITY means no position is known yet; onSaveInstanceState and
     * setLocationInElement skip coordinates while either value still holds it.
     */
    private double mLatitude = Double.NEGATIVE_INFINITY;
    private double mLongitude= Double.NEGATIVE_INFINITY;
    private Location mLocation;
    /**
     * Built by createLocationRequest; startLocationUpdates does nothing while this is null.
     */
    LocationRequest mLocationRequest;



    public String getmResponse() {
        return mResponse;
    }

    public String getmRequest() {
        return mRequest;
    }

    /**
     * Null until onCreate has read the intent; getInvalidScreenList creates an empty list instead.
     */
    public ArrayList<String> getmInvalidList() {
        return mInvalidList;
    }

    /**
     * Builds the intent a notification uses: onCreate recognises the custom action, runs the
     * do-action JSON through handleNotificationDoAction and finishes without showing a screen. The
     * plugin class name is added only when one is given, and the endpoint and alias keys travel as
     * extras.
     */
    public static Intent getIntentNotificationDoAction(Context context, String doActionJsonString, ArrayList<String> aliasKeys, String endPointString, Class<? extends PluginSemanticManager> pluginSemanticManagerClass) {
        Intent intent = new Intent(context, MobileActivity.class);
        intent.setAction("br.com.sytezo.mobile.core.NOTIFICATION_ACTION");
        intent.putExtra("br.com.sytezo.mobile.core.notification.extra.DO_ACTION_JSON_STRING",doActionJsonString);
        intent.putExtra("br.com.sytezo.mobile.core.notification.extra.SERVICE_ENDPOINT",endPointString);
        if(pluginSemanticManagerClass != null) {
            intent.putExtra("br.com.sytezo.mobile.core.notification.extra.PLUGIN_MANAGER", pluginSemanticManagerClass.getName());
        }
        intent.putExtra("br.com.sytezo.mobile.core.notification.extra.ALIAS_KEYS", aliasKeys);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public GoogleApiClient getGoogleApiClient(){
        return mGoogleApiClient;
    }

    /**
     * Reads the response, request and invalid list, then either hands a notification action off
     * and finishes, or builds the whole screen; the body build waits for the permission result
     * when any needed permission is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner is shown first; onResume or updateScreen dismisses it, except on screens
        // with a group element, where it stays until dismiss or dismissProgressDialog is called.
        showProgressDialog();

        // After recreation only the response comes from the saved bundle; the request and invalid
        // list still come from the intent.
        if (savedInstanceState == null) {
            mResponse = getIntent().getStringExtra("doActionResponse");
            mRequest = getIntent().getStringExtra("doActionRequest");
            mInvalidList = getIntent().getStringArrayListExtra("invalidScreenList");
        } else {
            mResponse = savedInstanceState.getString("doActionResponse");
            mRequest = getIntent().getStringExtra("doActionRequest");
            mInvalidList = getIntent().getStringArrayListExtra("invalidScreenList");
        }

        // Notification path: the endpoint is validated and stored, the plugin class name is saved,
        // the semantic-version task is started with this activity, and the activity finishes
        // without a content view.
        if (getIntent().getAction() != null && getIntent().getAction().equals("br.com.sytezo.mobile.core.NOTIFICATION_ACTION")) {
            String doActionJsonString = getIntent().getStringExtra("br.com.sytezo.mobile.core.notification.extra.DO_ACTION_JSON_STRING");
            String endPoint = getIntent().getStringExtra("br.com.sytezo.mobile.core.notification.extra.SERVICE_ENDPOINT");
            ArrayList<String> aliasKeys = getIntent().getStringArrayListExtra("br.com.sytezo.mobile.core.notification.extra.ALIAS_KEYS");
            NetworkManager.validateAndSetServiceUrl(this,endPoint);

            String pluginSemanticManager = getIntent().getStringExtra("br.com.sytezo.mobile.core.notification.extra.PLUGIN_MANAGER");
            if(!TextUtils.isEmpty(pluginSemanticManager)){
                // The plugin manager class name is written to the mobile preferences under its
                // key, and only when the intent carried one.
                SharedPreferences preferences = getSharedPreferences(getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(getString(R.string.plugin_manager_class_key), pluginSemanticManager);
                editor.apply();
            }
            handleNotificationDoAction(doActionJsonString, aliasKeys);
            finish();
        } else {
            setContentView(R.layout.activity_mobile);
            // Lists inherited from the parent let this instance extend the parent's history; a
            // first instance starts both lists empty.
            if (getIntent().hasExtra("operation-list")) {
                mScreenList = getIntent().getStringArrayListExtra("operation-list");
            } else {
                mScreenList = new ArrayList<String>();
            }

            if(getIntent().hasExtra("request-list")){
                mRequestList = getIntent().getStringArrayListExtra("request-list");
            } else {
                mRequestList = new ArrayList<String>();
            }

            // The request is appended before the screen id so both lists grow by one; for example,
            // a parent with screens [A] and requests [rA] gives this child [A, B] and [rA, rB].
            mRequestList.add(mRequest);

            doActionResponseJsonObject = SemanticManager.getDoActionResponse(mResponse);
            Message messageJaxb = null;
            if (doActionResponseJsonObject != null) {
                messageJaxb = doActionResponseJsonObject.getOut();
            }

            if (null != messageJaxb) {
                // A message without a screen gives ""; with no message at all mScreenString stays
                // null and null is what gets added to the list.
                mScreenString = messageJaxb.getScreen() == null ? "" : messageJaxb.getScreen();
            }

            mScreenList.add(mScreenString);

            if (mInvalidList == null) {
                mInvalidList = new ArrayList<>();
            }
            List<String> requestInvalidsScreenList = null;
            if (messageJaxb != null) {
                requestInvalidsScreenList = messageJaxb.getInvalids();
            }
            // Invalid screens named by the message are merged without duplicates, then this screen
            // is removed because it was just loaded; invalid [X, Y] merged with [Y, Z] on screen Y
            // gives [X, Z].
            if (requestInvalidsScreenList != null) {
                for (String screen : requestInvalidsScreenList) {
                    if (!mInvalidList.contains(screen)) {
                        mInvalidList.add(screen);
                    }
                }
            }
            mInvalidList.remove(mScreenString);

            // A response with an alert part sets showAlert here; onResume is what actually opens
            // the alert.
            semanticElement = SemanticManager.createSemanticElement(this, messageJaxb);

            if (semanticElement.getAlertPart() != null) {
                showAlert = true;
            }

            // Computed before replaceContactInformation, which may add READ_CONTACTS to this same
            // list.
            mPermissionsNeededList = SemanticManager.getPermissionsNeeded(semanticElement);

            SemanticElementPart semanticElementPart = semanticElement.getDefaultPart();
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so the
            // background color from the part must be a valid color string.
            if (semanticElementPart != null && semanticElementPart.getBackgroundColor() != null) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_layout);
                linearLayout.setBackgroundColor(Color.parseColor(semanticElementPart.getBackgroundColor()));
            }

            // setupToolbar reads semanticElement, so it has to be assigned before this call.
            setupToolbar(messageJaxb, semanticElementPart);

            mRootLayout = (LinearLayout) findViewById(R.id.inner_scroll_container);

            mPluginManager = SemanticManager.getPluginManager(this);

            if (semanticElementPart != null) {
                // The builder is only created here; build runs below when no permission is
                // missing, or in onRequestPermissionsResult otherwise.
                mSemanticLayoutBuilder = new SemanticLayoutBuilder(this, mRootLayout, semanticElementPart.getSemanticElementItems(), mPluginManager);
            }

            // Besides the footer, this finds the header relation that onCreateOptionsMenu uses
            // later.
            setupFooter(semanticElementPart);

            // Aliases from the screen model are stored as soon as the model exists.
            SemanticManager.storeAlias(this, semanticElement);

            // The client is built once, with location and Google sign-in APIs; onStart connects it
            // only when mHasLocation is set.
            if(mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(LocationServices.API).addApi(Auth.GOOGLE_SIGN_IN_API, createGoogleSignInOptions()).build();
            }
            // Location is enabled only for screens holding a GeoType element and only when fine
            // location is already granted; otherwise the permission callback can set it later.
            if (SemanticManager.hasElementWithType(semanticElement, GeoType.class)){
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mHasLocation = true;
                }
            }

            // Runs before the permission check because, without contact permission, it adds
            // READ_CONTACTS to the needed list instead of filling in contact data.
            replaceContactInformation();
            boolean needRequest=false;
            // One missing permission is enough to request the whole list at once under the
            // multi-permission code.
            if (!mPermissionsNeededList.isEmpty()) {
                for (String permission : mPermissionsNeededList) {
                    if(ActivityCompat.checkSelfPermission( this,permission) != PackageManager.PERMISSION_GRANTED){
                        needRequest = true;
                    }
                }
            }
            if (needRequest) {
                ActivityCompat.requestPermissions(this, mPermissionsNeededList.toArray(new String[mPermissionsNeededList.size()]), Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                // With every permission present the body is built immediately; a screen without a
                // default part has no builder and nothing is built.
                if(mSemanticLayoutBuilder != null) {
                    mSemanticLayoutBuilder.build();
                }
            }
        }
    }

    /**
     * Stops audio, records screen time, adds it to the running session total, marks the start of
     * idle time, and stops location updates before releasing the map fragment.
     */
    @Override
    protected void onPause() {
        super.onPause();

        MediaPlayerSingleton.getInstance().stop();

        long now = System.currentTimeMillis();
        // For example, resumed at 1,000 ms and paused at 6,000 ms gives 5,000 ms, which is both
        // reported for this screen and added to the stored session time.
        long screenTime = now - mScreenTimeStart;
        AnalyticsService.registerScreenTime(this, mScreenString, screenTime);

        // session
        SharedPreferences preferences = getSharedPreferences(getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        long sessionTime = preferences.getLong(getString(R.string.session_time_key), 0L);
        sessionTime += screenTime;

        preferences.edit().putLong(getString(R.string.session_time_key), sessionTime).apply();
        // onResume measures the idle gap from this moment.
        preferences.edit().putLong(getString(R.string.idle_time_begin_key), now).apply();
        // end session

        stopLocationUpdates();
        // The map fragment with the map_snap id is removed on every pause when present.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_snap);
        if(mapFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mapFragment).commit();
        }
    }

    /**
     * Dismissing here keeps the spinner from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.dismissProgressDialog();
    }

    @Override
    protected void onStart() {
        // Only screens with location connect here, while onStop disconnects any client.
        if(mGoogleApiClient != null && mHasLocation) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    /**
     * Reports the screen view, restarts the visible-time clock, closes or opens the analytics
     * session, reopens a pending alert, scrolls to the top, and resumes location updates.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsService.registerScreenView(this, mScreenString);
        mScreenTimeStart = System.currentTimeMillis();

        // session
        SharedPreferences statPreferences = getSharedPreferences(getString(R.string.stat_config_shared_pref), MODE_PRIVATE);
        // A missing idle limit reads as -1, which turns session tracking off entirely.
        long statIdleTime = statPreferences.getLong(getString(R.string.stat_config_sst_idt_key), -1L);
        if (statIdleTime >= 0L) {
            SharedPreferences preferences = getSharedPreferences(getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
            long idleTimeBegin = preferences.getLong(getString(R.string.idle_time_begin_key), -1L);
            long sessionTime = preferences.getLong(getString(R.string.session_time_key), 0L);
            long now = System.currentTimeMillis();

            long idleTime = -1L;
            // idleTimeBegin stays -1 when no pause was recorded since the last resume, and then
            // idleTime stays -1, which never exceeds a non-negative limit.
            if (idleTimeBegin > -1L) {
                idleTime = now - idleTimeBegin;
            }

            // Example: limit 30,000 ms, paused at 100,000 and resumed at 150,000 gives 50,000
            // idle, so the old session is reported with its begin time and total and the total
            // goes back to 0.
            if (idleTime > statIdleTime) {
                long sessionBegin = preferences.getLong(getString(R.string.session_time_begin_key), 0L);
                AnalyticsService.registerSessionTime(this, sessionBegin, sessionTime);
                sessionTime = 0L;
                preferences.edit().putLong(getString(R.string.session_time_key), sessionTime).apply();
            }

            // A zero total means a new session: a visit is recorded and the begin time is set to
            // now.
            if (sessionTime == 0L) {
                AnalyticsService.registerVisitEvent(this);
                preferences.edit().putLong(getString(R.string.session_time_begin_key), now).apply();
            }

            // Reset so that only a gap recorded by onPause is ever measured.
            preferences.edit().putLong(getString(R.string.idle_time_begin_key), -1L).apply();
        }
        //// end session

        SemanticElementPart elementPart = semanticElement.getAlertPart();
        // The alert stays pending across resumes until the cancel listener, dismiss or
        // dismissAlertPart clears it.
        if (elementPart != null) {
            mSemanticAlertElementPart = semanticElement.getAlertPart();
            showAlert = true;
            showAlertPart(elementPart.getD(), elementPart.getSemanticElementItems());

        }
        // Scroll the main layout back to the top
        MobileScrollView mainScroll = (MobileScrollView) findViewById(R.id.main_scroll_layout);
        // The builder gets this activity as its context again after each resume.
        if (mainScroll != null) {
            mainScroll.fullScroll(View.FOCUS_UP);
            mainScroll.smoothScrollTo(0, 0);
            if (mSemanticLayoutBuilder != null) {
                mSemanticLayoutBuilder.setContext(this);
            }
        }
        // startLocationUpdates does nothing until a location request exists and the client is
        // connected.
        if(mHasLocation) {
            startLocationUpdates();
        }
        // Screens with a group element keep the spinner; something else must dismiss it.
        if (!SemanticManager.hasElementWithType(semanticElement,GrpType.class)) {
            this.dismissProgressDialog();
        }
    }

    @Override
    protected void onStop() {
        if(mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }


    /**
     * Builds the drawer list first, then the toolbar colors, then either a drawer toggle or a
     * locked drawer, and finally the title from the handler part.
     */
    private void setupToolbar(Message messageJaxb, SemanticElementPart semanticElementPart){
        List<SemanticElementItem<?>> nDList = this.createNavigationDrawerAdapterList(messageJaxb, semanticElementPart);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        if (semanticElementPart != null) {
            if (semanticElementPart.getToolbarBackgroundColor() != null) {
                toolbar.setBackgroundColor(Color.parseColor(semanticElementPart.getToolbarBackgroundColor()));
            }
            if (semanticElementPart.getToolbarTextColor() != null) {
                toolbar.setTitleTextColor(Color.parseColor(semanticElementPart.getToolbarTextColor()));
            }
        }

        navigationDrawerLayout = (DrawerLayout) findViewById(R.id.navigationDrawerLayout);
        // With no menu relation the drawer is locked closed and the toggle stays null, so
        // onPostCreate, onConfigurationChanged and onOptionsItemSelected skip it.
        if (nDList.size() != 0){
            ListView navigationDrawerView = (ListView)findViewById(R.id.navigationDrawerListView);
            // Each call builds a new toggle and adapter, so updateScreen rebuilds the drawer from
            // the new response.
            this.navigationDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.navigation_drawer_opened, R.string.navigation_drawer_closed) {
                /**
                 * Always reports a zero offset so the toggle icon does not animate while sliding.
                 */
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, 0);
                }
            };

            navigationDrawerLayout.setDrawerListener(this.navigationDrawerToggle);
            navigationDrawerView.setAdapter(new NavigationDrawerAdapter(this, this.getLayoutInflater(), nDList));
            navigationDrawerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SemanticElementItem<?> clickedOp = (SemanticElementItem<?>)parent.getItemAtPosition(position);
                    // Only items whose object is exactly an Operation act on click; the class test
                    // excludes subclasses, and other items do nothing.
                    if (clickedOp.getSemanticObject().getClass() == Operation.class) {
                        // DoAction
                        navigationDrawerLayout.closeDrawer(Gravity.LEFT);
                        SemanticManager.executeDoAction(MobileActivity.this, clickedOp);
                    }
                }
            });
        } else {
            // A locked-closed drawer cannot be swiped open.
            navigationDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Handler description as title
        if(semanticElement.getIdHandler().getSemanticObject().getClass() == Handler.class && semanticElementPart != null) {
            // The description is read from the field's default part rather than the parameter;
            // both callers set semanticElement first, so they are the same part.
            String d = semanticElement.getDefaultPart().getD();
            ActionBar actionBar = getSupportActionBar();
            // An empty description or "-" means no title: the handler logo is shown and the title
            // is blanked.
            if (TextUtils.isEmpty(d) || d.equals("-")) {
                toolbar.setLogo(ImageUtil.decodeSemanticHandlerImageBase64(this));
                if (actionBar != null) {
                    actionBar.setTitle("");
                }
            } else if(actionBar != null) {
                actionBar.setTitle(d);
            }
        }
    }

    /**
     * Precondition: doActionResponseJsonObject and its out message exist. Every relation whose fob
     * equals the executed operation is checked: footer relations add items, and a header relation
     * is saved for the menu.
     */
    private void setupFooter(SemanticElementPart semanticElementPart) {
        String executedOperation = doActionResponseJsonObject.getOut().getOperation();
        List<SemanticElementItem<?>> footerRelationList = new ArrayList<SemanticElementItem<?>>();
        // All relations of the semantics are scanned, so several footer relations all add to the
        // same list.
        for (Relation rel: SemanticManager.getInstance().getSemantics(this).getRel()) {
            if (rel.getFob() != null && rel.getFob().equals(executedOperation)) {
                if (rel.getT() != null && rel.getT() == TypeRel.F) {
                    SemanticManager.createRelationList(footerRelationList, rel, semanticElementPart);
                } else if (rel.getT() != null && rel.getT() == TypeRel.H) {
                    this.headerRelation = rel;
                }
            }
        }
        final LinearLayout footer = (LinearLayout) findViewById(R.id.fixedFooter);
        // Each Operation item gets a cell with its icon, loaded by Picasso over a placeholder, its
        // description, and a click that logs analytics and runs the operation; no items at all
        // hides the footer.
        if (footerRelationList.size() > 0) {
            for (int i = 0; i < footerRelationList.size(); i++) {
                SemanticElementItem<?> semanticElementItem = footerRelationList.get(i);
                // Items that are not operations are skipped and get no cell.
                if (semanticElementItem.getSemanticObject().getClass() == Operation.class) {
                    final Operation tobOperation = (Operation) semanticElementItem.getSemanticObject();
                    final String tob = tobOperation.getN();
                    FrameLayout footerElement = (FrameLayout) getLayoutInflater()
                            .inflate(R.layout.fixed_footer_element, footer, false);
                    footerElement.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AnalyticsService.registerClickEvent(MobileActivity.this, tob, mScreenString);
                            SemanticManager.executeDoAction(MobileActivity.this, new SemanticElementItem(tobOperation));
                        }
                    });
                    String imageUrl = tobOperation.getIcon();
                    ImageView imageView = (ImageView) footerElement
                            .findViewById(R.id.fixedFooterIcon);
                    Picasso.with(this).load(imageUrl).placeholder(R.drawable.empty_image)
                            .into(imageView);
                    ((TextView) footerElement.findViewById(R.id.fixedFooterText)).setText(tobOperation.getD());
                    footer.addView(footerElement);
                }
            }
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows items as a dialog over the screen: a separate builder fills the dialog's scroll
     * container, and a title view is added unless the title is empty or "-".
     */
    private void showAlertPart(String title, List<SemanticElementItem<?>> semanticElementItems) {
        LayoutInflater inflater = getLayoutInflater();
        View alertView = inflater.inflate(R.layout.alert_layout, null);
        LinearLayout linearLayout = (LinearLayout) alertView.findViewById(R.id.alert_inner_scroll_container);
        // The alert builder is local, so its views live only inside this dialog.
        SemanticLayoutBuilder semanticAlertLayoutBuilder = new SemanticLayoutBuilder(this, linearLayout, semanticElementItems, mPluginManager);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertView);
        if (!TextUtils.isEmpty(title) && !title.equals("-")) {
            View customAlertTitle = getLayoutInflater().inflate(R.layout.alert_title, null, false);
            TextView alertTitle = (TextView) customAlertTitle;
            alertTitle.setText(title);
            builder.setCustomTitle(customAlertTitle);
        }

        // Each call replaces mDialog; dismiss and dismissAlertPart only act on the latest dialog.
        mDialog = builder.create();
        // The alert view is logged as the screen id with an "_alert" suffix, for example
        // "home_alert".
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AnalyticsService.registerScreenView(MobileActivity.this, mScreenString + "_alert");
            }
        });
        // Closing the alert with back or a touch outside ends it as dismissAlertPart does, so the
        // screen's elements are the current ones again.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mSemanticAlertElementPart = null;
                semanticElement.cleanAlertPart();
                showAlert = false;
            }
        });
        mDialog.show();

        // The items are built into the container after the dialog is already showing.
        semanticAlertLayoutBuilder.build();
    }

    /**
     * Turns the header relation into menu items, one per operation, each with a title, an icon
     * loaded asynchronously, and a click that logs and runs the operation.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (this.headerRelation != null) {
            List<SemanticElementItem<?>> headerRelationList = new ArrayList<SemanticElementItem<?>>();
            SemanticManager.createRelationList(headerRelationList, headerRelation, this.semanticElement.getDefaultPart());

            if (headerRelationList.size() > 0) {
                headerOptionsImgTargets = new HashMap<MenuItem, Target>();

                // menu.getItem(i) finds the item just added only because items are appended in
                // order to a menu that holds none before; the target captures the same index for
                // the icon.
                for (int i = 0; i < headerRelationList.size(); i++) {
                    final int index = i;
                    SemanticElementItem<?> semanticElementItem = headerRelationList.get(i);
                    // The cast assumes every item the header relation yields is an Operation.
                    final Operation tobOperation = (Operation) semanticElementItem.getSemanticObject();
                    String imageUrl = tobOperation.getIcon();

                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The icon is set through runOnUiThread because the menu may only be
                            // changed on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                                    MenuItem menuItem = menu.getItem(index);
                                    menuItem.setIcon(drawable);

                                    // Once the icon is set the target no longer needs to be kept.
                                    headerOptionsImgTargets.remove(menuItem);
                                }
                            });
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };

                    menu.add(tobOperation.getD());
                    MenuItem menuItem = menu.getItem(i);

                    // The item shows on the action bar when there is room.
                    MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    // The target is stored before the load starts, so it is held strongly even if
                    // the bitmap arrives at once.
                    headerOptionsImgTargets.put(menuItem, target);
                    Picasso.with(this).load(imageUrl).into(target);
                    // The click runs the operation directly and returns true, so the menu goes no
                    // further with it.
                    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            AnalyticsService.registerClickEvent(MobileActivity.this, tobOperation.getN(), mScreenString);
                            SemanticManager.executeDoAction(MobileActivity.this, new SemanticElementItem(tobOperation));
                            return true;
                        }
                    });
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The base context is wrapped by Calligraphy so its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Finds elements whose value or description is a phone number, then reads the phone contacts
     * with numbers and rewrites matching elements with contact data. Without permission it only
     * asks for READ_CONTACTS by adding it to the needed list.
     */
    private void replaceContactInformation() {
        HashMap<String, List<SemanticElementItem<MElement>>> contactElements = new HashMap<String, List<SemanticElementItem<MElement>>>();

        // Every part is scanned, including the alert part, so contact data shows in alerts as
        // well.
        if (semanticElement != null && semanticElement.getSemanticElementPartList() != null) {
            for (SemanticElementPart semanticElementPart : semanticElement.getSemanticElementPartList()) {
                for (SemanticElementItem<?> sei : semanticElementPart.getSemanticElementItems()) {
                    addContactElementsFromSemanticTree(sei, contactElements);
                }
            }
        }

        if (!contactElements.isEmpty()) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            // The permission callback calls this method again when READ_CONTACTS is granted.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                mPermissionsNeededList.add(Manifest.permission.READ_CONTACTS);
            } else {
                // Only rows that have a phone number are read, sorted by display name, with the
                // six columns used below.
                Cursor contactsCursor = this.getContentResolver().query(Phone.CONTENT_URI,
                        new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.LABEL,
                                Phone.LOOKUP_KEY, Phone.NUMBER, Phone.TYPE },
                        Phone.HAS_PHONE_NUMBER + " = ?", new String[] { "1" }, Phone.DISPLAY_NAME);

                if (contactsCursor != null && contactsCursor.getCount() > 0) {
                    int contactIdColumnIndex = contactsCursor.getColumnIndex(Phone.CONTACT_ID);
                    int displayNameColumnIndex = contactsCursor.getColumnIndex(Phone.DISPLAY_NAME);
                    int labelColumnIndex = contactsCursor.getColumnIndex(Phone.LABEL);
                    int lookupKeyColumnIndex = contactsCursor.getColumnIndex(Phone.LOOKUP_KEY);
                    int numberColumnIndex = contactsCursor.getColumnIndex(Phone.NUMBER);
                    int typeColumnIndex = contactsCursor.getColumnIndex(Phone.TYPE);

                    // moveToFirst succeeds here because the count was checked above.
                    contactsCursor.moveToFirst();
                    do {
                        String number = contactsCursor.getString(numberColumnIndex);
                        number = Utils.sanitizePhoneNumber(number);

                        // Keys are sanitized numbers, so a contact number is sanitized the same
                        // way before the lookup; numbers no element uses are skipped.
                        List<SemanticElementItem<MElement>> contactElementList = contactElements.get(number);
                        if (contactElementList != null) {
                            long contactId = contactsCursor.getLong(contactIdColumnIndex);
                            String displayName = contactsCursor.getString(displayNameColumnIndex);
                            String label = contactsCursor.getString(labelColumnIndex);
                            String lookupKey = contactsCursor.getString(lookupKeyColumnIndex);
                            int type = contactsCursor.getInt(typeColumnIndex);

                            boolean hasBeenHandled = false;

                            // Every element sharing this number is rewritten from the same contact
                            // row.
                            for (int i = 0; i < contactElementList.size(); i++) {
                                SemanticElementItem<MElement> contactElement = contactElementList.get(i);

                                // The element's type decides the rewrite: instant-message contacts
                                // get the contact id and lookup URI, agenda elements get the name
                                // or the type label.
                                Object mElementType = SemanticManager.getMElementTypeWithMElementId((contactElement.getSemanticObject()).getN());

                                String contactElementV = contactElement.getElement().getV();
                                if (contactElementV != null) {
                                    contactElementV = Utils.sanitizePhoneNumber(contactElementV);
                                }

                                String contactElementD = contactElement.getElement().getD();
                                if (contactElementD != null) {
                                    contactElementD = Utils.sanitizePhoneNumber(contactElementD);
                                }

                                // For contact id 42 the value becomes "42|" followed by the
                                // contact's lookup URI.
                                if (mElementType.getClass() == ImType.class) {
                                    contactElement.getElement().setV(Long.toString(contactId) + "|" +
                                            ContactsContract.Contacts.getLookupUri(contactId, lookupKey).toString());
                                    hasBeenHandled = true;

                                } else {

                                    // The cast holds because only ImType contacts and AgendaType
                                    // elements are ever added to the map; a value is rewritten
                                    // only if the element already had one.
                                    if (((AgendaType) mElementType).getVt() != null && contactElementV != null) {
                                        if (((AgendaType) mElementType).getVt() == TypeStr.CN) {
                                            contactElement.getElement().setV("t|" + displayName);
                                            hasBeenHandled = true;
                                        } else if (((AgendaType) mElementType).getVt() == TypeStr.CG) {
                                            contactElement.getElement().setV("t|" + Utils.getLabelForContact(MobileActivity.this, type, label));
                                            hasBeenHandled = true;
                                        }
                                    }

                                    // The description follows the same rule as the value, using
                                    // the description type: CN gives the display name and CG the
                                    // label.
                                    if (((AgendaType) mElementType).getDt() != null && contactElementD != null) {
                                        if (((AgendaType) mElementType).getDt() == TypeStr.CN) {
                                            contactElement.getElement().setD("t|" + displayName);
                                            hasBeenHandled = true;
                                        } else if (((AgendaType) mElementType).getDt() == TypeStr.CG) {
                                            contactElement.getElement().setD("t|" + Utils.getLabelForContact(MobileActivity.this, type, label));
                                            hasBeenHandled = true;
                                        }
                                    }
                                }
                            }

                            // A handled number is removed so later rows with the same number are
                            // ignored; an unhandled one, such as an agenda element with neither
                            // type set, stays and can match a later row.
                            if (hasBeenHandled) {
                                contactElements.remove(number);

                                // The scan stops once every number has been handled.
                                if (contactElements.size() == 0) {
                                    break;
                                }
                            }
                        }
                    } while (contactsCursor.moveToNext());
                }
                // The cursor is closed on every path.
                if (contactsCursor != null) {
                    contactsCursor.close();
                }
            }
        }
    }

    /**
     * Walks an item and its bindings depth-first, adding contact elements to the map under their
     * sanitized number. It also writes the sanitized value back into the element so later matching
     * compares like with like.
     */
    @SuppressWarnings("unchecked")
    void addContactElementsFromSemanticTree(SemanticElementItem<?> sei,
                                            HashMap<String, List<SemanticElementItem<MElement>>> contactElements) {
        // Only MElement items are examined or descended into; any other item ends the walk at that
        // point.
        if (sei != null && ((sei.getSemanticObject()).getClass() == MElement.class)) {
            if (isContactElement(sei)) {
                Object mElementType = SemanticManager.getMElementTypeWithMElementId(((MElement) sei.getSemanticObject())
                        .getN());
                // An empty or missing key means the element is not indexed, although its bindings
                // are still walked.
                String key = null;
                if (mElementType.getClass() == ImType.class
                        && ((ImType) mElementType).getT() == TypeIm.C) {
                    // For contact IM elements, the sanitized value becomes the key.
                    key = Utils.sanitizePhoneNumber(sei.getElement().getV());
                    sei.getElement().setV(sei.getElement().getV());

                } else if (mElementType.getClass() == AgendaType.class) {
                    // For agenda elements the value is used first and the description after, so
                    // with both present the description's number is the key; value "A" and
                    // description "B" index the element under sanitized B only.
                    String contactElementD = sei.getElement().getD();
                    String contactElementV = sei.getElement().getV();

                    if (!TextUtils.isEmpty(contactElementV)) {
                        // The sanitized value becomes the key, as the contact rows' numbers are
                        // sanitized, and is stored.
                        contactElementV = Utils.sanitizePhoneNumber(contactElementV);
                        key = contactElementV;
                        sei.getElement().setV(contactElementV);
                    }

                    if (!TextUtils.isEmpty(contactElementD)) {
                        contactElementD = Utils.sanitizePhoneNumber(contactElementD);
                        key = contactElementD;
                        sei.getElement().setD(contactElementD);
                    }
                }

                if (!TextUtils.isEmpty(key)) {
                    List<SemanticElementItem<MElement>> semanticElementList = contactElements.get(key);
                    // Several elements can share one number, so each key holds a list.
                    if (semanticElementList == null) {
                        semanticElementList = new ArrayList<SemanticElementItem<MElement>>();
                    }
                    // cast "safety" is guaranteed by the if-statement above
                    semanticElementList.add((SemanticElementItem<MElement>) sei);
                    contactElements.put(key, semanticElementList);
                }
            }

            // Bindings are walked for every MElement, contact or not, so contact elements nested
            // inside ordinary ones are found too.
            if (sei.getElementBinding() != null) {
                for (SemanticElementItem<?> seiBinding : sei.getElementBinding()) {
                    addContactElementsFromSemanticTree(seiBinding, contactElements);
                }
            }
        }
    }

    /**
     * True for instant-message elements of contact type C and for any AgendaType element; false
     * for null or for items that are not MElements.
     */
    private boolean isContactElement(SemanticElementItem<?> contactCandidateElement) {
        boolean isContact;

        if (contactCandidateElement != null
                && contactCandidateElement.getSemanticObject().getClass() == MElement.class) {
            Object mElementType = SemanticManager.getMElementTypeWithMElementId(((MElement)
                    contactCandidateElement.getSemanticObject()).getN());

            isContact = (mElementType.getClass() == ImType.class
                            && ((ImType) mElementType).getT() == TypeIm.C)
                    || mElementType.getClass() == AgendaType.class;

        } else {
            isContact = false;
        }

        return isContact;
    }

    /**
     * Saves the response, request and known coordinates; a null response or empty request is left
     * out.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(mResponse != null) {
            outState.putString("doActionResponse", mResponse);
        }
        if(!TextUtils.isEmpty(mRequest)){
            outState.putString("doActionRequest",mRequest);
        }

        // Coordinates are saved only when both are known.
        if(mLatitude != Double.NEGATIVE_INFINITY && mLongitude != Double.NEGATIVE_INFINITY){
            outState.putDouble("geoLat",mLatitude);
            outState.putDouble("geoLong",mLongitude);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate has already built the screen from the intent or bundle, so restored
     * values affect only later use, such as geo coordinates for setLocationInElement.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey("doActionResponse")){
            mResponse = savedInstanceState.getString("doActionResponse");
        }
        if(savedInstanceState.containsKey("doActionRequest")){
            mRequest = savedInstanceState.getString("doActionRequest");
        }
        if(savedInstanceState.containsKey("operation-string")){
            mScreenString = savedInstanceState.getString("operation-string");
        }
        if(savedInstanceState.containsKey("geoLat")) {
            mLatitude = savedInstanceState.getDouble("geoLat");
            mLongitude = savedInstanceState.getDouble("geoLong");
        }
    }

    /**
     * The drawer toggle must see configuration changes; screens without a drawer have no toggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(navigationDrawerToggle != null) {
            this.navigationDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * syncState runs after restore so the toggle icon matches the drawer's restored state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(navigationDrawerToggle != null) {
            this.navigationDrawerToggle.syncState();
        }
    }

    /**
     * The toggle consumes the home button that opens the drawer; anything else falls through to
     * the default.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ((navigationDrawerToggle != null) && navigationDrawerToggle.onOptionsItemSelected(item)) ||
                super.onOptionsItemSelected(item);
    }

    /**
     * Receives the result of an action fired by an item: update operations patch the screen in
     * place, while other operations go to handleMessageResponse, or to a toast when there was no
     * response.
     */
    public void onDoActionResponse(SemanticElementItem semanticElementItem,
                                   String request,
                                   String response,
                                   int toastStringResource,
                                   Bundle extras) {

        Operation operation = null;
        Message messageJaxb = null;

        // A null response leaves messageJaxb null for the branches below.
        if (response != null) {
            DoActionResponse doActionResponseJsonObject = SemanticManager
                    .getDoActionResponse(response);
            if (doActionResponseJsonObject != null) {
                messageJaxb = doActionResponseJsonObject.getOut();
            }
        }

        // The operation is the item itself, or for an MElement the operation its op field names.
        if (semanticElementItem.getSemanticObject() instanceof Operation) {
            operation = (Operation) semanticElementItem.getSemanticObject();
        } else if (semanticElementItem.getSemanticObject() instanceof MElement) {
            String operationId =  ((MElement) semanticElementItem.getSemanticObject()).getOp();
            // When that lookup throws IllegalArgumentException, the response message's own
            // operation is used; this needs a response, since messageJaxb is null without one.
            try {
            	operation = SemanticManager.getOperationWithOperation(operationId);
            } catch (IllegalArgumentException e) {
            	operation = SemanticManager.getOperationWithOperation(messageJaxb
            			.getOperation());
            }
        }

        // An item that is neither an Operation nor an MElement leaves operation null and nothing
        // happens.
        if (operation != null) {
            // Without a response, the toast below is shown instead.
            if (operation.isU() != null && operation.isU() && response != null) {
                DoActionResponse doActionUpdateResponseJsonObject;
                try {
                    // The response is parsed again into a separate update object; malformed JSON
                    // becomes an IllegalStateException that reaches the caller.
                    JSONObject doActionResponseJSONObject = new JSONObject(response);
                    doActionUpdateResponseJsonObject = Serializer
                            .deserializeDoActionResponse(doActionResponseJSONObject);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage(), e);
                    throw new IllegalStateException(e);
                }

                HashMap<Update, List<SemanticElementItem<?>>> updateMap = this
                        .createSemanticUpdate(doActionUpdateResponseJsonObject);
                // An append update adds the new elements under the element named by the item; any
                // other update type reloads the matching elements in the screen's default part.
                if (updateMap.keySet().size() > 0) {
                    for (Update u : updateMap.keySet()) {
                        if(u.getT() == TypeU.A){
                            SemanticManager.createSemanticElement(this, messageJaxb);
                            updateAppendElement(u.getT(), semanticElementItem,
                                    updateMap.get(u), semanticElementItem.getElement()
                                            .getN(), 0);
                        } else {
                            // Reload changes semanticElement's default item list in place.
                            updateReloadElement(u, updateMap.get(u), semanticElement.getDefaultPart().getSemanticElementItems());
                        }


                    }
                } else {
                    // An update response with no update entries re-appends the item into its own
                    // view.
                    View view = (View) semanticElementItem.getViewElement();
                    mSemanticLayoutBuilder.append(semanticElementItem,
                            semanticElement.getDefaultPart().getSemanticElementItems(), view);
                }
            } else {

                if(response != null) {
                    DoActionResponse doActionResponseJsonObject = SemanticManager
                            .getDoActionResponse(response);
                    this.handleMessageResponse(request, response, extras,
                            doActionResponseJsonObject, messageJaxb);
                } else {
                    // toastStringResource is a string resource id chosen by the caller.
                    Toast.makeText(MobileActivity.this, toastStringResource, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    /**
     * Decides where a response goes: a clean response for this screen reloads in place; a clean
     * response for an earlier screen unwinds back to it; an alert-only response opens over this
     * screen; anything else opens a child instance.
     */
    public void handleMessageResponse(
            String request,
            String response,
            Bundle extras,
            DoActionResponse doActionResponseJsonObject,
            Message messageJaxb) {

        // screenString stays null only when there is no message, and then the clean branch is not
        // taken.
        String screenString = null;
        if (messageJaxb != null) {
            if(messageJaxb.getScreen() == null) {
                screenString = "";
            } else {
                screenString = messageJaxb.getScreen();
            }
        }

        if (messageJaxb != null && messageJaxb.isClean()) {
            // Same screen: the request is kept, the screen is rebuilt from the response, and an
            // alert part in it is opened on top.
            if (mScreenString.equals(screenString)) {	//Clean operation from current screen
                mRequest = request;
                this.updateScreen(response);
                alertSemanticElement = SemanticManager.createSemanticElement(this, messageJaxb);
                if (alertSemanticElement != null) {
                    mSemanticAlertElementPart = alertSemanticElement.getAlertPart();
                    SemanticManager.storeAlias(this, alertSemanticElement);
                    if (mSemanticAlertElementPart != null) {
                        showAlert = true;
                        showAlertPart(mSemanticAlertElementPart.getD(),
                                mSemanticAlertElementPart.getSemanticElementItems());
                    }
                }
                this.dismissProgressDialog();
                return;
            }
            else if (mScreenList.contains(screenString)) {
                // Example: screens [A, B, C] on C with a clean response for A; C saves it to
                // preferences and returns clean-operation A, B forwards it, and A reloads from the
                // saved response.
                Intent intent = new Intent();
                intent.putExtra("clean-operation", screenString);

                SharedPreferences preferences = getSharedPreferences(
                        getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("response", response);
                editor.putString("request", request);
                editor.apply();
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        // A non-clean response, or a clean one for a screen not on the stack, ends up here.
        SemanticElement semanticElement = SemanticManager.createSemanticElement(this, messageJaxb);
        SemanticElementPart semanticElementPart = semanticElement.getDefaultPart();
        SemanticElementPart semanticAlertElementPart = semanticElement.getAlertPart();
        // A response with only an alert part is shown over this screen instead of opening a new
        // one.
        if (semanticElementPart == null && semanticAlertElementPart != null) {
            // Without a parsed response the previous alertSemanticElement is used, so it must
            // already be set.
            if(doActionResponseJsonObject != null) {
                alertSemanticElement = SemanticManager.createSemanticElement(this,
                        doActionResponseJsonObject.getOut());
            }
            mSemanticAlertElementPart = alertSemanticElement.getAlertPart();
            mAlertScreenId = screenString;
            SemanticManager.storeAlias(this, alertSemanticElement);
            this.replaceContactInformation();
            showAlert = true;
            this.dismissProgressDialog();
            showAlertPart(mSemanticAlertElementPart.getD(),
                    mSemanticAlertElementPart.getSemanticElementItems());
        } else {
            // The child gets the response, request, invalid list, screen list and request list;
            // extras are added last and replace any extra with the same key.
            Intent semanticActivityIntent = new Intent(MobileActivity.this, MobileActivity.class);
            semanticActivityIntent.putExtra("doActionResponse", response);
            semanticActivityIntent.putExtra("doActionRequest", request);
            semanticActivityIntent.putStringArrayListExtra("invalidScreenList",
                    getInvalidScreenList());
            // The screen and request lists continue into the child.
            semanticActivityIntent.putStringArrayListExtra("operation-list", mScreenList);
            semanticActivityIntent.putStringArrayListExtra("request-list", mRequestList);

            if (extras != null) {
                semanticActivityIntent.putExtras(extras);
            }

            // The child's result comes back to onActivityResult under the mobile-activity request
            // code.
            this.startActivityForResult(semanticActivityIntent, Constants.MOBILE_ACTIVITY_REQUEST_CODE);
            // The kill flag is read from the response that built this screen; when set, this
            // screen closes after opening the child.
            if (this.doActionResponseJsonObject.getOut().isKill()) {
                this.finish();
            }
        }
    }

    /**
     * Returns the drawer items for the message's operation: only the first menu relation whose fob
     * matches is used, and a null message gives an empty list.
     */
    private List<SemanticElementItem<?>> createNavigationDrawerAdapterList(Message messageJaxb, SemanticElementPart semanticElementPart) {
        List<SemanticElementItem<?>> opList = new ArrayList<SemanticElementItem<?>>();
        Semantic semanticJaxb = SemanticManager.getInstance().getSemantics(this);
        if (messageJaxb == null) {
            return opList;
        }

        Operation operationJaxb = SemanticManager.getOperationWithOperation(messageJaxb.getOperation());

        // operationJaxb must be found for the message's operation, because its name is read for
        // every relation.
        for (Relation rel : semanticJaxb.getRel()) {
            if (rel.getFob() != null && rel.getFob().equals(operationJaxb.getN())) {
                if (rel.getT() != null && rel.getT() == TypeRel.M) {
                    SemanticManager.createRelationList(opList, rel, semanticElementPart);
                    break;
                }
            }
        }
        return opList;
    }

    /**
     * This overload is the only writer of the operation-string key that onRestoreInstanceState
     * reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("operation-string", this.mScreenString);
    }

    /**
     * Back closes an open drawer first. With a previous screen, the result carries the invalid
     * list; if that screen is invalid, its request is replayed and this activity stays open,
     * otherwise the default back runs.
     */
    @Override
    public void onBackPressed() {
        if (navigationDrawerLayout != null && navigationDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            navigationDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (mScreenList.size() >= 2){
            // The invalid list goes up with the result so the parent can decide whether it must
            // reload.
            Intent result = new Intent();
            result.putStringArrayListExtra("invalidScreenList", mInvalidList);
            setResult(RESULT_OK, result);
            // Example: screens [A, B], requests [rA, rB] and invalid [A] give back screen A and
            // request rA.
            String backScreen = mScreenList.get(mScreenList.size() - 2);
            boolean invalid = mInvalidList.contains(backScreen);
            if(invalid){
                String request = mRequestList.get(mRequestList.size() - 2);
                try {
                    // The stored request must be a JSON object with an "in" message; malformed
                    // JSON is logged and back does nothing.
                    Message messageIn = Serializer.deserializeMessage(new JSONObject(request).getJSONObject("in"));
                    SemanticElement semanticElement = SemanticManager.createSemanticElement(this, messageIn);
                    // Screens with geo elements wait for the client so the replay can carry a
                    // position.
                    if (SemanticManager.hasElementWithType(semanticElement, GeoType.class)){
                        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            mHasLocation = true;
                        }
                        // Without a client one is built and the replay is parked for onConnected
                        // or onConnectionFailed; a connected client replays now; otherwise the
                        // replay is parked and a connection started.
                        if (mGoogleApiClient == null) {
                            mFromBack = true;
                            mFromBackMessage = messageIn;
                            mFromBackRequest = request;
                            mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).addApi(Auth.GOOGLE_SIGN_IN_API, createGoogleSignInOptions()).build();
                        } else if (mGoogleApiClient.isConnected()) {
                            recallOperation(messageIn, request);
                        } else {
                            mFromBack = true;
                            mFromBackMessage = messageIn;
                            mFromBackRequest = request;
                            mGoogleApiClient.connect();
                        }
                    } else {
                        // The others replay at once.
                        recallOperation(messageIn, request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else{ //Call super onBackPressed to handle things such as finishing the activity when navigation reaches the onCreate stack
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends a stored request again: local operations go through the local task, but only when a
     * local service exists; others go through DoActionAsyncTask with the request JSON.
     */
    private void recallOperation(Message messageIn, String request) {
        try {
            // The operation named by the message must exist, since isLocal is read from it.
            if (SemanticManager.getOperationWithOperation(messageIn.getOperation()).isLocal()) {
                LocalService localService = SemanticManager.getLocalService(this);
                if (localService != null) {
                    LocalOperationAsyncTask.getLocalMessageAsyncTask(this, request, new Bundle(),
                            messageIn, true).execute();
                }
            } else {
                new DoActionAsyncTask(this, new JSONObject(request), null, true).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the update map of the last part in the response's element, since each part
     * overwrites the previous one; a null response or element gives an empty map.
     */
    private HashMap<Update, List<SemanticElementItem<?>>> createSemanticUpdate(
            DoActionResponse doActionResponse) {
        HashMap<Update, List<SemanticElementItem<?>>> updateMap = new HashMap<Update, List<SemanticElementItem<?>>>();

        if (doActionResponse != null) {
            Message messageJaxb = doActionResponse.getOut();
            SemanticElement semanticElement = SemanticManager.createSemanticElement(this, messageJaxb);
            if (semanticElement != null) {
                for (SemanticElementPart semanticElementPart : semanticElement.getSemanticElementPartList()) {
                    updateMap = semanticElementPart.getUpdatesMap();
                }
            }
        }
        return updateMap;
    }

    /**
     * Searches the current model, which is the alert model while showAlert is set, part by part
     * and depth-first; the first MElement with this n is returned, or null.
     */
    public SemanticElementItem findSemanticElementItemWithN(final String n) {
        SemanticElementItem semanticElementItemTemp;
        SemanticElement semanticElement = getCurrentSemanticElement();
        List<SemanticElementPart> semanticElementPartList = semanticElement.getSemanticElementPartList();
        if (semanticElementPartList != null) {
            for (SemanticElementPart semanticElementPart : semanticElementPartList) {
                List<SemanticElementItem<?>> semanticElementItemList = semanticElementPart.getSemanticElementItems();
                for (SemanticElementItem<?> semanticElementItem : semanticElementItemList) {
                    semanticElementItemTemp = this.findSemanticElementItemRecursive(semanticElementItem, n);
                    if (semanticElementItemTemp != null) {
                        return semanticElementItemTemp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only MElement items match, by equal n; bindings are searched in order and the first hit
     * wins.
     */
    public SemanticElementItem findSemanticElementItemRecursive(SemanticElementItem semanticElementItem, String n) {
        if (semanticElementItem == null) {
            return null;
        }
        // The item's element must have a non-null n when its object is an MElement.
        if (semanticElementItem.getSemanticObject().getClass() == MElement.class
                && semanticElementItem.getElement().getN().equals(n)) {
            return semanticElementItem;
        } else {
            SemanticElementItem semanticElementItemTemp;
            List<SemanticElementItem> semanticElementBindList = semanticElementItem.getElementBinding();
            if (semanticElementBindList != null) {
                for (SemanticElementItem bindSemanticElementItem : semanticElementBindList) {
                    semanticElementItemTemp = this
                            .findSemanticElementItemRecursive(bindSemanticElementItem, n);
                    if (semanticElementItemTemp != null)
                        return semanticElementItemTemp;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Finds the element named elementId and appends the new binders to it. The search checks this
     * item, then its direct bindings, then each binding's subtree, then climbs to the parent.
     * Level 0 starts, descendants get -1 and never climb, and a climbed call passes 1, so climbing
     * continues up to the root.
     */
    private void updateAppendElement(TypeU typeUpdate, SemanticElementItem semanticElementItem,
                                     List<SemanticElementItem<?>> elementsBinders, String elementId, int level) {
        // A match on the item itself appends only for an append update.
        if (semanticElementItem.getSemanticObject().getClass() == MElement.class
                && semanticElementItem.getElement().getN().equals(elementId)) {
            if(typeUpdate == TypeU.A) {
                semanticElementItem.getElementBinding().addAll(elementsBinders);
                View view = (View) semanticElementItem.getViewElement();
                mSemanticLayoutBuilder.append(semanticElementItem,
                        semanticElement.getDefaultPart().getSemanticElementItems(), view);
            }
        } else if (semanticElementItem.getElementBinding() != null) {
            // Direct bindings are checked first, and the first match ends the whole search.
            List<SemanticElementItem> elementBinding = semanticElementItem.getElementBinding();
            for (SemanticElementItem<?> bindSemanticElement : elementBinding) {
                if (bindSemanticElement.getSemanticObject().getClass() == MElement.class) {
                    if (bindSemanticElement.getElement().getN().equals(elementId)) {
                        bindSemanticElement.getElementBinding().addAll(elementsBinders);
                        View view = (View) bindSemanticElement.getViewElement();
                        mSemanticLayoutBuilder.append(bindSemanticElement,
                                semanticElement.getDefaultPart().getSemanticElementItems(), view);
                        return;
                    }
                }
            }

            // Bindings with the same n as this item are not descended into.
            for (SemanticElementItem<?> bindSemanticElement : elementBinding) {
                if (!semanticElementItem.getElement().getN()
                        .equals(bindSemanticElement.getElement().getN())) {
                    this.updateAppendElement(typeUpdate, bindSemanticElement, elementsBinders,
                            elementId, -1);
                }
            }

            if (semanticElementItem.getParent() != null && level >= 0) {
                this.updateAppendElement(typeUpdate, semanticElementItem.getParent(),
                        elementsBinders, elementId, 1);
                return;
            }
        }
    }

    /**
     * Replaces every MElement whose n equals the update id. A plain element is swapped for the new
     * elements in the list, and its view for theirs; a plugin element keeps its place and gets the
     * new elements as bindings.
     */
    private void updateReloadElement(Update update, List<SemanticElementItem<?>> elements,
                                     List<SemanticElementItem<?>> semanticElementItemList) {
        for (int i = 0; i < semanticElementItemList.size(); i++) {
            SemanticElementItem<?> sea = semanticElementItemList.get(i);
            if (sea.getSemanticObject().getClass() == MElement.class) {
                // Example: list [a, b, c] with update id b and elements [x, y] becomes [a, x, y,
                // c]; the loop then goes on over x and y.
                if (sea.getElement().getN().equals(update.getId())) {
                    MElement mElement = (MElement) (sea.getSemanticObject());
                    // Without a plugin binding, the list entry itself is swapped for the new
                    // elements, and their views take its view's place.
                    if (mElement.getPb() == null) {
                        semanticElementItemList.remove(i);
                        semanticElementItemList.addAll(i, elements);
                        mSemanticLayoutBuilder.reload((View) sea.getViewElement(), elements);

                    } else {
                        // Without a plugin manager a plugin element is left unchanged.
                        PluginSemanticManager pluginSemanticManager = SemanticManager.getPluginManager(this);
                        if(pluginSemanticManager != null) {
                            View view = (View)sea.getViewElement();
                            sea.getElementBinding().clear();
                            sea.getElementBinding().addAll(elements);
                            pluginSemanticManager.updatePluginView(sea, view);

                        }
                    }
                } else if (sea.getElementBinding() != null
                        && sea.getElementBinding().size() > 0) {
                    this.updateReloadElement(update, elements, sea.getElementBinding());
                }
            }
        }
    }

    /**
     * Routes results: child screens (alert, clean-operation, invalid list), the contact picker,
     * camera and gallery pickers, and any other code of 100 or more to the plugin manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The known request codes are tested first, so they win even if their values are 100 or
        // more.
        if (requestCode == Constants.MOBILE_ACTIVITY_REQUEST_CODE) {
            if (data != null) {

                // A child that asked for an alert passes its response; the alert opens here, and
                // malformed JSON is only logged.
                if(data.hasExtra("show-alert-extra") && data.getBooleanExtra("show-alert-extra", false)){
                    String response = data.getStringExtra("response-alert-extra");
                    try {
                        JSONObject doActionResponseJSONObject = new JSONObject(response);
                        DoActionResponse doActionResponse = Serializer.deserializeDoActionResponse(doActionResponseJSONObject);

                        alertSemanticElement = SemanticManager.createSemanticElement(
                                this, doActionResponse.getOut());
                        // The alert from the child is stored here and shown over this screen.
                        mSemanticAlertElementPart = alertSemanticElement.getAlertPart();
                        mAlertScreenId = data.getStringExtra("screen-id-extra");
                        showAlert = true;
                        SemanticManager.storeAlias(this, alertSemanticElement);
                        if (mSemanticAlertElementPart != null) {
                            showAlertPart(mSemanticAlertElementPart.getD(), mSemanticAlertElementPart.getSemanticElementItems());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (data.hasExtra("clean-operation")) {
                    // The response and request were saved to preferences by the instance that
                    // started the clean-up.
                    String cleanOperation = data.getStringExtra("clean-operation");
                    SharedPreferences preferences = getSharedPreferences(
                            getString(R.string.mobile_shared_preferences),
                            Context.MODE_PRIVATE);

                    String response = preferences.getString("response", null);
                    String request = preferences.getString("request", null);

                    // When the clean-up names this screen, any open alert is closed and the screen
                    // reloads from the saved response.
                    if (!TextUtils.isEmpty(cleanOperation)
                            && cleanOperation.equals(mScreenString)) {
                        if (mDialog != null) {
                            if(mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                        mRequest = request;
                        this.updateScreen(response);
                    } else {
                        // Otherwise the clean-up is passed further up; the response is saved as
                        // invalidResponse and this instance finishes.
                        Intent intent = new Intent();
                        intent.putExtra("clean-operation", cleanOperation);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("invalidResponse", response);
                        editor.apply();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // The child's invalid list replaces this one; if it names this screen, the screen
                // reloads from invalidResponse.
                if (data.hasExtra("invalidScreenList")) {
                    this.mInvalidList = data.getStringArrayListExtra("invalidScreenList");
                    if (mInvalidList.contains(mScreenString)) {
                        SharedPreferences preferences = getSharedPreferences(
                                getString(R.string.mobile_shared_preferences),
                                Context.MODE_PRIVATE);
                        String response = preferences.getString("invalidResponse", null);
                        this.updateScreen(response);
                    }
                }
            }

        } else if (requestCode == Constants.CONTACTS_REQUEST_CODE) {
            // Contact-picker result: the chosen numbers are written as JSON into the contacts
            // element, and the named operation then runs.
            if (resultCode == RESULT_OK && data != null) {
            	@SuppressWarnings("unchecked")
				HashSet<Contact> selectedContactsSet = (HashSet<Contact>) data
                        .getSerializableExtra("contacts-set");

                if (selectedContactsSet != null) {
                    JSONObject contactsJsonObject;
                    try {
                        JSONArray contactsJsonArray = new JSONArray();
                        for (Contact contact : selectedContactsSet) {
                            JSONArray phoneNumberJsonArray = new JSONArray();
                            phoneNumberJsonArray.put(Utils.sanitizePhoneNumber(contact
                                    .getPhoneNumber()));

                            JSONObject phoneNumberJsonObject = new JSONObject();
                            phoneNumberJsonObject.put("ph", phoneNumberJsonArray);

                            contactsJsonArray.put(phoneNumberJsonObject);
                        }

                        // Two contacts give {"contacts":[{"ph":["n1"]},{"ph":["n2"]}]}, with each
                        // number sanitized.
                        contactsJsonObject = new JSONObject();
                        contactsJsonObject.put("contacts", contactsJsonArray);

                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage(), e);
                        return;
                    }

                    String contactsElementId = data.getStringExtra("contacts-element-id");
                    String operationOperation = data.getStringExtra("operation-operation");

                    SemanticElementItem<MElement> contactsElement = null;
                    SemanticElementItem<Operation> operation = null;
                    // Only top-level items and their direct bindings in the default part are
                    // searched.
                    for (SemanticElementItem<?> sei : semanticElement.getDefaultPart().getSemanticElementItems()) {
                        if (sei.getSemanticObject().getClass() == MElement.class) {
                            if (((MElement) sei.getSemanticObject()).getN().equals(contactsElementId)) {
                                contactsElement = (SemanticElementItem<MElement>) sei;

                            } else if (sei.getElementBinding() != null) {
                                for (SemanticElementItem<?> seiBinding : sei.getElementBinding()) {
                                    if (seiBinding.getSemanticObject().getClass() == MElement.class
                                            && ((MElement) seiBinding.getSemanticObject()).getN().equals(contactsElementId)) {
                                        contactsElement = (SemanticElementItem<MElement>) seiBinding;

                                    } else if (seiBinding.getSemanticObject().getClass() == Operation.class
                                            && ((Operation) seiBinding.getSemanticObject()).getOperation().equals(operationOperation)) {
                                        operation = (SemanticElementItem<Operation>) seiBinding;
                                    }
                                }
                            }

                        } else if (sei.getSemanticObject().getClass() == Operation.class
                                && ((Operation) sei.getSemanticObject()).getOperation().equals(operationOperation)) {
                            operation = (SemanticElementItem<Operation>) sei;
                        }
                    }

                    // Without a matching element the JSON is dropped, but the operation still
                    // runs.
                    if (contactsElement != null) {
                        contactsElement.getElement().setV(contactsJsonObject.toString());
                    }

                    // An operation not on screen is looked up by name and wrapped in a new item.
                    if (operation == null) {
                        operation = new SemanticElementItem(SemanticManager.getOperationWithOperation(operationOperation));
                    }
                    SemanticManager.executeDoAction(MobileActivity.this, operation);
                }
            }

        } else if(requestCode == Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE) {
            // Any result other than cancelled is delivered to the listener; a cancel undoes the
            // picker's new path.
            if(resultCode != RESULT_CANCELED) {
                // The listener's own element is passed back to it.
                SemanticLayoutBuilder.ActivityResultListener listener = mActivityResultListeners.get(Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE);
                if(listener != null) {
                    listener.onResult(listener.getSemanticElementItem());
                }
            } else if (mActivityResultListeners.get(Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE) != null) {
                mActivityResultListeners.get(Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE).onCancel();
            }
        } else if(requestCode == Constants.PICK_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            // The picked URI is turned into a file path with the helper for API 19 and later or
            // the one for API 11 to 18, stored in the element's k, and the listener is notified.
            if(resultCode!= RESULT_CANCELED){
                Uri selectedImage = data.getData();
                String realPath;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    realPath = ImageUtil.getRealPathFromURI_API19(this,selectedImage);
                } else {
                    realPath = ImageUtil.getRealPathFromURI_API11to18(this, selectedImage);
                }
                SemanticLayoutBuilder.ActivityResultListener listener = mActivityResultListeners.get(Constants.PICK_IMAGE_FROM_GALLERY_REQUEST_CODE);
                SemanticElementItem semanticElementItem = listener.getSemanticElementItem();
                // A listener must have been registered for the gallery code before the picker was
                // opened.
                semanticElementItem.getElement().setK(realPath);
                listener.onResult(listener.getSemanticElementItem());
            }
        } else if (requestCode >= 100) {
            if(mPluginManager != null) {
                mPluginManager.handleActivityResponseForPlugin(requestCode,data);
            }
        }
    }

    public PluginSemanticManager getPluginManager() {
        return mPluginManager;
    }

    /**
     * Rebuilds this screen in place from a new response: invalids are merged, aliases and
     * permissions refreshed, and, when there is a default part, the model, toolbar, contact data,
     * body and location are redone.
     */
    public void updateScreen(String response) {
        mResponse = response;
        doActionResponseJsonObject = SemanticManager.getDoActionResponse(mResponse);

        Message messageJaxb = null;
        if (doActionResponseJsonObject != null) {
            messageJaxb = doActionResponseJsonObject.getOut();
        }
        List<String> requestInvalidsScreenList = null;
        if (messageJaxb != null) {
            requestInvalidsScreenList = messageJaxb.getInvalids();
        }
        if (requestInvalidsScreenList != null) {
            for (String screen : requestInvalidsScreenList) {
                if (!mInvalidList.contains(screen)) {
                    mInvalidList.add(screen);
                }
            }
        }
        // This screen has just been reloaded, so it is no longer invalid.
        mInvalidList.remove(mScreenString);
        SemanticElement semanticElementTemp = SemanticManager.createSemanticElement(this,
                messageJaxb);

        SemanticElementPart semanticElementPart = semanticElementTemp.getDefaultPart();
        if (semanticElementPart != null && semanticElementPart.getBackgroundColor() != null) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_layout);
            linearLayout.setBackgroundColor(Color.parseColor(semanticElementPart.getBackgroundColor()));
        }

        // Only recomputed here; no permission request is made from this path.
        mPermissionsNeededList = SemanticManager.getPermissionsNeeded(semanticElementTemp);

        SemanticManager.storeAlias(this, semanticElementTemp);

        // A response without a default part keeps the old screen but still updates invalids,
        // aliases and the permission list.
        if (semanticElementPart != null) {
            semanticElement = semanticElementTemp;
            setupToolbar(messageJaxb, semanticElementPart);

            mRootLayout = (LinearLayout) findViewById(R.id.inner_scroll_container);
            this.replaceContactInformation();
            mSemanticLayoutBuilder = new SemanticLayoutBuilder(this, mRootLayout,
                    semanticElementPart.getSemanticElementItems(), mPluginManager);
            mSemanticLayoutBuilder.build();

            // Location is switched on for geo or map elements without checking the permission
            // here; onConnected asks for it when it is missing.
            if(SemanticManager.hasElementWithType(semanticElement, GeoType.class, MapType.class)){
                mHasLocation = true;
                if (mGoogleApiClient == null) {
                    // A client created here carries only the location API, unlike the one from
                    // onCreate.
                    mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
                }
                if(mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                }
            }
        }
        // Same spinner rule as onResume: group screens keep it.
        if(!SemanticManager.hasElementWithType(semanticElement, GrpType.class)) {
            this.dismissProgressDialog();
        }
    }

    /**
     * Simple message dialog with an OK button; the title is left off when empty.
     */
    public void showValidationAlert(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        if(!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }

        dialogBuilder.setMessage(message);
        dialogBuilder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    public ArrayList<String> getScreenList() {
        return mScreenList;
    }

    /**
     * With an alert open it closes the alert and clears its state; otherwise it finishes the
     * activity. The spinner is dismissed either way.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mSemanticAlertElementPart = null;
            semanticElement.cleanAlertPart();
            showAlert = false;
        } else {
            finish();
        }
        this.dismissProgressDialog();
    }

    /**
     * Closes the alert only when alert state is set and the dialog is showing; otherwise nothing
     * changes.
     */
    public void dismissAlertPart() {
        if (showAlert && (mSemanticAlertElementPart != null)) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mSemanticAlertElementPart = null;
                    semanticElement.cleanAlertPart();
                    showAlert = false;
                }
            }
        }
    }

    public void setShowAlert(boolean newValue) {
        this.showAlert = newValue;
    }

    public AlertDialog getAlertDialog() {
        return mDialog;
    }

    /**
     * Callers that search or fill elements act on the alert's model while an alert is marked
     * shown.
     */
    public SemanticElement getCurrentSemanticElement() {
        return showAlert ? alertSemanticElement : semanticElement;
    }

    /**
     * Closes the drawer only when it exists and is open.
     */
    public void closeNavigationDrawer() {
        if (navigationDrawerLayout != null && navigationDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            navigationDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }


    //Notification DoAction Handler
    private void handleNotificationDoAction(String doActionJsonString,ArrayList<String> aliasKeys){
        // The task is given this activity, which finishes right after starting it.
        GetSemanticVersionAsyncTask getSemanticVersionAsyncTask = new GetSemanticVersionAsyncTask(this,doActionJsonString,aliasKeys,false);
        getSemanticVersionAsyncTask.execute();
    }


    /**
     * Handles the three permission request codes; the multi-permission branch fills contact data,
     * starts location and runs the deferred body build.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Read contacts permission granted");
                } else {
                    Log.d("Read contacts permission denied");
                }
                return;
            }
            case Constants.REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // PERMISSION_GRANTED is 0, so when READ_CONTACTS was not requested the map still
                // reports it granted and replaceContactInformation runs; that method checks the
                // permission itself.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_CONTACTS, 0);
                // An empty result means the request was cancelled and nothing is changed, not even
                // the needed list.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for READ_CONTACTS
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        // Contact data is filled in before the deferred build below, so the built
                        // views show it.
                        replaceContactInformation();
                        mRootLayout.invalidate();
                    }
                    // Check for ACCESS_FINE_LOCATION, which may not have been requested
                    Integer fineLocationResult = perms.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (fineLocationResult != null && fineLocationResult == PackageManager.PERMISSION_GRANTED){
                        mRootLayout.invalidate();
                        mHasLocation = true;
                        // The client from onCreate is connected, and updates begin once it is
                        // connected and the request exists.
                        mGoogleApiClient.connect();
                        createLocationRequest();
                        startLocationUpdates();
                    }
                    // The layout build held back in onCreate while permissions were pending is
                    // done here, after contact data and location have had a chance to be filled
                    // in. A layout already built, or a screen with no default part, is left as it
                    // is.
                    if (mSemanticLayoutBuilder != null && mRootLayout.getChildCount() == 0) {
                        mSemanticLayoutBuilder.build();
                    }
                    mPermissionsNeededList.clear();
                }
            }
            break;
            // A granted location permission creates the request and starts updates, which still
            // need a connected client.
            case Constants.REQUEST_LOCATION_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createLocationRequest();
                    startLocationUpdates();
                } else {
                    Log.d("Location permission denied");
                }
            }
            break;
        }
    }

    public String getScreenString() {
        return mScreenString;
    }

    public String getAlertScreenId() {
        return mAlertScreenId;
    }

    /**
     * Never returns null; a missing list is created empty and kept.
     */
    public ArrayList<String> getInvalidScreenList() {
        if (mInvalidList == null) {
            mInvalidList = new ArrayList<>();
        }
        return mInvalidList;
    }

    /**
     * Never returns null; a missing list is created empty and kept.
     */
    public ArrayList<String> getRequestList() {
        if(mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        return mRequestList;
    }
    @Override
    public void onConnected(Bundle bundle) {

        Log.d("Google API Client connected");
        // Screens without location only run a parked replay when the client connects.
        if(mHasLocation){
            if (ActivityCompat.checkSelfPermission(MobileActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MobileActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Asked under the multi-permission code, so a grant is handled by that branch,
                // which starts location updates.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                Log.d("Google API Client permissions are ok");
                // The last known fix seeds the coordinates so setLocationInElement has a value
                // before the first update arrives.
                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);
                if (lastLocation != null) {
                    Log.d("Latitude : " + String.valueOf(lastLocation.getLatitude()));
                    Log.d("Longitude : " + String.valueOf(lastLocation.getLongitude()));
                    mLatitude = lastLocation.getLatitude();
                    mLongitude = lastLocation.getLongitude();
                }
                createLocationRequest();
                startLocationUpdates();
            }
        }
        // This consumes a replay parked by onBackPressed, with a position when one is known. The
        // flag is cleared before the call so a later reconnect does not send the same request
        // twice.
        if(mFromBack){
            mFromBack = false;
            recallOperation(mFromBackMessage, mFromBackRequest);
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * A failed connection still sends a parked replay, just without a position, so a back press is
     * not lost.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.d(MobileActivity.class.getSimpleName(), "Failed connection");
        if(mFromBack){
            mFromBack = false;
            recallOperation(mFromBackMessage, mFromBackRequest);
        }

    }

    /**
     * Writes "latitude,longitude" into the element's value, for example "-23.5,-46.6", when fine
     * or coarse location is granted; the element is left unchanged when no position is known.
     */
    public void setLocationInElement(Element element ) {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){

            if(mLatitude != Double.NEGATIVE_INFINITY && mLongitude != Double.NEGATIVE_INFINITY){
                element.setV(String.valueOf(mLatitude) + "," + String.valueOf(mLongitude));
            }
        }
    }

    /**
     * A listener for a code already present replaces the earlier one.
     */
    public void addActivityResultListener(Integer requestCode,SemanticLayoutBuilder.ActivityResultListener listener){
        mActivityResultListeners.put(requestCode, listener);
    }

    /**
     * Each new fix replaces the stored location and coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        mLatitude = mLocation.getLatitude();
        mLongitude = mLocation.getLongitude();

    }

    /**
     * Requests email, account id and an ID token for the server client id stored in resources.
     */
    public GoogleSignInOptions createGoogleSignInOptions() {
        GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getString(R.string.server_client_id));

        return builder.build();
    }

    /**
     * Asks for a fix every 10,000 ms, accepts them as often as every 5,000 ms, at high accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Needs a client, a location request and a live connection, and silently does nothing
     * otherwise; without location permission it asks for it instead.
     */
    protected void startLocationUpdates() {
        if(!(mGoogleApiClient == null || mLocationRequest == null)){
            if(mGoogleApiClient.isConnected()) {
                if (ActivityCompat.checkSelfPermission(MobileActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(MobileActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
                } else {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            }
        }
    }

    /**
     * Only a connected client has updates to remove.
     */
    protected void stopLocationUpdates() {
        if(!(mGoogleApiClient == null)){
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }
    }

    /**
     * Last fix delivered by updates; null until the first one arrives.
     */
    public Location getLocation(){
        return mLocation;
    }

    /**
     * Returns the fused provider's last fix; with no client it returns null, and without
     * permission it asks for it and returns null.
     */
    public Location getLastLocation(){
        Location location = null;

        if(mGoogleApiClient != null) {
            if (ActivityCompat.checkSelfPermission(MobileActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MobileActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
            } else {
                location = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);
            }
        }

        return location;
    }

    /**
     * One spinner per activity; it is set back to null on dismiss, so the next show builds a new
     * one.
     */
    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        // Skipped while finishing or destroyed; below API 17 it is skipped too, and the
        // short-circuit order means isDestroyed is never called there, since that call needs API
        // 17.
        if (isFinishing()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || isDestroyed())
        {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.progress_dialog_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // An empty, transparent indeterminate drawable means the dialog shows only its loading
            // message.
            progressDialog.setIndeterminateDrawable(new Drawable() {
                @Override
                public void draw(Canvas canvas) {}

                @Override
                public void setAlpha(int alpha) {}

                @Override
                public void setColorFilter(ColorFilter colorFilter) {}

                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSPARENT;
                }
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing unless the spinner is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
