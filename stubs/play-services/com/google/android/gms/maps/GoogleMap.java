/*
 * Stand-in for Google Maps' GoogleMap (map renderer, not available here): keeps the markers,
 * polylines and camera the app sets and clears, and draws nothing (SupportMapFragment's view is one
 * solid colour). Camera moves happen at once (no animation). The my-location layer follows the GPS
 * provider of the app's LocationManager.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment.
 */
public final class GoogleMap {

    /** Told when the map is tapped away from any marker. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Told when a marker is tapped; returns true when it handled the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told each time the my-location layer gets a new fix. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int nextId;

    private OnMyLocationChangeListener onMyLocationChangeListener;

    private LocationManager locationManager;
    private Location myLocation;

    private final LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and polyline; the camera and the my-location layer stay.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /**
     * Moves the camera at once, like moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Turning the layer on starts from the last known location and asks the app's LocationManager
     * for GPS updates on the main looper; turning it off stops them.
     *
     * @throws SecurityException without the location permission
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == isMyLocationEnabled()) {
            return;
        }
        if (enabled) {
            Context context = fragment.getContext();
            if (context == null) {
                throw new IllegalStateException("The map fragment is not attached");
            }
            LocationManager manager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            myLocation = LocationServices.lastKnownLocation(manager);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationListener, Looper.getMainLooper());
            locationManager = manager;
        } else {
            locationManager.removeUpdates(myLocationListener);
            locationManager = null;
        }
    }

    public boolean isMyLocationEnabled() {
        return locationManager != null;
    }

    /**
     * @return the latest fix of the my-location layer, null when it is off or has none
     */
    public Location getMyLocation() {
        return isMyLocationEnabled() ? myLocation : null;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    /**
     * This map takes no taps, so the listener is never told.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /**
     * This map takes no taps, so the listener is never told.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * @return the markers on the map, oldest first (read-only)
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * @return the polylines on the map, oldest first (read-only)
     */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
