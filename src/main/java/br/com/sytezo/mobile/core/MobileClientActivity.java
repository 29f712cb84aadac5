package br.com.sytezo.mobile.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.connection.ConnectionSingleton;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.core.semantic.PluginSemanticManager;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.Serializer;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.NetworkManager;
import br.com.sytezo.mobile.core.util.Utils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the application's entry activity. It starts the mobile application: checks the semantic
 * version, gets the semantic when the version changed, executes the begin operation and opens its
 * screen in a {@link MobileActivity}. The subclass shows the progress and the errors through the
 * loading and error methods.
 */
public abstract class MobileClientActivity extends AppCompatActivity {

    private static final String TAG = MobileClientActivity.class.getSimpleName();

    protected abstract void onStartLoadingGetSemantic();

    protected abstract void onFinishLoadingGetSemantic();

    protected abstract void onStartLoadingDoAction();

    protected abstract void onFinishLoadingDoAction();

    protected abstract void onInternetConnectionError();

    protected abstract void onConnectionResponseError();

    /**
     * Any failed request ends the start with a connection response error.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "Request failed while starting the application", error);
            onConnectionResponseError();
        }
    };

    /**
     * Starts the mobile application.
     *
     * @param activity           the activity that starts the application
     * @param serviceUrl         the service address, the rest services are under serviceUrl/rest
     * @param pluginManagerClass the plugin manager of the application
     * @param localServiceClass  the local service of the application
     */
    protected void startMobileApplication(final Activity activity, String serviceUrl,
                                          Class<? extends PluginSemanticManager> pluginManagerClass,
                                          Class<? extends LocalService> localServiceClass) {
        // The class names are stored where SemanticManager looks up the plugin manager and the
        // local service.
        final SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(activity.getString(R.string.plugin_manager_class_key), pluginManagerClass.getName());
        editor.putString(activity.getString(R.string.local_service_class_key), localServiceClass.getName());
        editor.apply();

        if (!NetworkManager.validateAndSetServiceUrl(activity, serviceUrl)) {
            onConnectionResponseError();
            return;
        }

        if (!Utils.hasInternetConnection(activity)) {
            onInternetConnectionError();
            return;
        }

        onStartLoadingGetSemantic();

        final RequestQueue requestQueue = ConnectionSingleton.getInstance(activity).getRequestQueue();
        requestQueue.add(NetworkManager.getSemanticVersionRequest(activity,
                NetworkManager.getGetSemanticVersionEndpoint(activity).toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String version) {
                        String storedVersion = preferences.getString(activity.getString(R.string.semantic_version_preferences_key), null);
                        if (version.equals(storedVersion)) {
                            // The stored semantic is up to date
                            onFinishLoadingGetSemantic();
                            callDoAction(activity, requestQueue);
                        } else {
                            callGetSemantic(activity, requestQueue);
                        }
                    }
                }, mErrorListener));
    }

    /**
     * Gets the semantic, sets it and its statistics configuration, then executes the begin operation.
     */
    private void callGetSemantic(final Activity activity, final RequestQueue requestQueue) {
        requestQueue.add(NetworkManager.getSemanticJsonObjectRequest(activity,
                NetworkManager.getGetSemanticEndpoint(activity).toString(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The statistics configuration is read from the new semantic, so it is set first.
                        SemanticManager.getInstance().setSemantics(activity, response);
                        SemanticManager.configStatistic(activity);
                        AnalyticsService.setupAnalyticsSynchronization(activity);

                        onFinishLoadingGetSemantic();
                        callDoAction(activity, requestQueue);
                    }
                }, mErrorListener));
    }

    /**
     * Executes the begin operation of the semantic and opens its screen.
     */
    private void callDoAction(final Activity activity, RequestQueue requestQueue) {
        onStartLoadingDoAction();

        Operation beginOperation = null;
        for (Operation operation : SemanticManager.getInstance().getSemantics(activity).getOp()) {
            if (Boolean.TRUE.equals(operation.isBegin())) {
                beginOperation = operation;
                break;
            }
        }
        if (beginOperation == null) {
            Log.e(TAG, "The semantic has no begin operation");
            onConnectionResponseError();
            return;
        }

        final JSONObject request;
        try {
            request = Serializer.serializeDoAction(SemanticManager.createDoActionForOperation(activity, beginOperation));
        } catch (JSONException e) {
            Log.e(TAG, "Exception while serializing doAction request", e);
            onConnectionResponseError();
            return;
        }

        requestQueue.add(NetworkManager.getDoActionJsonObjectRequest(activity, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onFinishLoadingDoAction();

                        Intent intent = new Intent(activity, MobileActivity.class);
                        intent.putExtra(Constants.EXTRA_DO_ACTION_REQUEST, request.toString());
                        intent.putExtra(Constants.EXTRA_DO_ACTION_RESPONSE, response.toString());
                        activity.startActivityForResult(intent, Constants.MOBILE_ACTIVITY_REQUEST_CODE);
                    }
                }, mErrorListener));
    }
}
