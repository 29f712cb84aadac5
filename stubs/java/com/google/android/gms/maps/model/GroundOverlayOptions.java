// Stand-in for Play services' GroundOverlayOptions: keeps the image it is given.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    private BitmapDescriptor image;
    private LatLng location;
    private float width;

    /**
     * Unreadable afterwards, unlike Play services' getLocation and getWidth.
     */
    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }
}
