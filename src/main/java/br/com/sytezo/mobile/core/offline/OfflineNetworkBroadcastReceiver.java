/*
 * Forwards every broadcast it receives to OfflineService as a network-available action, whatever
 * the broadcast's own action is, so the service replays its queued requests.
 */
package br.com.sytezo.mobile.core.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OfflineNetworkBroadcastReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent offline = new Intent(context, OfflineService.class);
        offline.setAction(OfflineService.OFFLINE_NETWORK_AVAILABLE);
        context.startService(offline);
    }

}
