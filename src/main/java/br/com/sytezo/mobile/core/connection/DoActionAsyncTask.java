/*
 * Sends one JSON action request to the server's action endpoint and routes the reply inside the
 * app. onPreExecute may show the activity's progress dialog, and doInBackground POSTs the JSON,
 * gzip-compressed when a stored preference says so, returning the decoded body or null.
 * onPostExecute then picks one outcome: a local operation task, the activity's onDoActionResponse,
 * a caller callback, finishing the activity with the reply as its result, or starting a new
 * MobileActivity with request and reply as extras. A null result, from no connection or any
 * network or HTTP failure, shows a connection error dialog instead.
 */
package br.com.sytezo.mobile.core.connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mobile.analytics.AnalyticsService;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.analytics.logger.Log;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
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
import java.util.Locale;

import org.json.JSONObject;

public class DoActionAsyncTask extends AsyncTask<Void, Void, String> {

  private final static String TAG = DoActionAsyncTask.class.getSimpleName();
  /**
   * The request actually sent; localDoActionJson, when set, only replaces the request string
   * passed on with the reply.
   */
  private final JSONObject doActionJson;
  private JSONObject localDoActionJson;
  private Bundle mExtras;
  private Context mContext;
  /**
   * When true the reply becomes the calling activity's result and that activity finishes, instead
   * of a new screen being opened.
   */
  private boolean mInvalidate;
  private boolean mShowDialog;
  private DoActionCallback mCallback;
  private ProgressDialog progressDialog;
  private SemanticElementItem mSemanticElementItem;
  /**
   * Resource id of the network error message, set on failed request paths and passed to
   * MobileActivity.onDoActionResponse; 0 while unset.
   */
  private int toastStringResource;

  public interface DoActionCallback {
    void onDoActionResponse(String doActionResponse);
  }
  
  /**
   * Callback form: the reply goes to the callback and no progress dialog is shown; a null reply
   * still shows the error dialog.
   */
  public DoActionAsyncTask(Context context, JSONObject doActionJson, DoActionCallback doActionCallback) {
    mContext = context;
    this.doActionJson = doActionJson;
    mCallback = doActionCallback;
    mShowDialog = false;
  }

  /**
   * Without the invalidate flag a reply opens a new MobileActivity for result, and no progress
   * dialog is shown because mShowDialog keeps its default of false.
   */
  public DoActionAsyncTask(Context context, JSONObject doActionJson, Bundle extras) {
    mContext = context;
    this.doActionJson = doActionJson;
    mExtras = extras;
  }
  
  /**
   * The progress dialog is tied to the flag: it is shown only when invalidate is true.
   */
  public DoActionAsyncTask(Context context, JSONObject doActionJson, Bundle extras, boolean invalidate) {
    mContext = context;
    this.doActionJson = doActionJson;
    mExtras = extras;
    mInvalidate = invalidate;
    if (mInvalidate) {
      mShowDialog = true;
    }
  }
  
  /**
   * With a semantic element item the reply goes to the activity's onDoActionResponse, and
   * showProgressDialog decides whether onPreExecute shows the dialog.
   */
  public DoActionAsyncTask(MobileActivity context, JSONObject doActionJson, SemanticElementItem semanticElementItem, Bundle extras, boolean showProgressDialog) {
    this.doActionJson = doActionJson;
    mContext = context;
    mSemanticElementItem = semanticElementItem;
    mExtras = extras;
    mShowDialog = showProgressDialog;
  }
  
