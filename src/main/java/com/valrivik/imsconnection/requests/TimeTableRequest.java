/*
 * Fetches the timetable for one id by POSTing to the timetable path followed by that id, and keeps
 * the parsed Route. The request is its own Volley listener: onResponse stores the route, then
 * notifies imsResponseListener with the route-timetable code and logs any listener exception.
 * getResponse returns null until then.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Route;

/**
 * request sender TimeTableRequest
 */
public class TimeTableRequest extends GsonRequest<Route> implements Response.Listener<Route> {

    private static final String SERVICE_PATH = "timetable/";
    private static final String TEMPLATE_URL = "%s%s%s";

    private Route route;

    public TimeTableRequest(String timetableId, String userAgent, IMSConnectionError imsError, GenericConnectionError genericError){
        super(Method.POST, getURL(timetableId), userAgent, imsError, genericError, Route.class);
        setListener(this);
    }

    @Override
    public void onResponse(Route response) {
        route = response;
        try {
            imsResponseListener.onResponse(IMSContract.IMS_ROUTE_TIME_TABLE);
        } catch (Exception e) {
            Log.e("TimeTableRequest", e.getMessage(), e);
        }
    }

    @Override
    public Route getResponse() {
        return route;
    }

    /**
     * Gets the url.
     * @return the url
     */
    public static String getURL(String timetableId) {
        // For id 7 this gives BASE_URL followed by "timetable/7"; the id is inserted as given and
        // is not URL-encoded.
        return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, timetableId);
    }

}
