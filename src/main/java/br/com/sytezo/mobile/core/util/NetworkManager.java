/*
 * Builds and parses the Volley requests that talk to a REST service whose base URL is kept in
 * SharedPreferences, and offers a retry dialog for failed connections plus gzip helpers.
 * validateAndSetServiceUrl derives three endpoints by appending "rest" and an action segment, and
 * stores the raw base URL. The endpoint getters rebuild the URLs from that stored text on every
 * call, so it must be stored first. The three request factories add headers and override
 * parseNetworkResponse to gunzip bodies marked gzip, falling back to Volley's default parsing
 * otherwise. State is shared through the static URL fields and one preferences file.
 */
package br.com.sytezo.mobile.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetworkManager contains necessary methods for: wildfly encoding policy, gets getSemanticVersion, getSemantic and doAction
 *
 */
public class NetworkManager {
    /**
     * Log tag used by every Log.e call in this class.
     */
    private static final String TAG = NetworkManager.class.getSimpleName();

    public static final String REST_TAG = "rest";
    public static final String GET_SEMANTIC_VERSION_TAG = "getSemanticCurrentVersion";
    public static final String GET_SEMANTIC_TAG = "getSemantic";
    public static final String DO_ACTION_TAG = "doAction";

    /**
     * Cached endpoint URLs, overwritten by validateAndSetServiceUrl and by the matching getter;
     * the getters rebuild them on each call rather than reading them, and set them to null when
     * building fails.
     */
    private static URL getSemanticVersionEndpoint;
    private static URL getSemanticEndpoint;
    private static URL doActionEndpoint;

    /**
     * Derives the three endpoint URLs from serviceUrlTxt and, only if all of them parse, persists
     * the raw text under the service_url key. For example "example.com" yields
     * "example.com/rest/..." which java.net.URL rejects for having no protocol, so all three
     * fields are cleared and false is returned without touching the preferences.
     */
    public static boolean validateAndSetServiceUrl(Context context, String serviceUrlTxt) {
        boolean isValidService = false;
        // Uri.parse does no validation itself; the real check is the java.net.URL construction
        // below.
        Uri androidUriRestEndpoint = Uri.withAppendedPath(Uri.parse(serviceUrlTxt), REST_TAG);
        Uri androidUriGetSemanticVersionEndpoint = Uri.withAppendedPath(androidUriRestEndpoint, GET_SEMANTIC_VERSION_TAG);
        Uri androidUriGetSemanticEndpoint = Uri.withAppendedPath(androidUriRestEndpoint, GET_SEMANTIC_TAG);
        Uri androidUriDoActionEndpoint = Uri.withAppendedPath(androidUriRestEndpoint, DO_ACTION_TAG);

        // All three URLs are built in one try, so a failure on any of them resets every field
        // together.
        try {
            getSemanticVersionEndpoint = new URL(androidUriGetSemanticVersionEndpoint.toString());
            getSemanticEndpoint = new URL(androidUriGetSemanticEndpoint.toString());
            doActionEndpoint = new URL(androidUriDoActionEndpoint.toString());
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
            getSemanticVersionEndpoint = null;
            getSemanticEndpoint = null;
            doActionEndpoint = null;
            return isValidService;
        }

        /* Stores service_url under SharedPreferences */
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString(context.getString(R.string.service_url), serviceUrlTxt);
        // apply() writes asynchronously, so a read right after this call still sees the new value
        // through the in-memory preferences.
        sharedPrefEditor.apply();

        // Reached only after the base URL has been stored, which is what the endpoint getters
        // depend on.
        isValidService = true;

        return isValidService;
    }

