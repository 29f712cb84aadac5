// Stand-in for Play services' GroundOverlayOptions: keeps the image it is given.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    private BitmapDescriptor image;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }
}
