package com.valrivik.imsconnection.models;

/**
 * Reads and writes the protected coordinates of a Location (or of any subclass) for the parcel
 * wrappers that live outside this package, such as StopItem$$Parcelable and
 * LocationItem$$Parcelable.
 */
public final class Location$$PackageHelper {

    private Location$$PackageHelper() {
    }

    public static double accessLocation$FG$latitude(Location location) {
        return location.latitude;
    }

    public static double accessLocation$FG$longitude(Location location) {
        return location.longitude;
    }

    public static void accessLocation$FS$latitude(Location location, double latitude) {
        location.latitude = latitude;
    }

    public static void accessLocation$FS$longitude(Location location, double longitude) {
        location.longitude = longitude;
    }
}
