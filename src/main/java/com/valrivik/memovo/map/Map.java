/*
 * Wraps a GoogleMap shown in a SupportMapFragment, placed as a child of the host fragment inside
 * the container resFrameLayout. Calls must follow the host's lifecycle. onActivityCreated attaches
 * the map fragment if it is absent, then onResume gets and configures the GoogleMap once. Every
 * other method uses the map field, so each needs a successful onResume first. Markers added with a
 * data object are indexed by marker id, so click listeners can look up the caller's object, and
 * clearMap empties both the map and that index.
 */
package com.valrivik.memovo.map;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valrivik.memovo.helper.DrawableHelper;

import java.util.HashMap;
import java.util.List;

public class Map {

    private Fragment fragment;
    private GoogleMap map;
    private int resFrameLayout;
    /**
     * Marker id to caller data; only the overloads that take a data object add entries, so
     * text-only markers have none.
     */
    private HashMap<String, Object> markers;

    public static final int DEFAULT_ZOOM = 17;
    /**
     * Camera target set by setUpMap before any position is known.
     */
    protected final double DEFAULT_LATITUDE = 41.962249;
    protected final double DEFAULT_LONGITUDE = 12.518551;

    public Map(Fragment fragment, int resFrameLayout) {

        this.fragment = fragment;
        this.resFrameLayout = resFrameLayout;
        this.markers = new HashMap<String, Object>();

    }

    public void addMarkerWithText(double lat, double lng, String text, int drawableFrame){

        MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(lat, lng));
        // The text is drawn onto the drawable resource, and the resulting bitmap becomes the
        // marker icon.
        mo.icon(BitmapDescriptorFactory.fromBitmap(DrawableHelper.writeTextOnDrawable(fragment.getResources(), drawableFrame, text)));
        map.addMarker(mo);

    }

    public void addMarkerWithText(double lat, double lng, String text, int drawableFrame, Object data){

        MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(lat, lng));
        mo.icon(BitmapDescriptorFactory.fromBitmap(DrawableHelper.writeTextOnDrawable(fragment.getResources(), drawableFrame, text)));
        Marker marker = map.addMarker(mo);
        markers.put(marker.getId(), data);

    }

    public void addMarker(double lat, double lng, int icon, Object data){

        Marker marker = addMarker(lat, lng, icon);
        markers.put(marker.getId(), data);

    }

    public Marker addMarker(double lat, double lng, int icon){

        MarkerOptions mo = new MarkerOptions();
        mo.position(new LatLng(lat, lng));
        mo.icon(BitmapDescriptorFactory.fromResource(icon));
        return map.addMarker(mo);

    }

    /**
     * coordinates must not be null here because they are iterated; the list overload of
     * addPolyline checks this and returns null instead.
     */
    public PolylineOptions polylineOptions(List<LatLng> coordinates, int colorRes, float width){

        PolylineOptions polylines = new PolylineOptions();

        for(LatLng point : coordinates){

            polylines.add(point);

        }

        // The colour resource is resolved through the fragment's resources.
        polylines.color(fragment.getResources().getColor(colorRes));
        polylines.width(width);

        return polylines;

    }

    public Polyline addPolyline(PolylineOptions polyline){

        return map.addPolyline(polyline);

    }

    public Polyline addPolyline(List<LatLng> coordinates, int colorRes, float width){

        if(coordinates != null)
            return addPolyline(polylineOptions(coordinates, colorRes, width));
        else
            return null;

    }

    public void setOnMapClickListener(GoogleMap.OnMapClickListener omcl){

        map.setOnMapClickListener(omcl);

    }

    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener omclistener){

        map.setOnMarkerClickListener(omclistener);

    }

    public void onResume() throws MapSetupException {
        setUpMap();
    }

    public void onActivityCreated() {
        createMap();
    }

    public void setCenter(LatLng point, int zoom){
        setCenter(point, zoom, 0, 0);
    }

    /**
     * The camera is animated rather than moved; the two-argument overload passes tilt 0 and
     * bearing 0.
     */
    public void setCenter(LatLng point, int zoom, float tilt, float bearing){

        CameraPosition position = new CameraPosition.Builder()
                .zoom(zoom)
                .target(point)
                .tilt(tilt)
                .bearing(bearing)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));


    }

    public void setCenter(Location point, int zoom, float tilt, float bearing){

        // The Location overloads do nothing for a null point, so the camera stays where it is.
        if(point != null)
            setCenter(new LatLng(point.getLatitude(), point.getLongitude()), zoom, tilt, bearing);

    }

    public void setCenter(Location point, int zoom, float tilt){

        if(point != null)
            setCenter(new LatLng(point.getLatitude(), point.getLongitude()), zoom, tilt, 0);

    }

    public void setCenter(Location point){

        if(point != null)
            setCenter(new LatLng(point.getLatitude(), point.getLongitude()), DEFAULT_ZOOM);

    }

    public void clearMap(){

        map.clear();
        markers.clear();

    }

    /**
     * Returns the live index, not a copy, so the caller's changes affect later lookups.
     */
    public HashMap<String, Object> getMarkers(){

        return markers;

    }

    public Location getCurrentPosition(){

        // Can be null until the my-location layer has a fix.
        return map.getMyLocation();

    }

    public void setOnMyLocationChangeListener(GoogleMap.OnMyLocationChangeListener listener){

        map.setOnMyLocationChangeListener(listener);

    }

    private void setUpMap() throws MapSetupException{

        try {
            // The null check runs setup once, so later onResume calls keep the configured map and
            // its current camera instead of jumping back to the default point.
            if (map == null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                map = ((SupportMapFragment) fragmentManager.findFragmentById(resFrameLayout)).getMap();

                // The my-location dot stays on while the built-in zoom, my-location, compass and
                // toolbar controls are hidden.
                map.setMyLocationEnabled(true);

                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE), DEFAULT_ZOOM));

            }
        }catch (Exception e){
            // Any failure, such as a missing map fragment or a failed cast, is logged and rethrown
            // as MapSetupException; if map is still null, the next onResume tries again.
            Log.e("Map", e.getMessage(), e);
            throw new MapSetupException();
        }

    }

    private void createMap(){

        FragmentManager fm = fragment.getChildFragmentManager();
        // This local shadows the host fragment field, so below, fragment means the map fragment.
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentById(resFrameLayout);

        // A map fragment is created only when none is found, so one restored with the host is
        // reused. commit runs asynchronously, so findFragmentById may not see the new fragment
        // until the transaction has executed.
        if(fragment == null){

            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(resFrameLayout, fragment).commit();

        }

    }

}
