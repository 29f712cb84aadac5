// Stand-in for Play services' SupportMapFragment: a support fragment whose view lists what its
// GoogleMap stand-in is given.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private OnMapReadyCallback callback;

    /**
     * Only the latest callback is kept; Play services calls every callback it is given.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
        if (map != null) {
            callback.onMapReady(map);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(Color.rgb(200, 230, 200));
        view.setTextColor(Color.BLACK);
        map = new GoogleMap(view);
        if (callback != null) {
            callback.onMapReady(map);
        }
        return view;
    }
}