    public static boolean isValidUrl(String serviceUrlText) {
        boolean validUrl = false;
        if (!TextUtils.isEmpty(serviceUrlText)) {
            try {
                new URL(serviceUrlText);
                validUrl = true;
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return validUrl;
    }

    /**
     * Shows an AlertDialog when an network error occurs, so the user can try again or simply close the application.
     * @param context
     * @param failedConnectivityCheckTask execute this task if the user tries again the connection
     */
    public static void showInternetConnectionFailedAlert(Context context, final AsyncTask<Void, Void, Boolean> failedConnectivityCheckTask) {
        // The layout is inflated with a null root because the dialog, not a parent view, owns it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        final AlertDialog alertDialog;
        View alertDialogLayout = LayoutInflater.from(context).inflate(R.layout.connection_failure_alert, null);
        alertDialogBuilder.setView(alertDialogLayout);
        alertDialog = alertDialogBuilder.create();
        // The buttons are looked up through the dialog after show(), once the inflated layout is
        // attached to it.
        alertDialog.show();

        // Closing finishes the activity behind the clicked view, so the dialog's context has to be
        // an Activity for this cast to work.
        Button dismissAlertButton = (Button) alertDialog.findViewById(R.id.dismiss_alert_btn);
        dismissAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ((Activity) v.getContext()).finish();
            }
        });

