package br.com.sytezo.mobile.core.connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.AliasManager;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.Serializer;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.NetworkManager;
import br.com.sytezo.mobile.core.util.Utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Chama o endpoint que permite ver a versão da semântica. Se ela for igual à versão armazenada, executa o doAction
 * na sequência.</p>
 * <p>Se for diferente chama o getSemantic, coloca o resultado no setSemantics e na sequência executa o doAction.</p>
 */
public class GetSemanticVersionAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Mostra a mensagem de loading enquanto a versão da semântica é consultada.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Contexto da aplicação, geralmente a activity atual.
     */
    private Context mContext;
    /**
     * Se a progress dialog será exibida enquanto o request é executado.
     */
    private boolean mShowProgressDialog;
    /**
     * Contém os dados que serão passados no doAction.
     */
    private String mDoActionString;
    /**
     * Contem as chaves a serem utilizadas pelo alias do servidor.
     */
    private ArrayList<String> mAliasKeys;
    /**
     * Listener chamado após o getSemantic ser executado com sucesso. Ele seta a nova semantica, configura a tabela de
     * estatisticas e executa o doAction na sequencia.
     */
    private Response.Listener<JSONObject> mResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Runs on the main thread once the semantic download succeeds; the new semantics and
            // statistics setup must be in place before callDoAction so the action is built against
            // them.
            SemanticManager.getInstance().setSemantics(mContext, response);
            SemanticManager.configStatistic(mContext);

            callDoAction(mDoActionString);
        }
    };

    /**
     * Construtor default.
     *
     * @param context Contexto da aplicação, geralmente a activity atual.
     * @param doActionString String contendo os dados em json do doAction após a operação do getSemantic ser executada.
     * @param aliasKeys Lista de chaves de alias para serem chamadas no doAction.
     * @param showProgressDialog Se a progress dialog será exibida enquanto o request é executado.
     */
    public GetSemanticVersionAsyncTask(Context context, String doActionString, ArrayList<String> aliasKeys, boolean showProgressDialog){
        this.mContext = context;
        this.mDoActionString = doActionString;
        this.mShowProgressDialog = showProgressDialog;
        this.mAliasKeys = aliasKeys;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the dialog only for a live activity: below API 17 isDestroyed is unavailable, so
        // isFinishing is used instead. The cast assumes mContext is an Activity and throws
        // ClassCastException otherwise.
        if(mShowProgressDialog && !isCancelled() &&
                (((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                        !((Activity) mContext).isFinishing()) ||
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                        !((Activity) mContext).isDestroyed()))) {
            // Cancelable dialog; cancelling it only marks the task cancelled, so onPostExecute is
            // skipped and onCancelled runs instead.
            mProgressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.progress_dialog_loading), true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Passing false lets an in-flight download finish rather than interrupting the
                    // thread.
                    GetSemanticVersionAsyncTask.this.cancel(false);
                }
            });
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays null when the endpoint or download throws IOException; onPostExecute treats null
        // as a failure and shows the error toast.
        String currentDirectVersionResult = null;
        try {
            URL getSemanticVersionUrl = NetworkManager.getGetSemanticVersionEndpoint(mContext);
            currentDirectVersionResult = downloadUrl(getSemanticVersionUrl.toString());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return currentDirectVersionResult;
    }

    @Override
    protected void onCancelled(String result) {
    }

    /**
     * Função responsável em baixar conteúdo em uma URL
     *
     * @param urlString endereço url
     * @return conteúdo em string
     * @throws java.io.IOException
     */
    private String downloadUrl(String urlString) throws IOException{
        InputStream inputStream = null;
        String stringContent;
        // At most 20 characters are kept from the response, so a longer version string is cut off
        // at 20 before it is compared.
        int content_size = 20;
        try {
            URL url = new URL(urlString);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(Constants.NETWORK_CONNECTION_READ_TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(60000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            conn.connect();
            // Forces the request to complete before the body is read; the status code itself is
            // not checked, so an error status surfaces as an IOException from getInputStream.
            conn.getResponseCode();
            inputStream = conn.getInputStream();
            stringContent = readIt(inputStream, content_size);
        } finally {
            // Closing the stream in finally also covers a failure inside readIt.
            if (inputStream != null)
                inputStream.close();
        }
        return stringContent;
    }

    /**
     * Lê a stream de entrada e coloca em uma string
     *
     * @param stream InputStream a ser lida
     * @param len Tamanho do buffer de leitura
     * @return Conteúdo lido, ou null se nada foi lido
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    public String readIt(InputStream stream, int len) throws IOException,
            UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] rawBuffer = new char[len];
        int i = 0;
        int rawRead = reader.read();
        // The limit is the literal 20, not len, so a len below 20 would overflow rawBuffer and a
        // larger len is never filled past 20.
        while (rawRead > -1 && i < 20) {
            rawBuffer[i++] = (char) rawRead;
            rawRead = reader.read();
        }

        String rawContent = null;
        // An empty body yields null rather than "", which the caller treats as a failed download.
        if(i > 0) {
            char[] content = new char[i];
            for (int j = 0; j < i; j++) {
                content[j] = rawBuffer[j];
            }
            rawContent = new String(content);
        }
        return rawContent;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(String result){
        // The dialog is dismissed only for a live MobileActivity; otherwise it stays open.
        if(mContext instanceof MobileActivity) {
            if (!isCancelled() &&
                    (((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                            !((Activity) mContext).isFinishing()) ||
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                            !((Activity) mContext).isDestroyed()))) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }

        // A non-empty result is a version: a match with the stored preference skips the download;
        // a missing stored value or a mismatch fetches the semantics first.
        if(!TextUtils.isEmpty(result)) {
            SharedPreferences mobileSharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
            String storedVersion = mobileSharedPreferences.getString(mContext.getString(R.string.semantic_version_preferences_key), null);

            if(storedVersion != null && storedVersion.equals(result)) {
                callDoAction(mDoActionString);
            }
            else{
                callGetSemantic();
            }
        }
        else{
            Toast.makeText(mContext, R.string.toast_error_during_processing_of_response, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }

    /**
     * Chama o endpoint do getSemantic para poder atualizar a semantica do app a tempo de chamar a action.
     */
    private void callGetSemantic(){
        URL getSemanticUrl = NetworkManager.getGetSemanticEndpoint(mContext);

        ConnectionSingleton connection = ConnectionSingleton.getInstance(mContext);
        RequestQueue requestQueue = connection.getRequestQueue();

        JsonObjectRequest getSemanticJsonObjectRequest = NetworkManager.getSemanticJsonObjectRequest(mContext, getSemanticUrl.toString(), mResponseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The action is not sent without the semantics; the user is told, as with any
                // failed request. A toast, since the context may be a finished activity.
                Toast.makeText(mContext, R.string.network_connection_error, Toast.LENGTH_LONG).show();
            }
        });
        // A null request is silently skipped, so the action is not sent in that case either.
        if(getSemanticJsonObjectRequest != null){
            // 12-second timeout, 0 retries, backoff 1.0: one attempt only. If it fails, the error
            // listener tells the user and the action is not sent.
            getSemanticJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 0, 1.0f));
            requestQueue.add(getSemanticJsonObjectRequest);
        }
    }

    /**
     * Faz o request do doAction com a String passada após coletar as chaves de Alias e adicionar os elementos no
     * doAction.
     *
     * @param doActionJsonString String contendo os dados num JSON do doAction.
     */
    private void callDoAction(String doActionJsonString){
        try {
            // Expects {"in": {"service": ..., "part": [{"e": [...]}]}}; a missing key throws
            // JSONException, which is only logged, and no action is sent.
            JSONObject jsonObject = new JSONObject(doActionJsonString);
            JSONObject inJsonObject = jsonObject.getJSONObject("in");
            inJsonObject.put("plat", Utils.getDeviceDensityDpi(mContext));
            inJsonObject.put("osName", mContext.getString(R.string.android));
            inJsonObject.put("osVersion", Build.VERSION.RELEASE);

            //Injeção do envio da classe solicitada
            JSONArray partArray = inJsonObject.getJSONArray("part");
            // Alias elements are always appended to the first part's "e" array.
            JSONArray eArray = partArray.getJSONObject(0).getJSONArray("e");

            String service = inJsonObject.getString("service");

            if(mAliasKeys != null){
                for (String key : mAliasKeys) {
                    Alias alias = new Alias();
                    alias.setN(key);
                    alias.setService(service);
                    // Keys with no stored element for this service are skipped; duplicate keys
                    // append the same element more than once.
                    if(AliasManager.hasElementForAlias(mContext, alias)) {
                        Element e = AliasManager.getElementForAlias(mContext, alias);
                        JSONObject jsonObjectElement = Serializer.serializeElement(e);
                        eArray.put(jsonObjectElement);
                    }
                }
            }

            DoActionAsyncTask doActionAsyncTask = new DoActionAsyncTask(mContext, jsonObject, new Bundle());
            doActionAsyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
