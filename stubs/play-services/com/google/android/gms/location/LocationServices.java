/*
 * Stand-in for Google Play services' LocationServices (device location service, not available
 * here): the fused location answers from the app's LocationManager (application context), GPS first, then the
 * network and fused providers.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Entry point of the location service.
 */
public final class LocationServices {

    /** The service to add to a GoogleApiClient. */
    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            return lastKnownLocation(manager);
        }
    };

    private LocationServices() {
    }

    /**
     * The last known location of the GPS provider, else of the network provider, else of the
     * fused provider; null when none has one. Used by the map's my-location layer too.
     */
    public static Location lastKnownLocation(LocationManager manager) {
        if (manager == null) {
            return null;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        return null;
    }
}