  public DoActionAsyncTask(MobileActivity context, JSONObject doActionJson, JSONObject localDoActionJson, SemanticElementItem semanticElementItem, Bundle extras, boolean showProgressDialog) {
    this.doActionJson = doActionJson;
    this.localDoActionJson = localDoActionJson;
    mContext = context;
    mSemanticElementItem = semanticElementItem;
    mExtras = extras;
    mShowDialog = showProgressDialog;
  }
  
  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  protected void onPreExecute() {
    super.onPreExecute();
    if (mShowDialog && !isCancelled()) {
      // Activity.isDestroyed exists only from API 17, so older devices fall back to isFinishing;
      // either way no dialog is shown on an activity that is going away. mContext must be a
      // MobileActivity whenever mShowDialog is true, or the casts fail.
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) mContext).isFinishing())
          || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) mContext).isDestroyed())) {

        ((MobileActivity) mContext).showProgressDialog();
      }
    }
  }
  
  @Override
  protected String doInBackground(Void... params) {
    String result = null;
    // With no connection or a walled-garden network nothing is sent and null is returned, leaving
    // toastStringResource at 0.
    if (Utils.hasInternetConnection(mContext) && !Utils.isWalledGardenConnection()) {

      HttpURLConnection connection;
      try {
        connection = (HttpURLConnection) NetworkManager.getDoActionEndpoint(mContext).openConnection();

      } catch (IOException e) {
        Log.e(TAG, e.getMessage(), e);
        toastStringResource = R.string.toast_network_error;
        return null;
      }

      SharedPreferences sharedPreferences =
          mContext.getSharedPreferences(mContext.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
      // Whether the request body is compressed comes from a stored preference, default false; it
      // also decides the Content-Encoding header below.
      boolean gzipRequest = sharedPreferences.getBoolean(mContext.getString(R.string.content_encoding_key), false);
      InputStream is;
      OutputStream os;
      ByteArrayOutputStream baos;
      boolean gzipResponse = false;
      try {
        connection.addRequestProperty("Content-Type", "application/json");
        connection.addRequestProperty("User-Agent", "Android");
        connection.addRequestProperty("Accept-Language", Utils.getLanguage(mContext));
        // The reply may come compressed; it is decompressed below only when its Content-Encoding
        // header says gzip.
        connection.addRequestProperty("Accept-Encoding","gzip");
        if (gzipRequest) {
          connection.addRequestProperty("Content-Encoding", "gzip");
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // A connect timeout of 0 means no limit; only reading the reply is bounded, by the
        // configured timeout in milliseconds.
        connection.setConnectTimeout(0);
        connection.setReadTimeout(mContext.getResources().getInteger(R.integer.connection_timeout));

        // Envia a requisição doAction pro server
        os = connection.getOutputStream();
        ByteArrayInputStream bais;
        try {
          if (gzipRequest) {
            // The compressed body is built from UTF-8 bytes, while the plain body uses the app
            // charset from Constants.
            bais = new ByteArrayInputStream(NetworkManager.encodeGzipRequest(doActionJson.toString().getBytes("UTF-8")));
          } else {
            bais = new ByteArrayInputStream(doActionJson.toString().getBytes(Constants.getCharset()));
          }

          byte[] buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];
          int read = 0;

          // Buffer-sized writes let a cancel be noticed between them; returning from inside the
          // try still runs both finally blocks, closing the stream and disconnecting.
          while ((read = bais.read(buffer)) != -1) {
            os.write(buffer, 0, read);

            if (isCancelled()) {
              return null;
            }
          }
        } finally {
          os.close();
        }

        // Recebe a resposta
        int responseCode = connection.getResponseCode();

        if (isCancelled()) {
          return null;
        }

        if (responseCode != HttpURLConnection.HTTP_OK) {
          Log.e(TAG, String.format(Locale.getDefault(), "doAction returned %1$d", responseCode));
          toastStringResource = R.string.toast_network_error;
          return null;
        }
        
        String zipHeader = connection.getHeaderField("Content-Encoding");
        
        // Case is ignored, so "GZIP" and "gzip" both mark the body for decompression once the
        // connection is closed.
        if (zipHeader != null && zipHeader.equalsIgnoreCase("gzip")) {
          gzipResponse = true;
        }

        baos = new ByteArrayOutputStream();

        is = connection.getInputStream();
        
        byte[] buffer = new byte[Constants.NETWORK_CONNECTION_BUFFER_SIZE];
        try {
          while (true) {
            int read = is.read(buffer);
            if (read == -1) {
              break;
            }

            if (isCancelled()) {
              return null;
            }

            baos.write(buffer, 0, read);
          }
        } finally {
          is.close();
        }
      } catch (IOException e) {
        Log.e(TAG, e.getMessage(), e);
        toastStringResource = R.string.toast_network_error;
        return null;
      } finally {
        connection.disconnect();
      }

      // The whole body is buffered first, then decoded: gzip bodies through NetworkManager, others
      // with the app charset.
      if (gzipResponse) {
        result = NetworkManager.parseGzipResponse(baos.toByteArray());
      } else {
        byte[] responseByteArray = baos.toByteArray();
        result = new String(responseByteArray, Constants.getCharset());
      }
    }

    return result;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  protected void onPostExecute(String response) {
    super.onPostExecute(response);
    
    String request = doActionJson.toString();
    
    // The request string handed on with the reply is the local JSON when one was given, else the
    // sent JSON.
    if (localDoActionJson != null) {
      request = localDoActionJson.toString();
    }
    
    if (mContext instanceof MobileActivity) {
      
      if (response != null) {
        
        DoActionResponse doActionResponseJsonObject = SemanticManager.getDoActionResponse(response);
        
        Message messageJaxb = null;
        if (doActionResponseJsonObject != null) {
          messageJaxb = doActionResponseJsonObject.getOut();
        }
        
        // A reply marked local is served by a LocalOperationAsyncTask with the request string and
        // extras; this method then returns, so none of the branches below run, even when no
        // LocalService is available.
        if (messageJaxb != null && messageJaxb.isLocal()) {
                   
          LocalService localService =
              SemanticManager.getLocalService(mContext);
                   
          if (localService != null) {
            LocalOperationAsyncTask.getLocalMessageAsyncTask(mContext, request, mExtras, messageJaxb, true).execute();
          }
          return;
        }
      }
      
      
      // Element-item tasks report to the activity; on a null reply the error dialog is shown and
      // the progress dialog dismissed.
      if (mSemanticElementItem != null) {
        if (response != null) {
          ((MobileActivity) mContext).onDoActionResponse(mSemanticElementItem, request, response, toastStringResource, mExtras);
        } else {
          createErrorAlertDialog();
          ((MobileActivity) mContext).dismissProgressDialog();
        }
      } else {
      
        if (response != null) {
          if (mCallback != null) {
            mCallback.onDoActionResponse(response);
          } else {
            // The reply is also stored in shared preferences under invalidResponse, and the intent
            // with request, reply, invalid screen list and request list becomes this activity's
            // result before it finishes.
            if (mInvalidate) {
              Intent semanticActivityIntent = new Intent(mContext, MobileActivity.class);
              semanticActivityIntent.putExtra("doActionRequest", request);
              semanticActivityIntent.putExtra("doActionResponse", response);
              semanticActivityIntent
              .putStringArrayListExtra("invalidScreenList",
                  ((MobileActivity) mContext).getInvalidScreenList());
              semanticActivityIntent
              .putStringArrayListExtra("request-list",
                  ((MobileActivity) mContext).getRequestList());
              SharedPreferences sharedPreferences =
                  mContext.getSharedPreferences(mContext.getString(R.string.mobile_shared_preferences),
                      Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("invalidResponse", response);
              editor.apply();
              if (mExtras != null) {
                semanticActivityIntent.putExtras(mExtras);
              }
              ((MobileActivity) mContext).setResult(Activity.RESULT_OK, semanticActivityIntent);
              ((MobileActivity) mContext).finish();
            } else {
              // A new MobileActivity is started for result with the same extras, and the calling
              // activity stays on the stack.
              Intent semanticActivityIntent = new Intent(mContext, MobileActivity.class);
              semanticActivityIntent.putExtra("doActionRequest", request);
              semanticActivityIntent.putExtra("doActionResponse", response);
              semanticActivityIntent
              .putStringArrayListExtra("invalidScreenList",
                  ((MobileActivity) mContext).getInvalidScreenList());
              semanticActivityIntent
              .putStringArrayListExtra("request-list",
                  ((MobileActivity) mContext).getRequestList());
              if (mExtras != null) {
                semanticActivityIntent.putExtras(mExtras);
              }
              ((Activity) mContext).startActivityForResult(semanticActivityIntent, Constants.MOBILE_ACTIVITY_REQUEST_CODE);
            }
          }
        } else {
          createErrorAlertDialog();
          ((MobileActivity) mContext).dismissProgressDialog();
        }
      }
    } else {
      if (response != null) {
        // mContext must still be an Activity here; it gets only request, reply and caller extras,
        // without the screen and request lists that a MobileActivity provides.
        Intent semanticActivityIntent = new Intent(mContext, MobileActivity.class);
        semanticActivityIntent.putExtra("doActionRequest", request);
        semanticActivityIntent.putExtra("doActionResponse", response);
        if (mExtras != null) {
          semanticActivityIntent.putExtras(mExtras);
        }
        ((Activity) mContext).startActivityForResult(semanticActivityIntent, Constants.MOBILE_ACTIVITY_REQUEST_CODE);
      } else {
        // Only a MobileActivity shows the progress dialog, so there is none to dismiss here.
        createErrorAlertDialog();
      }
    }
  }

  /**
   * Empty, so a cancelled task skips onPostExecute entirely: no callback, no dialog and no
   * navigation.
   */
  @Override
  protected void onCancelled(String result) {
    
  }
  
  private void createErrorAlertDialog() {
    
    // Each error dialog first records an analytics error event stamped with the current time in
    // milliseconds.
    AnalyticsService.registerErrorEvent(mContext, "Erro: falha na conexão", System.currentTimeMillis());
    
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    TextView title = (TextView) LayoutInflater.from(mContext).inflate(R.layout.alert_title, null, false);
    title.setText(R.string.network_connection_error);
    builder.setCustomTitle(title);
    final LinearLayout message =
        (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.alert_message, null, false);
    TextView messageText = (TextView) message.findViewById(R.id.alert_message_body);
    messageText.setText(R.string.network_connection_error_message);
    builder.setView(message);
    // The dismiss button's listener is attached after show() because it has to dismiss the dialog
    // that show() returns.
    final AlertDialog dialog = builder.show();
    Button messageButton = (Button) message.findViewById(R.id.alert_message_dismiss_button);
    messageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }
}
