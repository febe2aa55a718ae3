/*
 * Stand-in for Google Play services' Api (device location service, not available here): names a
 * service a GoogleApiClient is built for, such as LocationServices.API.
 */
package com.google.android.gms.common.api;

/**
 * One service of the client.
 */
public final class Api {

    public Api() {
    }
}
