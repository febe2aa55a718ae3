/*
 * Stand-in for Google Maps' Polyline (map renderer, not available here): a line the map keeps.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A line on the map, made by GoogleMap.addPolyline from the options it was given.
 */
public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
