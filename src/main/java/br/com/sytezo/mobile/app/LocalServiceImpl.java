package br.com.sytezo.mobile.app;

import android.content.Context;

import br.com.sytezo.mob.framework.semantic.model.Message;
import br.com.sytezo.mobile.core.local.LocalService;

import org.json.JSONObject;

/**
 * Responsible to implement local operations if the application needs to execute some native function.
 * Use this class as an exemple
 * 
 */
public class LocalServiceImpl extends LocalService {

    @Override
    public JSONObject executeLocalOperation(Context context, Message message) {
        // Returning null means no local operation produced a result.
        return null;
    }

}
