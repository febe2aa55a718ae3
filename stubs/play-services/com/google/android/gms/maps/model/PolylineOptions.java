/*
 * Stand-in for Google Maps' PolylineOptions (map renderer, not available here): points, colour and
 * width of a line to add.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a polyline. Defaults: black, 10 pixels wide.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color = 0xff000000;
    private float width = 10;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /**
     * @param color an ARGB colour value
     */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * @param width in screen pixels
     */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
