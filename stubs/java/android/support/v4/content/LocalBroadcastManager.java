// Stand-in for the support library's LocalBroadcastManager: the app only unregisters, and nothing registers.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;

public class LocalBroadcastManager {

    public static LocalBroadcastManager getInstance(Context context) {
        // New instance per call.
        return new LocalBroadcastManager();
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
    }
}
