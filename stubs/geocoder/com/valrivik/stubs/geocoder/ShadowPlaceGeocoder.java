/*
 * Stand-in for the device's geocoding backend (not available to tests): a Robolectric shadow of
 * android.location.Geocoder that answers names and coordinates from the small list of places in
 * Rome the tests and the IMS server stand-in share. It replaces Robolectric's own ShadowGeocoder
 * (which throws on getFromLocationName) when robolectric.properties lists it under "shadows".
 */
package com.valrivik.stubs.geocoder;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Geocoding over a fixed place list: a name finds the places whose "address line locality" holds
 * every word of the query; coordinates find the nearest places first.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

    private static final String LOCALITY = "Roma";
    private static final String COUNTRY = "Italia";

    /** Address line 0, latitude, longitude of each place. */
    private static final Object[][] PLACES = {
        {"Piazza Venezia 1", 41.89600, 12.48230},
        {"Via del Corso 300", 41.90070, 12.48060},
        {"Piazza del Popolo 1", 41.91060, 12.47640},
        {"Via Nazionale 200", 41.89990, 12.49200},
        {"Piazza dei Cinquecento 1", 41.90110, 12.50140},
        {"Piazza di San Giovanni in Laterano 4", 41.88600, 12.50560},
        {"Viale di Trastevere 50", 41.88330, 12.47000},
        {"Piazza di Spagna 10", 41.90580, 12.48250},
        {"Via Appia Nuova 500", 41.87000, 12.53000},
    };

    @RealObject
    private Geocoder realGeocoder;

    /**
     * Android's Geocoder asks the device's geocoding backend, but this shadow answers only from
     * the fixed place list, sorted with the nearest place to the point first.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("latitude == " + latitude);
        }
        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("longitude == " + longitude);
        }
        final double lat = latitude;
        final double lng = longitude;
        List<Object[]> places = new ArrayList<Object[]>();
        Collections.addAll(places, PLACES);
        Collections.sort(places, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return toAddresses(places, maxResults);
    }

    /**
     * A place matches when its address line plus locality contains every word of the name. No
     * match, or a blank name, gives an empty list here, while Android's Geocoder may return null.
     */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null) {
            throw new IllegalArgumentException("locationName == null");
        }
        String[] words = locationName.trim().toLowerCase(Locale.ROOT).split("[\\s,]+");
        List<Object[]> places = new ArrayList<Object[]>();
        if (locationName.trim().isEmpty()) {
            return toAddresses(places, maxResults);
        }
        for (Object[] place : PLACES) {
            String text = (place[0] + " " + LOCALITY).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                places.add(place);
            }
        }
        return toAddresses(places, maxResults);
    }

    private static double distance(Object[] place, double latitude, double longitude) {
        double dLat = (Double) place[1] - latitude;
        double dLng = ((Double) place[2] - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }

    private List<Address> toAddresses(List<Object[]> places, int maxResults) {
        Locale locale = null;
        if (realGeocoder != null) {
            locale = ReflectionHelpers.getField(realGeocoder, "mLocale");
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        List<Address> addresses = new ArrayList<Address>();
        for (Object[] place : places) {
            if (addresses.size() >= maxResults) {
                break;
            }
            Address address = new Address(locale);
            address.setAddressLine(0, (String) place[0]);
            address.setLocality(LOCALITY);
            address.setCountryName(COUNTRY);
            address.setLatitude((Double) place[1]);
            address.setLongitude((Double) place[2]);
            addresses.add(address);
        }
        return addresses;
    }
}
