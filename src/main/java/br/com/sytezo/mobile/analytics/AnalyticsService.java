package br.com.sytezo.mobile.analytics;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import br.com.sytezo.mobile.analytics.data.AnalyticsProvider;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.analytics.model.Event;
import br.com.sytezo.mobile.analytics.util.ConnectionUtil;
import br.com.sytezo.mobile.analytics.util.Constants;
import br.com.sytezo.mobile.analytics.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous service
 * requests in a service on a separate handler thread.
 */
public class AnalyticsService extends IntentService {
    // tag of the class for the log
    private static final String TAG = AnalyticsService.class.getSimpleName();

    // actions this IntentService can perform
    private static final String ACTION_SEND_EVENT =
            "br.com.sytezo.mobile.analytics.action.SEND_EVENT";
    private static final String ACTION_SETUP_SYNC =
            "br.com.sytezo.mobile.analytics.action.SETUP_SYNC";
    private static final String ACTION_SYNC =
            "br.com.sytezo.mobile.analytics.action.SYNC";

    // constants used on the event
    private static final String EXTRA_EVENT =
            "br.com.sytezo.mobile.analytics.extra.EVENT";
    private static final String VISIT_NEW = "new";
    private static final String VISIT_RETURN = "return";
    private static final String EVENT_SERVICE = "application";

    // request code for alarm intention
    private static final int REQUEST_CODE = 1;

    // constants used in JSON
    private static final String JSON_NAME_ID = "id";
    private static final String JSON_NAME_OS = "os";
    private static final String JSON_NAME_OSV = "osv";
    private static final String JSON_NAME_MAN = "man";
    private static final String JSON_NAME_MOD = "mod";
    private static final String JSON_NAME_APP = "app";
    private static final String JSON_NAME_APPV = "appv";
    private static final String JSON_NAME_EVENTS_ARRAY = "e";
    private static final String JSON_NAME_EVENT_TIMESTAMP = "t";
    private static final String JSON_NAME_EVENT_KEY = "e";
    private static final String JSON_NAME_EVENT_VALUE = "v";
    private static final String JSON_NAME_EVENT_SCREEN_ID = "sid";
    private static final String JSON_NAME_EVENT_SERVICE = "s";
    private static final String JSON_NAME_EVENT_ADDITIONAL_INFO = "a";

    /**
     * Constructor
     */
    public AnalyticsService() {
        super("AnalyticsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        if (intent != null) {
            // get the action and handle it according to each type
            final String action = intent.getAction();
            // Any other action, or a null intent, is ignored without error.
            if (ACTION_SEND_EVENT.equals(action)) {
                // The extra may be absent, giving a null event, which handleActionSendEvent then
                // drops.
                final Event event =
                        (Event) intent.getSerializableExtra(EXTRA_EVENT);

                // handle the send event action
                handleActionSendEvent(event);
            } else if (ACTION_SYNC.equals(action)) {
                // handle the action sync
                syncLogEvents();
            } else if (ACTION_SETUP_SYNC.equals(action)) {
                // handle the action setup sync
                this.setupSynchronization();
            }
        }
    }

    /**
     * This method send the set up for the synchronization to an analytics
     * service
     *
     * @param context Context to init the synchronization
     */
    public static void setupAnalyticsSynchronization(Context context) {
        Log.d(TAG, "setupAnalyticsSynchronization");
        // Nothing is scheduled unless both the saved-configuration flag and the get-config flag
        // are true.
        if (applicationHasStatistics(context)) {
            Intent intent = new Intent(context, AnalyticsService.class);
            intent.setAction(ACTION_SETUP_SYNC);

            context.startService(intent);
        }
    }