        // An AsyncTask can be executed only once, so each dialog needs a task instance that has
        // not run yet.
        Button tryAgainAlertButton = (Button) alertDialog.findViewById(R.id.try_again_alert_btn);
        tryAgainAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                failedConnectivityCheckTask.execute();
            }
        });
    }

    /**
     * Returns the current getSemantic JSON
     * @param context
     */
    private static JSONObject getSemanticJsonObject(Context context) {
        // Parses the request body from SemanticManager's stored string; if it isn't valid JSON the
        // error is logged and null is returned, and that null reaches JsonObjectRequest as the
        // body.
        JSONObject jsonObjectGetSemantic = null;
        try {
            jsonObjectGetSemantic = new JSONObject(SemanticManager.getJsonStringGetSemantic(context));
        } catch (JSONException e) {
            Log.e(TAG, "Error while getting getSemantic JsonObject", e);
        }
        return jsonObjectGetSemantic;
    }

    /**
     * Creates a GET StringRequest at getSemanticVersion service
     * @param context
     * @param getSemanticVersionUrl getSemanticVersion endpoint
     * @param responseListener to handle the response
     * @param responseErrorListener to handle the error. Like 404 (GetSemanticVersion service isnt available)
     * @return a request to get the GET recent getSemanticVersion
     */
    public static Request getSemanticVersionRequest(final Context context, String getSemanticVersionUrl,
                                                                      Response.Listener<String> responseListener,
                                                                      Response.ErrorListener responseErrorListener) {
        // GET request whose body is returned as a String; gzip bodies are decoded here rather than
        // by Volley.
        StringRequest request = new StringRequest(Request.Method.GET, getSemanticVersionUrl, responseListener, responseErrorListener) {

            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("User-Agent", "Android");
                headerParams.put("Content-Type", "application/json; charset=UTF-8");
                headerParams.put("Accept-Encoding", "gzip");
                return headerParams;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> parsedResponse;
                // The Content-Encoding header decides below whether the body is gunzipped.
                String contentEncoding = response.headers.get("Content-Encoding");
                // Any Server header containing "wildfly" in any case, e.g. "WildFly/10", sets the
                // content_encoding_key flag to true; this code only ever sets it, never clears it.
                String server = response.headers.get("Server");
                if (server != null && server.toLowerCase().contains("wildfly")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putBoolean(context.getString(R.string.content_encoding_key), true);
                    sharedPreferencesEditor.apply();
                }
                // Here "gzip" is matched ignoring case; the result is null only if decompression
                // throws an IOException.
                if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                    String parsedNetworkResponse = parseGzipResponse(response);

                    if (parsedNetworkResponse != null) {
                        // Cache headers come from the original response, so caching behaves as if
                        // the body had not been compressed.
                        parsedResponse = Response.success(parsedNetworkResponse, HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        parsedResponse = Response.error(new ParseError());
                    }
                } else {
                    // Non-gzip bodies go through StringRequest's default decoding, which uses the
                    // charset from the Content-Type header.
                    parsedResponse = super.parseNetworkResponse(response);
                }
                return parsedResponse;
            }
        };
        return request;
    }

    /**
     * Creates a POST JsonObjectRequest at getSemantic service
     * @param context
     * @param getSemanticUrl getSemantic endpoint
     * @param responseListener to handle the response
     * @param responseErrorListener to handle the error. Like 404 (getSemantic service isnt available)
     * @return a request to get getSemantic
     */
    public static JsonObjectRequest getSemanticJsonObjectRequest(final Context context, String getSemanticUrl,
                                                                 Response.Listener<JSONObject> responseListener,
                                                                 Response.ErrorListener responseErrorListener) {
        // The body is read once, when the request is created, not when it is sent.
        JSONObject getSemanticJsonObject = getSemanticJsonObject(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getSemanticUrl, getSemanticJsonObject, responseListener, responseErrorListener) {
            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("User-Agent", "Android");
                headerParams.put("Accept", "application/json; charset=UTF-8");
                // Accept-Language is only sent when Utils.getLanguage returns a non-empty value.
                String acceptLanguage = Utils.getLanguage(context);
                if (!TextUtils.isEmpty(acceptLanguage)) {
                    headerParams.put("Accept-Language", acceptLanguage);
                }
                headerParams.put("Accept-Encoding", "gzip");
                return headerParams;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> parsedResponse;
                String contentEncoding;
                contentEncoding = response.headers.get("Content-Encoding");
                // The comparison is exact here, so "GZIP" falls through to JsonObjectRequest's
                // default parsing.
                if (contentEncoding != null && contentEncoding.equals("gzip")) {
                    String utf8String = parseGzipResponse(response);
                    if (utf8String != null) {
                        try {
                            // A body that decompresses but isn't a JSON object becomes a
                            // ParseError, so the error listener fires instead of the response
                            // listener.
                            JSONObject jsonResponse = new JSONObject(utf8String);
                            parsedResponse = Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (JSONException e) {
                            parsedResponse = Response.error(new ParseError());
                        }
                    } else {
                        parsedResponse = Response.error(new ParseError());
                    }
                } else {
                    parsedResponse = super.parseNetworkResponse(response);
                }
                return parsedResponse;
            }
        };
        return request;
    }


    /**
     * Creates a POST JsonObjectRequest to DoAction service
     * @param context
     * @param requestObject
     * @param responseListener to handle the response
     * @param responseErrorListener to handle the error. Like 404 (DoAction service isnt available)
     * @return a request that sends given requestObject to correspondent DOAction endpoint
     */
    public static JsonObjectRequest getDoActionJsonObjectRequest(final Context context, JSONObject requestObject,
                                                                 Response.Listener<JSONObject> responseListener,
                                                                 Response.ErrorListener responseErrorListener) {
        // The endpoint is resolved from the stored base URL when the request is built.
        String doActionUrl = getDoActionEndpoint(context).toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, doActionUrl, requestObject, responseListener, responseErrorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("User-Agent", "Android");
                headerParams.put("Accept", "application/json; charset=UTF-8");
                String acceptLanguage = Utils.getLanguage(context);
                if (!TextUtils.isEmpty(acceptLanguage)) {
                    headerParams.put("Accept-Language", acceptLanguage);
                }
                return headerParams;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> parsedResponse;
                String contentEncoding;
                contentEncoding = response.headers.get("Content-Encoding");
                // Same gzip handling as the getSemantic request: exact "gzip" match, decompress,
                // then parse as a JSON object.
                if (contentEncoding != null && contentEncoding.equals("gzip")) {
                    String utf8String = parseGzipResponse(response);
                    if (utf8String != null) {
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(utf8String);
                            parsedResponse = Response.success(jsonObjectResponse, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (JSONException e) {
                            parsedResponse = Response.error(new ParseError());
                        }
                    } else {
                        parsedResponse = Response.error(new ParseError());
                    }
                } else {
                    parsedResponse = super.parseNetworkResponse(response);
                }
                return parsedResponse;
            }
        };
        return request;
    }

    /**
     * Gets getSemanticCurrentVersion endpoint
     * @param context for access SharedPreferences
     * @return getSemanticCurrentVersion endpoint
     */
    public static URL getGetSemanticVersionEndpoint(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        String serviceUrlTxt = sharedPreferences.getString(context.getString(R.string.service_url), null);
        Uri androidUriGetSemanticVersionEndpoint = Uri.withAppendedPath(Uri.withAppendedPath(Uri.parse(serviceUrlTxt), REST_TAG), GET_SEMANTIC_VERSION_TAG);
        try {
            getSemanticVersionEndpoint = new URL(androidUriGetSemanticVersionEndpoint.toString());
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
            getSemanticVersionEndpoint = null;
        }
        return getSemanticVersionEndpoint;
    }

    /**
     * Gets getSemantic endpoint
     * @param context for access SharedPreferences
     * @return getSemantic endpoint
     */
    public static URL getGetSemanticEndpoint(Context context) {
        // Same derivation as the version endpoint, ending in "rest/getSemantic"; the static field
        // is overwritten each call.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        String serviceUrlTxt = sharedPreferences.getString(context.getString(R.string.service_url), null);
        Uri androidUriGetSemanticEndpoint = Uri.withAppendedPath(Uri.withAppendedPath(Uri.parse(serviceUrlTxt), REST_TAG), GET_SEMANTIC_TAG);
        try {
            getSemanticEndpoint = new URL(androidUriGetSemanticEndpoint.toString());
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
            getSemanticEndpoint = null;
        }
        return getSemanticEndpoint;
    }

    /**
     * Gets DoAction endpoint
     * @param context for access SharedPreferences
     * @return DoAction endpoint
     */
    public static URL getDoActionEndpoint(Context context) {
        // Same derivation, ending in "rest/doAction"; getDoActionJsonObjectRequest calls this at
        // request creation.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
        String serviceUrlTxt = sharedPreferences.getString(context.getString(R.string.service_url), null);
        Uri androidUriDoActionEndpoint = Uri.withAppendedPath(Uri.withAppendedPath(Uri.parse(serviceUrlTxt), REST_TAG), DO_ACTION_TAG);
        try {
            doActionEndpoint = new URL(androidUriDoActionEndpoint.toString());
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
            doActionEndpoint = null;
        }
        return doActionEndpoint;
    }

    /**
     * Decode a gzipped response
     * @return utf8String if the decoding succeeded or null otherwise
     */
    private static String parseGzipResponse(NetworkResponse response) {
        // Checks the header again, ignoring case, before decompressing, and returns null when the
        // response isn't marked gzip.
        String contentEncoding = response.headers.get("Content-Encoding");
        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            return parseGzipResponse(response.data);
        }
        return null;
    }

    /**
     * Decompresses the bytes and reads them as text with the platform default charset. Lines are
     * joined with no separator, so "a\nb" comes back as "ab", which keeps JSON intact. Any
     * IOException, including data that isn't gzip or an empty array, returns null.
     */
    public static String parseGzipResponse(byte[] zippedData) {
        StringBuilder text = new StringBuilder();
        GZIPInputStream gzipInputStream = null;
        InputStreamReader byteInputStreamReader = null;
        BufferedReader reader = null;
        String line;
        try {
            // The reader chain wraps the gzip stream, which wraps the in-memory bytes, so closing
            // one layer closes the layers inside it.
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(zippedData));
            byteInputStreamReader = new InputStreamReader(gzipInputStream);
            reader = new BufferedReader(byteInputStreamReader);

            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            return text.toString();

        } catch (IOException e) {
            return null;

        } finally {
            // Each close is tried on its own so a failure in one does not skip the others; closing
            // an already closed layer again is harmless.
            if (byteInputStreamReader != null) {
                try {
                    byteInputStreamReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Encode a gzipped request
     * @return byte array of gzipped data or null in case of encoding failed
     */
    public static byte[] encodeGzipRequest(byte[] data) {
        // Compresses data into a new byte array; returns null if writing to the gzip stream
        // throws.
        GZIPOutputStream zipoutputStream = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            zipoutputStream = new GZIPOutputStream(baos);
            zipoutputStream.write(data);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closing the stream finishes compression and writes the gzip trailer into baos before
            // the bytes are returned.
            if (zipoutputStream != null) {
                try {
                    zipoutputStream.close();
                } catch (IOException ex) {}
            }
        }
        // the stream is closed first so the gzip trailer is written to baos
        return baos.toByteArray();
    }
}
