/*
 * Stand-in for Google Maps' MarkerOptions (map renderer, not available here): position and image
 * of a marker to add.
 */
package com.google.android.gms.maps.model;

/**
 * Describes a marker.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * @return the image, null for the default pin
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
