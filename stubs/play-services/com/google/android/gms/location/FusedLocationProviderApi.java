/*
 * Stand-in for Google Play services' FusedLocationProviderApi (device location service, not
 * available here): the location calls LocationServices.FusedLocationApi offers.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location answers through a connected client.
 */
public interface FusedLocationProviderApi {

    /**
     * @return the best last known location of the device, or null when there is none
     */
    Location getLastLocation(GoogleApiClient client);
}
