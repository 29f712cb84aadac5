package br.com.sytezo.mobile.core.semantic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import br.com.sytezo.mobile.core.R;

import java.io.Serializable;

/**
 * Base for plugins. The default methods show a placeholder view and need no extra input from the
 * user.
 */
public abstract class PluginSemanticManager implements Serializable {

    // A context is not serializable; a manager read back has none.
    protected transient Context mContext;

    public PluginSemanticManager (Context context) {
        super();
        mContext = context;
    }

    public abstract void handleActivityResponseForPlugin(int requestCode, Intent data);

    public View getPluginView(SemanticElementItem element) {
        // A null root means the inflated view's layout params are not applied until a parent adds
        // it.
        return LayoutInflater.from(mContext).inflate(R.layout.placeholder, null);
    }

    public void getPluginViewForRequest(SemanticElementItem element) {
        // Default plugin does not need any extra input from user
    }

    public void updatePluginView(SemanticElementItem element, View pluginView){

    }
}
