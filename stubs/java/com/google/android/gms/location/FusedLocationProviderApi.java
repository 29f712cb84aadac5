// Stand-in for Play services' FusedLocationProviderApi: hands on to LocationManager's passive provider, which hears every fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        Location last = null;
        for (String provider : lm.getAllProviders()) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener adapter = listener::onLocationChanged;
        registered.put(listener, adapter);
        // The request is ignored: the passive provider only hears fixes that something else asks
        // for, while Play services starts updates at the requested priority and interval.
        manager(client).requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, adapter, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener adapter = registered.remove(listener);
        if (adapter != null) {
            manager(client).removeUpdates(adapter);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
