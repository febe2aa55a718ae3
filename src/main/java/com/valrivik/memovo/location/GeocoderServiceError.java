/*
 * Listener for geocoding failures, kept apart from the success callback.
 */
package com.valrivik.memovo.location;

public interface GeocoderServiceError {

    void invalidLatLngUsed();
    void serviceNotAvailable();
    void noInternetConnection();

}
