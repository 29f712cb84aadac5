package br.com.sytezo.mobile.app;

import android.content.Context;

import br.com.sytezo.mob.framework.semantic.model.MPart;
import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mob.framework.semantic.model.Operation;
import br.com.sytezo.mobile.core.local.LocalService;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible to implement local operations if the application needs to execute some native function.
 * Use this class as an exemple
 * 
 */
public class LocalServiceImpl extends LocalService {

    /**
     * Answers on the device with the operation's output part as an alert, each element with its
     * first value.
     */
    @Override
    public JSONObject executeLocalOperation(Context context, Message message) {
        Operation operation = SemanticManager.getOperationWithOperation(message.getOperation());
        try {
            JSONObject part = new JSONObject().put("t", "A");
            JSONArray elements = new JSONArray();
            for (MPart mPart : SemanticManager.getInstance().getSemantics(context).getMp()) {
                if (mPart.getN().equals(operation.getPob())) {
                    part.put("d", mPart.getD());
                    for (String n : mPart.getEb()) {
                        List<String> v = SemanticManager.getMElementWithId(n).getV();
                        elements.put(new JSONObject().put("n", n).put("v", v.isEmpty() ? "" : v.get(0)));
                    }
                }
            }
            JSONObject out = new JSONObject().put("service", message.getService())
                    .put("operation", message.getOperation()).put("part", new JSONArray().put(part.put("e", elements)));
            return new JSONObject().put("out", out);
        } catch (JSONException e) {
            return null;
        }
    }

}
