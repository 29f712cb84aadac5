// Stand-in for Play services' GoogleApiAvailability: always available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    public static GoogleApiAvailability getInstance() {
        return new GoogleApiAvailability();
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS, whatever the device has.
        return ConnectionResult.SUCCESS;
    }
}
