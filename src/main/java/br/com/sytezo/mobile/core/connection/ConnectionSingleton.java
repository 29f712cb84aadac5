package br.com.sytezo.mobile.core.connection;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the single Volley request queue of the application.
 */
public class ConnectionSingleton {

    private static ConnectionSingleton mInstance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    private ConnectionSingleton(Context context) {
        // The application context is kept, so no activity is held by the queue.
        mContext = context.getApplicationContext();
    }

    public static synchronized ConnectionSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ConnectionSingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
