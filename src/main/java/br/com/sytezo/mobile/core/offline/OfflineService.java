/*
 * Keeps an ordered SQLite queue of outgoing doAction JSON requests and replays it against the
 * server when a send is requested, when the network comes back or when a repeating alarm fires.
 * onHandleIntent handles each intent on the IntentService worker thread and routes it to
 * sendOrPersistRequest or sendPendingRequests. Both hand the actual sending to AsyncTasks, which
 * walk the queue by ascending _id through performRequest. A row is deleted only after a success
 * reply, and any local operation the reply asks for is then run. The table rows are the only state
 * shared between intents, tasks and the alarm.
 */
package br.com.sytezo.mobile.core.offline;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;

import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.database.OfflineDbHelper;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.NetworkManager;
import br.com.sytezo.mobile.core.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineService extends IntentService {

    private static final String TAG = OfflineService.class.getSimpleName();
    /**
     * Fixed request code, so every call to setupAlarm builds a PendingIntent that matches the
     * earlier one; setRepeating then replaces the existing alarm instead of adding another.
     */
    private static final int REQUEST_CODE = 1;

    public static final String EXTRA_REQUEST = "offline_request";
    public static final String OFFLINE_SEND_REQUEST = "send_request";
    public static final String OFFLINE_NETWORK_AVAILABLE = "network_available";
    public static final String OFFLINE_ALARM = "alarm";

    /**
     * Lower bound and usual period of the retry alarm in milliseconds: 1000 * 60 = 60000.
     */
    public static final int SIXTY_SECS_MILLIS = 1000 * 60; // 60 seconds

    public OfflineService() {
        super("OfflineService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent and an intent without an action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();

        switch (action) {
            case OFFLINE_SEND_REQUEST :
                // The request JSON must arrive as a string extra under EXTRA_REQUEST; it is stored
                // as given and parsed only when it is sent.
                String request = intent.getExtras().getString(EXTRA_REQUEST);
                sendOrPersistRequest(request);
                break;
            // Connectivity broadcasts and alarm ticks share one path: replay the queue if the
            // device is online, otherwise wait for the next trigger.
            case OFFLINE_NETWORK_AVAILABLE :
                // go through all pending requests
                sendPendingRequests();
                break;
            case OFFLINE_ALARM :
                // go through all pending requests
                sendPendingRequests();
                break;
            default:
        }

    }

    /**
     * A request is queued first and sent at once only when nothing is queued ahead of it, so it
     * can't overtake older requests, nor be overtaken by one that comes while it is in flight.
     */
    private void sendOrPersistRequest(String request) {
        boolean hasNetwork = Utils.hasInternetConnection(this);
        // Counted before the insert below, so the new row itself is not included; 0 means the
        // queue was empty.
        boolean nothingQueued = countPendingRequests() == 0;
        // Stored before any send attempt, so the request is still there if the send fails.
        saveRequest(request);

        // send right away only if there is network and no pending request waiting before this one
        if (hasNetwork && nothingQueued) {
            // Runs on the AsyncTask executor, so this intent finishes before the reply comes back;
            // the task drains the whole queue, not just this request.
            new SendOfflineRequestTask().execute();
        } else {
            // The alarm is scheduled again every time a request waits behind others or for the
            // network, and is never cancelled here.
            //there are pending requests or we don't have any network connection
            //switch to a polling strategy
            setupAlarm(SIXTY_SECS_MILLIS);
        }
    }

    /**
     * Schedules OFFLINE_ALARM intents to this service every freq milliseconds.
     */
    private void setupAlarm(long freq) {
        Intent offlineIntent = new Intent(this, OfflineService.class);
        offlineIntent.setAction(OFFLINE_ALARM);

        PendingIntent offlinePendingIntent = PendingIntent.getService(this, REQUEST_CODE, offlineIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Periods below one minute are raised to it, e.g. 10000 becomes 60000; larger values are
        // kept as given.
        if (freq < SIXTY_SECS_MILLIS) {
            freq = SIXTY_SECS_MILLIS;
        }
        // ELAPSED_REALTIME does not wake the device, so ticks during sleep are delivered once it
        // wakes; the first trigger is set to the current time.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), freq, offlinePendingIntent);
    }

    private void sendPendingRequests() {
        boolean hasNetwork = Utils.hasInternetConnection(this);

        if (hasNetwork) {
            // Without network nothing is attempted, and the queue stays untouched until the next
            // broadcast or alarm tick.
            new SendOfflineRequestBatchTask().execute();
        }

    }

    private void saveRequest(String request) {
        ContentValues values = new ContentValues();
        // Only the raw JSON text is written; the row's _id is left for the database to set, and
        // that _id is the order in which rows are replayed.
        values.put("request", request);

        insertRequest(values);
    }

    private long insertRequest(ContentValues values) {
        SQLiteDatabase db = getDatabase(this);
        // insert returns the new row id, or -1 when the insert fails.
        long requestId = db.insert("offline", null, values);

        // Each getDatabase call opens its own database, so it is closed right after the single
        // insert.
        db.close();

        return requestId;
    }


    /**
     * Returns null, not an empty map, when the table has no rows, so callers must check for null.
     */
    private HashMap<Long, String> findAllRequests() {
        HashMap<Long, String> requestList = null;
        SQLiteDatabase db = getDatabase(this);

        String[] projection = {
                "_id",
                "request"
        };

        // Rows come back in _id order, but the HashMap below drops that order; callers sort the
        // keys again with asSortedList.
        String sortOrder =
                "_id";

        Cursor cursor = db.query(
                "offline",                                   // The table to query
                projection,                                  // The columns to return
                null,                                        // The columns for the WHERE clause
                null,                                        // The values for the WHERE clause
                null,                                        // don't group the rows
                null,                                        // don't filter by row groups
                sortOrder                                    // The sort order
        );

        if(cursor.moveToFirst()) {
            requestList =  new HashMap<>();

            do {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String request = cursor.getString(cursor.getColumnIndex("request"));

                requestList.put(id, request);
            } while(cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return requestList;
    }

    private int countPendingRequests() {
        SQLiteDatabase db = getDatabase(this);

        int count=0;

        String[] projection = null;

        Cursor cursor = db.query(
                "offline",                                   // The table to query
                projection,                                  // The columns to return
                null,                                        // The columns for the WHERE clause
                null,                                        // The values for the WHERE clause
                null,                                        // don't group the rows
                null,                                        // don't filter by row groups
                null                                         // The sort order
        );


        // getCount covers every row of the result; an empty table skips this branch and leaves 0.
        if(cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns true when a row with that _id existed and was removed.
     */
    private boolean deleteRequest(long idRequest) {
        SQLiteDatabase db = getDatabase(this);

        // Define 'where' part of query.
        String selection = "_id = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { String.valueOf(idRequest) };

        // Issue SQL statement.
        int deleteResult = db.delete("offline", selection, selectionArgs);

        db.close();

        return deleteResult > 0;
    }

    /**
     * Builds a new OfflineDbHelper on each call; the caller owns the returned database and must
     * close it.
     */
    private SQLiteDatabase getDatabase(Context context) {
        OfflineDbHelper dbHelper = new OfflineDbHelper(context);
        dbHelper.getWritableDatabase();

        return dbHelper.getWritableDatabase();
    }

    /**
     * Copies the collection and sorts the copy in natural order, e.g. keys {7, 3, 5} become [3, 5,
     * 7]; the input is left unchanged.
     */
    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        Collections.sort(list);
        return list;
    }

    /**
     * Parses the reply again and acts only on messages flagged local, passing them to the
     * LocalService when SemanticManager returns one; other replies need nothing more here.
     */
    private void handleOfflineResponse(String response) {
        DoActionResponse doActionResponseJsonObject = SemanticManager.getDoActionResponse(response);
        Message messageJaxb = null;
        if (doActionResponseJsonObject != null) {
            messageJaxb = doActionResponseJsonObject.getOut();
        }

        if (messageJaxb != null && messageJaxb.isLocal()) {
            LocalService localService = SemanticManager.getLocalService(this);
            if (localService != null) {
                localService.executeLocalOperation(this, messageJaxb);
            }
        }
    }

    /**
     * Sends the queue holding a request sent at once; when that fails, the request stays queued,
     * ahead of any later one, and the alarm retries it.
     */
    class SendOfflineRequestTask extends SendOfflineRequestBatchTask {

        @Override
        protected void onPostExecute(String failedRequest) {
            super.onPostExecute(failedRequest);
            // Runs on the main thread after doInBackground; a non-null result is the request the
            // pass stopped at.
            if (failedRequest != null) {
                // The re-armed alarm uses the same PendingIntent, so repeated failures still leave
                // a single alarm.
                setupAlarm(SIXTY_SECS_MILLIS);
            }
        }
    }

    /**
     * Replays queued requests in ascending _id order. A row is deleted only after a successful
     * response. Returns the request the pass stopped at, or null when none failed.
     */
    class SendOfflineRequestBatchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Read once at the start; rows queued while this pass runs wait for the next trigger.
            HashMap<Long, String> requests = findAllRequests();

            if (requests != null) {
                Set<Long> keysSet = requests.keySet();
                // Sorting the HashMap keys restores the oldest-first order that findAllRequests
                // lost.
                List<Long> ids = asSortedList(keysSet);


                for (Long idRequest : ids) {
                    try {
                        // Row text that is not valid JSON throws here; the catch below leaves that
                        // row in the table and the loop goes on to the next one.
                        JSONObject jsonObjectRequest = new JSONObject(requests.get(idRequest));
                        String response = performRequest(jsonObjectRequest);

                        // performRequest returns null on any connection error or any status other
                        // than 200.
                        if (response != null) {
                            boolean success = false;
                            DoActionResponse doActionResponseJsonObject = SemanticManager.getDoActionResponse(response);
                            if (doActionResponseJsonObject != null) {
                                Message messageJaxb = doActionResponseJsonObject.getOut();
                                if (messageJaxb != null) {
                                    // Only a reply whose out message reports success counts; an
                                    // unparseable reply, or one without out, counts as failure.
                                    success = messageJaxb.isSuccess();
                                }
                            }

                            if (success) {
                                // The row is removed before handleOfflineResponse applies the
                                // reply, so this request is not sent again on a later pass.
                                deleteRequest(idRequest);
                                handleOfflineResponse(response);
                            } else {
                                // Stopping at the first failure keeps every later row queued
                                // behind this one for the next pass.
                                return requests.get(idRequest);
                            }
                        } else {
                            return requests.get(idRequest);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null means the pass reached the end of the queue, which includes an empty queue.
            return null;
        }
    }

    /**
     * POSTs one doAction JSON to the endpoint from NetworkManager and returns the decoded reply
     * body, or null on an I/O error or any status other than 200.
     */
    private String performRequest(JSONObject doActionJson) {
        String response;

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) NetworkManager.getDoActionEndpoint(this).openConnection();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }

        // Gzip encoding of content
        SharedPreferences settings = getSharedPreferences(getString(R.string.mobile_shared_preferences), MODE_PRIVATE);
        // Compressing the request is turned on through shared preferences and is off by default.
        boolean doEncode = settings.getBoolean(getString(R.string.content_encoding_key), false);

        try {
            connection.addRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("User-Agent", "Android");
            connection.addRequestProperty("Accept-Language", Utils.getLanguage(this));
            // Because Accept-Encoding is set here by hand, the reply may come back compressed; the
            // Content-Encoding check below decides how it is decoded.
            connection.addRequestProperty("Accept-Encoding", "gzip");

            if (doEncode)
                connection.addRequestProperty("Content-Encoding", "gzip");

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A connect timeout of 0 means waiting without limit; only reading is bounded.
            connection.setConnectTimeout(0);
            connection.setReadTimeout(Constants.NETWORK_CONNECTION_READ_TIMEOUT_IN_MILLIS);

            // Write data
            OutputStream outputStream = connection.getOutputStream();
            InputStream inputStream;
            if (doEncode) {
                // The compressed body is built from UTF-8 bytes, while the plain body uses
                // Constants.getCharset().
                inputStream = new ByteArrayInputStream(NetworkManager.encodeGzipRequest(doActionJson.toString().getBytes("UTF-8")));
            } else {
                inputStream = new ByteArrayInputStream(doActionJson.toString().getBytes(Constants.getCharset()));
            }

            byte[] buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];


            try {
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                // Closing the output stream finishes the request body before the response code is
                // read.
                outputStream.close();
            }

            int code = connection.getResponseCode();

            // Any status other than 200, including other 2xx codes, is treated as failure, and the
            // row stays queued.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, String.format(Locale.getDefault(), "doAction returned %1$d", code));
                return null;
            }

            // Reading response
            boolean readGzip = false;

            String gzipHeader = connection.getHeaderField("Content-Encoding");

            // The header value is matched ignoring case, so both GZIP and gzip trigger decoding.
            if (gzipHeader != null && gzipHeader.equalsIgnoreCase("gzip")) {
                readGzip = true;
            }

            ByteArrayOutputStream outputStreamBytes = new ByteArrayOutputStream();

            InputStream is = connection.getInputStream();
            try {
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    outputStreamBytes.write(buffer, 0, bytesRead);
                }
            } finally {
                is.close();
            }

            if (readGzip) {
                response = NetworkManager.parseGzipResponse(outputStreamBytes.toByteArray());
            } else {
                response = new String(outputStreamBytes.toByteArray(), Constants.getCharset());
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            // Runs on every exit from the try, including the early null return for a bad status.
            connection.disconnect();
        }

        return response;
    }
}
