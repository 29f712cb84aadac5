package br.com.sytezo.mobile.core.local;

import android.content.Context;

import br.com.sytezo.mob.framework.semantic.model.Message;

import org.json.JSONObject;

/**
 * Base for the application's local operations, the native functions that answer a message without
 * calling the server. The class name is stored in the shared preferences and a new instance is
 * created through the public no-argument constructor on every lookup.
 */
public abstract class LocalService {

    /**
     * Executes the local operation carried by the message.
     *
     * @param context the context
     * @param message the message of the operation
     * @return a JSON with "out" (the response) or "in" (a follow-up request), or null when there is no result
     */
    public abstract JSONObject executeLocalOperation(Context context, Message message);
}