    /**
     * This method checks if this application must log statistics
     *
     * @param context Context of the application
     * @return True if the application has statistics, false otherwise
     */
    private static boolean applicationHasStatistics(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);
        // has configuration saved on preferences
        boolean hasConfigurations = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_shared_preferences_key),
                        false);
        // need to get the configuration before start logging
        boolean isNeedToGetConfig = analyticsSharedPreferences.getBoolean(
                context.getString(R.string.stat_config_get_key),
                false);

        //if the configuration have been previously defined
        return (hasConfigurations && isNeedToGetConfig);
    }


    /**
     * This method checks if this applications must log click
     *
     * @param context Application context
     * @return True if the application must log click
     */
    private static boolean isLogClick(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log click
        boolean analyticsLogClick = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_clk_key),
                        false);

        return analyticsLogClick;
    }

    /**
     * This method checks if the analytics must log errors
     *
     * @param context Application Context
     * @return True if the application must log error, false otherwise
     */
    private static boolean isLogError(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log errors
        boolean analyticsLogError = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_err_key),
                        false
                );

        return analyticsLogError;
    }

    /**
     * This method checks if the analytics must log visit
     *
     * @param context Application Context
     * @return True if the application must log visit, false otherwise
     */
    private static boolean isLogVisit(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log visit
        boolean analyticsLogVisit = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_vst_key),
                        false
                );

        return analyticsLogVisit;
    }

    /**
     * This method checks if the analytics must log screen view events
     *
     * @param context Application Context
     * @return True if the application must log screen view, false otherwise
     */
    private static boolean isLogScreenView(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log screen view
        boolean analyticsLogScreenView = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_scv_key),
                        false
                );

        return analyticsLogScreenView;
    }

    /**
     * This method checks if the screen time must be logged
     *
     * @param context Application context
     * @return True if the screen time can be logged, false otherwise
     */
    private static boolean isLogScreenTime(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log screen time
        boolean analyticsLogScreenTime = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_st_key),
                        false
                );

        return analyticsLogScreenTime;
    }

    /**
     * This method checks if the session time must be logged
     *
     * @param context Application context
     * @return True if the session time can be logged, false otherwise
     */
    private static boolean isLogSessionTime(Context context) {
        // shared preferences with the setup values
        SharedPreferences analyticsSharedPreferences = context
                .getSharedPreferences(getSharedPreferencesName(context), MODE_PRIVATE);

        // get the boolean stating if it must log session time
        boolean analyticsLogSessionTime = analyticsSharedPreferences
                .getBoolean(
                        context.getString(R.string.stat_config_sst_col_key),
                        false
                );

        return analyticsLogSessionTime;
    }

    /**
     * This method returns the name of the shared preferences
     *
     * @param context Application context
     * @return Name of the shared preferences to be used
     */
    private static String getSharedPreferencesName(Context context) {
        return context.getString(R.string.stat_config_shared_pref);
    }

    /**
     * This method checks if the app has been initialized before and save
     * the initialization to the future calculations
     *
     * @param context Context of the application
     * @return True if the application has been called before, false
     * otherwise
     */
    private static boolean hasPreviousVisit(Context context) {
        final String analyticsSharedPreferencesKey =
                context.getString(R.string.stat_config_shared_pref);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                analyticsSharedPreferencesKey,
                MODE_PRIVATE
        );

        // get if this device visited or not before
        boolean visitedBefore = sharedPreferences.getBoolean(
                context.getString(R.string.visited_before_key),
                false
        );

        // if not visited before, register a new one
        if (!visitedBefore) {
            sharedPreferences.edit()
                    .putBoolean(
                            context.getString(R.string.visited_before_key),
                            true
                    ).apply();
        }

        return visitedBefore;
    }

    /**
     * This method sends an event to AnalyticsService through an intent
     *
     * @param context Application context
     * @param event   Event to be sent
     */
    private static void sendEventToService(Context context, Event event) {
        Intent intent = new Intent(context, AnalyticsService.class);
        intent.setAction(ACTION_SEND_EVENT);
        intent.putExtra(EXTRA_EVENT, event);
        context.startService(intent);
    }

    /**
     * This method registers a click event.
     *
     * @param context   Application context
     * @param elementId Clicked button id
     * @param screenId  Current screen id
     */
    public static void registerClickEvent(Context context,
                                          String elementId,
                                          String screenId) {
        // Every register method checks the global statistics flags plus its own per-type flag, so
        // an unconfigured app records nothing.
        if (applicationHasStatistics(context) && isLogClick(context)) {
            // gets time
            long time = System.currentTimeMillis();

            // create the event and send it
            Event event = new Event(
                    Event.EventKey.clk,
                    time,
                    screenId,
                    1L,
                    elementId,
                    null
            );
            sendEventToService(context, event);
        }
    }

    /**
     * This method registers an error event.
     *
     * @param context     Context of the application
     * @param description Error description
     * @param time        Time of the event
     */
    public static void registerErrorEvent(Context context,
                                          String description,
                                          long time) {
        // The time is supplied by the caller, unlike the other events, so the error can carry when
        // it happened rather than when it was reported.
        if (applicationHasStatistics(context) && isLogError(context)) {
            // create the event and send it
            Event event = new Event(
                    Event.EventKey.err,
                    time,
                    null,
                    1L,
                    description,
                    EVENT_SERVICE
            );
            sendEventToService(context, event);
        }
    }

    /**
     * This method registers a visit event.
     *
     * @param context Application context
     */
    public static void registerVisitEvent(Context context) {
        if (applicationHasStatistics(context) && isLogVisit(context)) {
            // get the timestamp of the event
            long timestamp = System.currentTimeMillis();

            // check if the application has been called before
            boolean visitedBefore = hasPreviousVisit(context);
            // hasPreviousVisit must run before choosing the value, since it returns the flag as it
            // was before being set.
            String visitValue = visitedBefore ? VISIT_RETURN : VISIT_NEW;

            // create and send the event
            Event event = new Event(
                    Event.EventKey.vst,
                    timestamp,
                    null,
                    1L,
                    visitValue,
                    null
            );
            sendEventToService(context, event);
        }
    }

    /**
     * This method registers a screen view.
     *
     * @param context  Application context
     * @param screenId Screen id viewed
     */
    public static void registerScreenView(Context context, String screenId) {
        if (applicationHasStatistics(context) && isLogScreenView(context)) {
            // gets time
            long timestamp = System.currentTimeMillis();

            // create the event and send it
            Event event = new Event(
                    Event.EventKey.scv,
                    timestamp,
                    screenId,
                    1L,
                    null,
                    null
            );
            sendEventToService(context, event);
        }
    }

    /**
     * This method registers a screen time.
     *
     * @param context    Application context
     * @param screenId   Screen id
     * @param timeOnView Time the screen remained displayed
     */
    public static void registerScreenTime(Context context,
                                          String screenId,
                                          long timeOnView) {
        if (applicationHasStatistics(context) && isLogScreenTime(context)) {
            // gets time
            long timestamp = System.currentTimeMillis();

            // create the event and send it
            Event event = new Event(
                    Event.EventKey.st,
                    timestamp,
                    screenId,
                    timeOnView,
                    null,
                    null
            );
            sendEventToService(context, event);
        }
    }

    /**
     * This method register the session time.
     *
     * @param context          Application context
     * @param sessionBeginning Session beginning
     * @param sessionTime      Session time
     */
    public static void registerSessionTime(Context context,
                                           long sessionBeginning,
                                           long sessionTime) {
        // The timestamp is the session start, not the current time, and the value holds the
        // session length.
        if (applicationHasStatistics(context) && isLogSessionTime(context)) {
            // create the event and send it
            Event event = new Event(
                    Event.EventKey.sst,
                    sessionBeginning,
                    null,
                    sessionTime,
                    null,
                    null
            );
            sendEventToService(context, event);

            // start the service to sync with server
            Intent intent = new Intent(context, AnalyticsService.class);
            intent.setAction(ACTION_SYNC);
            context.startService(intent);
        }
    }

    /**
     * This method sets up the log events synchronization with the server
     */
    private void setupSynchronization() {
        // gets the frequency of the synchronization from the shared preferences
        // shared preferences with the setup values
        String analyticsSharedPreferencesKey =
                getString(R.string.stat_config_shared_pref);
        SharedPreferences analyticsSharedPreferences =
                getSharedPreferences(analyticsSharedPreferencesKey, MODE_PRIVATE);
        // A missing frequency defaults to -1, which selects the immediate sync branch below.
        long analyticsFrequency = analyticsSharedPreferences
                .getLong(
                        getString(R.string.stat_config_freq_key),
                        -1
                );

        // if the defined delay is less than 0, it means the synchronization
        // should be done when the data comes
        if (analyticsFrequency < 0) {
            // A negative frequency means no alarm is set, so sync happens only here and after each
            // session ends.
            syncLogEvents();
        } else {
            // if the frequency is not negative
            setupAlarm(analyticsFrequency);
        }
    }

    /**
     * This method sets up an alarm to start the synchronization with an
     * interval greater or equal to one minute
     *
     * @param analyticsFrequency Value of the delay
     */
    private void setupAlarm(long analyticsFrequency) {
        // create the intent for the alarm manager
        Intent alarmIntent = new Intent(this, AnalyticsService.class);
        alarmIntent.setAction(ACTION_SYNC);
        // The fixed request code together with FLAG_UPDATE_CURRENT makes repeated setup calls
        // replace the same alarm instead of stacking new ones.
        PendingIntent pi = PendingIntent.getService(
                this,
                REQUEST_CODE,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // set the alarm with the specified frequency
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // set the alarm type
        int type = AlarmManager.ELAPSED_REALTIME;
        long interval;

        // if the analyticsFrequency is lower than one minute, set the interval to
        // one minute
        if (analyticsFrequency < Constants.SIXTY_SECS_MILLIS) {
            interval = Constants.SIXTY_SECS_MILLIS;
        } else {
            interval = analyticsFrequency;
        }
        // The first run is at the current elapsed time, so a sync fires right away and then every
        // interval in milliseconds.
        alarmManager.setRepeating(
                type,
                SystemClock.elapsedRealtime(),
                interval,
                pi
        );
    }

    /**
     * Handle action SEND_EVENT in the provided background thread
     */
    private void handleActionSendEvent(Event event) {
        // check if there is an event to be sent
        if (event != null) {
            // Database helper for statistics
            AnalyticsProvider analyticsProvider = new AnalyticsProvider(this);

            // click and screen view events are counted on an existing entry
            if (event.getEventKey() == Event.EventKey.clk ||
                    event.getEventKey() == Event.EventKey.scv) {
                analyticsProvider.registerUpdateEvent(event);
            } else {
                // store the event on the database
                analyticsProvider.registerEvent(event);
            }
        }
    }

    /**
     * This method send the log events to the server
     */
    private void syncLogEvents() {
        // get the list of all events
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(this);
        List<Event> allEvents = analyticsProvider.getAllEvents();
        JSONObject jsonLogEvents;

        // if there is an event to be sent, create the JSON object
        if (allEvents != null && allEvents.size() > 0) {
            // create the fields of JSON object
            jsonLogEvents = new JSONObject();
            try {
                jsonLogEvents.put(JSON_NAME_ID, Utils.getDeviceUuid(this));
                jsonLogEvents.put(JSON_NAME_OS,
                        getString(R.string.os_name));
                jsonLogEvents.put(JSON_NAME_OSV, android.os.Build.VERSION.RELEASE);
                jsonLogEvents.put(JSON_NAME_APP, getString(R.string.app_name_analytics));
                jsonLogEvents.put(JSON_NAME_APPV, Utils.getVersionName(this));
                jsonLogEvents.put(JSON_NAME_MAN, Build.MANUFACTURER);
                jsonLogEvents.put(JSON_NAME_MOD, Build.MODEL);

                // create the JSON array
                JSONArray eventsJsonArray = new JSONArray();
                // Events read from the table are sent in one batch, and the whole table is cleared
                // only if the send succeeds.
                for (Event eventLog : allEvents) {
                    // create the event JSON object
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put(
                            JSON_NAME_EVENT_TIMESTAMP,
                            eventLog.getTimestamp()
                    );
                    eventJsonObject.put(
                            JSON_NAME_EVENT_KEY,
                            eventLog.getEventKey().getKey()
                    );
                    eventJsonObject.put(
                            JSON_NAME_EVENT_VALUE,
                            eventLog.getValue()
                    );
                    // The screen id and service are left out when null, while value and additional
                    // information are always written.
                    if (eventLog.getScreenId() != null) {
                        eventJsonObject.put(
                                JSON_NAME_EVENT_SCREEN_ID,
                                eventLog.getScreenId()
                        );
                    }
                    if (eventLog.getService() != null) {
                        eventJsonObject.put(
                                JSON_NAME_EVENT_SERVICE,
                                eventLog.getService()
                        );
                    }
                    // JSONObject.put removes the key when the value is null, so a null additional
                    // information also leaves no entry.
                    eventJsonObject.put(
                            JSON_NAME_EVENT_ADDITIONAL_INFO,
                            eventLog.getAdditionalInformation()
                    );

                    // add the event to the array
                    eventsJsonArray.put(eventJsonObject);
                }

                // save the events array to the JSON object
                jsonLogEvents.put(JSON_NAME_EVENTS_ARRAY, eventsJsonArray);

                // send the log events to the server
                boolean success = sendLogEvents(jsonLogEvents);

                // On failure the rows stay in place and are sent again on the next sync.
                if (success) {
                    // clean the database
                    analyticsProvider.cleanLogEventTable();
                }
            } catch (JSONException e) {
                // A JSON error drops this sync attempt, and the rows stay for the next one.
                e.printStackTrace();
            }
        }
    }


    /**
     * This method send the JSON log file to the address specified
     *
     * @param jsonLogEvents JSON object of the log events
     * @return True if the file was send successfully, False otherwise
     */
    private boolean sendLogEvents(JSONObject jsonLogEvents) {
        Log.d(TAG, "sendLogEvents");
        // Without a connection this returns false, so events stay stored until a later sync.
        boolean status = false;
        if (Utils.hasInternetConnection(this)) {
            // gets the URL to send the logs to
            String analyticsSharedPreferencesKey =
                    getString(R.string.stat_config_shared_pref);
            SharedPreferences analyticsSharedPreferences =
                    getSharedPreferences(analyticsSharedPreferencesKey, MODE_PRIVATE);
            // The address comes from the saved configuration and is null if it was never saved.
            String analyticsAddress = analyticsSharedPreferences.getString(
                    getString(R.string.stat_config_add_key),
                    null
            );

            // send the events to the server
            status = ConnectionUtil.sendJsonObject(
                    analyticsAddress,
                    jsonLogEvents
            );
        }
        return status;
    }
}
