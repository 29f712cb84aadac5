package br.com.sytezo.mobile.core.connection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import br.com.sytezo.mob.framework.semantic.model.DoActionResponse;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mobile.core.MobileActivity;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;
import br.com.sytezo.mobile.core.semantic.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>AsyncTask que executa a operação através do serviço local. Após ele ser executado ele verifica se o resultado
 * contém 'out' ou 'in'. Se contiver 'out', o resultado é tratado pelo handleMessageResponse ou pelo
 * onDoActionResponse, conforme o tipo da operação. Caso contrário a mensagem em 'in' é deserializada e enviada ao
 * servidor ou executada localmente.</p>
 */
public class LocalOperationAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Constante que define que a operação a ser executada é uma mensagem.
     */
    public static final int LOCAL_MESSAGE = 1;
    /**
     * Constante que define que a operação a ser executada é uma operação invocadora.
     */
    public static final int LOCAL_OPERATION = 2;
    /**
     * ProgressDialog que é mostrado enquanto o request esta em execução para exibir ao usuário que está ocorrendo
     * alguma operação.
     */
    private ProgressDialog progressDialog;
    /**
     * Tipo de operação local a ser chamado, LOCAL_MESSAGE ou LOCAL_OPERATION.
     */
    private int mOperationType;
    /**
     * Contexto da aplicação, geralmente a activity atual.
     */
    private Context mContext;
    /**
     * String da operação em formato JSON.
     */
    private String mRequest;
    /**
     * Informações extras repassadas ao tratamento da resposta.
     */
    private Bundle mExtras;
    /**
     * Mensagem a ser tratada.
     */
    private Message mMessage;
    /**
     * Se a progress dialog será exibida enquanto o request é executado.
     */
    private boolean mShowDialog;
    /**
     * Elemento semântico associado à operação.
     */
    private SemanticElementItem mSemanticElementItem;

    /**
     * Construtor default.
     *
     * @param operationType Tipo da operação a ser executada, {@link LocalOperationAsyncTask#LOCAL_MESSAGE} ou
     * {@link LocalOperationAsyncTask#LOCAL_OPERATION}.
     * @param semanticElementItem Elemento semântico associado à operação.
     * @param context Contexto da aplicação, geralmente a activity atual.
     * @param request String da operação em formato JSON.
     * @param extras Informações extras repassadas ao tratamento da resposta.
     * @param message Mensagem a ser tratada.
     * @param showProgressDialog Se a progress dialog será exibida enquanto o request é executado.
     */
    private LocalOperationAsyncTask(int operationType, SemanticElementItem semanticElementItem, Context context, String request, Bundle extras, Message message, boolean showProgressDialog){
        this.mOperationType = operationType;
        this.mContext = context;
        this.mRequest = request;
        this.mExtras = extras;
        this.mMessage = message;
        this.mShowDialog = showProgressDialog;
        this.mSemanticElementItem = semanticElementItem;
    }

    /**
     * Cria um novo AsyncTask do tipo LOCAL_MESSAGE, ou seja, chamará o método handleMessageResponse.
     *
     * @param context Contexto da aplicação, geralmente a activity atual.
     * @param request String da operação em formato JSON.
     * @param extras Informações extras repassadas ao tratamento da resposta.
     * @param message Mensagem a ser tratada.
     * @param showProgressDialog Se a progress dialog será exibida enquanto o request é executado.
     * @return Retorna uma instância da classe LocalOperationAsyncTask.
     */
    public static LocalOperationAsyncTask getLocalMessageAsyncTask(Context context, String request, Bundle extras, Message message, boolean showProgressDialog){
        return new LocalOperationAsyncTask(LOCAL_MESSAGE, null, context, request, extras, message, showProgressDialog);
    }

    /**
     * Cria um novo AsyncTask do tipo LOCAL_OPERATION, ou seja, chamara o método onDoActionResponse para tratar a operação
     *
     * @param semanticElementItem Elemento semântico associado à operação.
     * @param context Contexto da aplicação, geralmente a activity atual.
     * @param request String da operação em formato JSON.
     * @param extras Informações extras repassadas ao tratamento da resposta.
     * @param message Mensagem a ser tratada.
     * @param showProgressDialog Se a progress dialog será exibida enquanto o request é executado.
     * @return Retorna uma instância da classe LocalOperationAsyncTask.
     */
    public static LocalOperationAsyncTask getLocalOperationAsyncTask(SemanticElementItem semanticElementItem, Context context, String request, Bundle extras, Message message, boolean showProgressDialog){
        return new LocalOperationAsyncTask(LOCAL_OPERATION, semanticElementItem, context, request, extras, message, showProgressDialog);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPreExecute() {
        super.onPreExecute();
        // On API 17 and later, both isDestroyed and isFinishing must be false; below 17 only
        // isFinishing can be checked. mContext is assumed to be a MobileActivity and is cast
        // without a check.
        if(mShowDialog && !isCancelled() &&
                (((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                        !((Activity) mContext).isFinishing()) ||
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                        !((Activity) mContext).isDestroyed() &&
                        !((Activity) mContext).isFinishing()))) {
            ((MobileActivity)mContext).showProgressDialog();
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        LocalService localService = SemanticManager.getLocalService(mContext);
        JSONObject jsonObjectResult = null;
        // With no local service, null is returned and onPostExecute does nothing at all: no
        // response handler runs and the dialog is not hidden here.
        if(localService != null){
            jsonObjectResult = localService.executeLocalOperation(mContext, mMessage);
        }

        return jsonObjectResult;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(JSONObject jsonObject){
        super.onPostExecute(jsonObject);
        if(jsonObject != null){
            // "out" means the local service produced the final answer; otherwise "in" holds a
            // follow-up message to run.
            if(jsonObject.has("out")){
                if (mOperationType == LOCAL_MESSAGE) {
                    DoActionResponse response = null;
                    try {
                        response = Serializer.deserializeDoActionResponse(jsonObject);
                    } catch (JSONException e) {
                        // An answer that does not deserialize ends here as a failed response.
                        e.printStackTrace();
                        ((MobileActivity) mContext).dismissProgressDialog();
                        Toast.makeText(mContext, R.string.toast_error_during_processing_of_response, Toast.LENGTH_LONG).show();
                        return;
                    }

                    Message outMessage = response.getOut();
                    String responseString = null;
                    try {
                        responseString = Serializer.serializeDoActionResponse(response).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ((MobileActivity)mContext).handleMessageResponse(mRequest, responseString, mExtras, response, outMessage);
                }
                else if(mOperationType == LOCAL_OPERATION){
                    // LOCAL_OPERATION passes the raw result JSON through, together with the error
                    // string resource used when processing fails.
                    String responseString = jsonObject.toString();
                    ((MobileActivity)mContext).onDoActionResponse(mSemanticElementItem, mRequest, responseString, R.string.toast_error_during_processing_of_response, mExtras);
                }
            }
            else{
                // A missing or invalid "in" leaves message null, and the chain stops silently.
                Message message = null;
                try {
                    message = Serializer.deserializeMessage(jsonObject.getJSONObject("in"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(message != null) {
                    if (!message.isLocal()) {
                        JSONObject requestJson = null;
                        try {
                            // If mRequest does not parse, requestJson stays null and is still
                            // passed on to DoActionAsyncTask.
                            requestJson = new JSONObject(mRequest);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DoActionAsyncTask doActionAsyncTask = new DoActionAsyncTask((MobileActivity) mContext, jsonObject, requestJson, mSemanticElementItem, mExtras, true);
                        // Runs on the thread pool so it is not queued behind other AsyncTasks on
                        // the default serial executor.
                        doActionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // A local follow-up always becomes a LOCAL_MESSAGE with the dialog
                        // enabled. It reuses mExtras, and the current result becomes its request,
                        // so the chain repeats until a result with "out" or a non-local message
                        // arrives.
                        LocalOperationAsyncTask localMessageAsyncTask = LocalOperationAsyncTask.getLocalMessageAsyncTask(mContext, jsonObject.toString(), mExtras, message, true);
                        localMessageAsyncTask.execute();
                    }
                }
            }
        }
    }
}
