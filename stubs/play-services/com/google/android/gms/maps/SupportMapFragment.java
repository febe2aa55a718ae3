/*
 * Stand-in for Google Maps' SupportMapFragment (map renderer, not available here): a plain support
 * Fragment holding one GoogleMap. No renderer is rebuilt: its view is a plain view of one solid
 * colour that draws nothing of the map and takes no taps; the GoogleMap keeps what the app sets.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment showing a map.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * @return the map of this fragment, the same one for its whole life
     */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xffe9e5dc);
        return view;
    }

    @Override
    public void onDestroy() {
        if (map != null && map.isMyLocationEnabled()) {
            map.setMyLocationEnabled(false);
        }
        super.onDestroy();
    }
}
