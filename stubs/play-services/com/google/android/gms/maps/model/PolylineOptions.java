/*
 * Stand-in for Google Maps' PolylineOptions (map renderer, not available here): the points of a
 * line to add. The stand-in map draws no line, so colour and width are taken and not kept.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a polyline.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /**
     * @param color an ARGB colour value
     */
    public PolylineOptions color(int color) {
        return this;
    }

    /**
     * @param width in screen pixels
     */
    public PolylineOptions width(float width) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
