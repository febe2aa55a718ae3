/*
 * Stand-in for Google Maps' BitmapDescriptor (map renderer, not available here): a marker image,
 * either a bitmap or a drawable resource, kept as given (the stand-in map draws no marker).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The image of a marker. Made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * @return the bitmap given to fromBitmap, null for a resource image
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return the resource given to fromResource, 0 for a bitmap image
     */
    public int getResourceId() {
        return resourceId;
    }
}
