/*
 * Fetches one stop from the service by POSTing to a URL made of the base URL, the stop path and
 * the stop id, then keeps the parsed Stop. The request is its own Volley listener, so onResponse
 * stores the result before it notifies imsResponseListener with the stop-response code.
 * getResponse returns null until a response has arrived.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Stop;

/**
 * request sender StopRequest
 */
public class StopRequest extends GsonRequest<Stop> implements Response.Listener<Stop> {

    private static final String SERVICE_PATH = "stop/";
    private static final String TEMPLATE_URL = "%s%s%s";

    private Stop stop;

    public StopRequest(String stopId, String userAgent, IMSConnectionError imsError, GenericConnectionError genericError){
        super(Method.POST, getURL(stopId), userAgent, imsError, genericError, Stop.class);
        // Registering this object as the listener routes the parsed Stop into onResponse below.
        setListener(this);
    }

    @Override
    public void onResponse(Stop response) {
        stop = response;
        try {
            imsResponseListener.onResponse(IMSContract.IMS_STOP_RESPONSE);
        } catch (Exception e) {
            // A failure raised by the listener is only logged, so it never leaves the Volley
            // callback.
            Log.e("StopRequest", e.getMessage(), e);
        }
    }

    @Override
    public Stop getResponse() {
        return stop;
    }

    /**
     * Gets the url.
     * @return the url
     */
    public static String getURL(String stopId) {
        // The parts are joined without separators: for stop id 42 the result is BASE_URL followed
        // by "stop/42", so the base URL must supply its own trailing separator.
        return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, stopId);
    }

}
