/*
 * Asks the service for stops near a coordinate by POSTing to the stoparound path with lon and lat
 * query parameters, and exposes the answer as a List of Stop. As its own Volley listener, the
 * request stores the parsed array on success and then notifies imsResponseListener with the
 * stops-around code. getResponse stays null before that.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Stop;

import java.util.Arrays;
import java.util.List;

/**
 * request sender StopsAroundRequest
 */
public class StopsAroundRequest extends GsonRequest<Stop[]> implements Response.Listener<Stop[]> {

    private static final String SERVICE_PATH = "stoparound";
    private static final String TEMPLATE_URL = "%s%s?%s=%s&%s=%s";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lon";

    private List<Stop> stops;

    public StopsAroundRequest(double latitude, double longitude, String userAgent, IMSConnectionError imsError, GenericConnectionError genericError){
        super(Method.POST, getURL(latitude, longitude), userAgent, imsError, genericError, Stop[].class);
        setListener(this);
    }

    @Override
    public void onResponse(Stop[] response) {
        // Arrays.asList wraps the array in a fixed-size list, so callers can replace elements, but
        // add or remove throws UnsupportedOperationException.
        stops = Arrays.asList(response);
        try {
            imsResponseListener.onResponse(IMSContract.IMS_STOP_AROUND_RESPONSE);
        } catch (Exception e) {
            Log.e("FindDirectionsRequest", e.getMessage(), e);
        }
    }

    @Override
    public List<Stop> getResponse() {
        return stops;
    }

    /**
     * Gets the url.
     * @param latitude the latitude
     * @param longitude the longitude
     * @return the url
     */
    public static String getURL(double latitude, double longitude) {
        // Longitude comes first: for lat 45.46 and lon 9.19 the query is ?lon=9.19&lat=45.46. %s
        // uses Double.toString, so the digits do not depend on the locale, but very small values
        // such as 0.0001 appear as 1.0E-4.
        return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, LONGITUDE, longitude, LATITUDE, latitude);
    }

}
