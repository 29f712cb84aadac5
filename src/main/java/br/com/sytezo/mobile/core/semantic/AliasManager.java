/*
 * Keeps elements in a private SharedPreferences file as serialized JSON strings, keyed by the
 * alias's n and service joined with a pipe. Storing, checking and reading all build that same key
 * through createKeyForAlias.
 */
package br.com.sytezo.mobile.core.semantic;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.sytezo.mob.framework.semantic.model.Alias;
import br.com.sytezo.mob.framework.semantic.model.Element;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.analytics.logger.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AliasManager {
    /**
     * Only static methods are meant to be used; building an instance fails, even through
     * reflection.
     */
    private AliasManager() {
        throw new IllegalStateException();
    }

    public static void putElementForAlias(Context context, Alias alias, Element element) {
        try {
            JSONObject elementJSONObject = Serializer.serializeElement(element);
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getString(R.string.mobile_alias_shared_preferences), Context.MODE_PRIVATE).edit();
            editor.putString(createKeyForAlias(alias), elementJSONObject.toString());
            // apply writes to disk in the background, but reads in this process see the new value
            // at once.
            editor.apply();
        } catch (JSONException e) {
            Log.e("JSONException while performing serialization of element");
        }
    }

    public static boolean hasElementForAlias(Context context, Alias alias) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.mobile_alias_shared_preferences), Context.MODE_PRIVATE);
        String element = sharedPref.getString(createKeyForAlias(alias), null);
        return element != null;
    }

    public static Element getElementForAlias(Context context, Alias alias) {
        // Callers must check hasElementForAlias first; a missing alias throws
        // IllegalStateException.
        if (!hasElementForAlias(context, alias)) {
            throw new IllegalStateException();
        }

        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.mobile_alias_shared_preferences), Context.MODE_PRIVATE);
        String elementJSON = sharedPref.getString(createKeyForAlias(alias), null);
        Element element = null;
        try {
            element = Serializer.deserializeElement(new JSONObject(elementJSON));
        } catch (JSONException e) {
            // Stored text that no longer parses makes this return null instead of throwing.
            Log.e("JSONException while performing deserialization of element");
        }
        return element;
    }

    private static String createKeyForAlias(Alias alias) {
        // E.g. n "home" and service "s1" give the key "home|s1".
        return String.format(Locale.getDefault(), "%1$s|%2$s", alias.getN(), alias.getService());
    }
}
