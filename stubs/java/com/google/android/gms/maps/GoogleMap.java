// Stand-in for Play services' GoogleMap: no map is drawn; it keeps the camera, markers and
// ground overlays it is given and lists them in the map fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView view;
    private CameraUpdate camera;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return groundOverlays;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(" at ").append(camera.target.latitude).append(", ").append(camera.target.longitude);
        }
        for (MarkerOptions marker : markers) {
            text.append("\n\u25CF ").append(marker.getTitle());
        }
        view.setText(text);
    }
}
