/*
 * Stand-in for Google Maps' Marker (map renderer, not available here): a marker the map keeps.
 */
package com.google.android.gms.maps.model;

/**
 * A marker on the map, made by GoogleMap.addMarker.
 */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final BitmapDescriptor icon;

    /**
     * @param id      unique on its map
     * @param options position and image
     */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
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
