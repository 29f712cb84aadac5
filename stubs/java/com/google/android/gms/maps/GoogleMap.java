// Stand-in for Play services' GoogleMap: no map is drawn; it keeps the camera, markers, routes,
// circles, ground overlays and info-window listener it is given and lists the markers, routes
// and circles in the map fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** Told when the info window of a marker is tapped. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final TextView view;
    private CameraUpdate camera;
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    /**
     * Returns nothing here, unlike Play services, which returns the drawn Polyline; addCircle and
     * addGroundOverlay likewise return nothing instead of a Circle or GroundOverlay.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        show();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        show();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    /**
     * Play services has no such getter (it reads the camera through getCameraPosition), nor
     * getters for the markers, routes, circles, listener or overlays below.
     */
    public CameraUpdate getCamera() {
        return camera;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return groundOverlays;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(" at ").append(camera.target.latitude).append(", ").append(camera.target.longitude);
        }
        for (Marker marker : markers) {
            text.append("\n\u25CF ").append(marker.getTitle());
        }
        for (PolylineOptions polyline : polylines) {
            text.append("\n\u2500 route");
            for (LatLng point : polyline.getPoints()) {
                text.append(point == polyline.getPoints().get(0) ? " from " : " to ").append(point.latitude).append(", ").append(point.longitude);
            }
        }
        for (CircleOptions circle : circles) {
            text.append("\n\u25CB ").append(circle.getRadius()).append(" m around ")
                    .append(circle.getCenter().latitude).append(", ").append(circle.getCenter().longitude);
        }
        view.setText(text);
    }
}
