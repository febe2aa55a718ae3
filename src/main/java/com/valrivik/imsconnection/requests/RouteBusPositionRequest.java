/*
 * Fetches the current bus positions for one route with a POST to BASE_URL + "route/bus-positions/"
 * + routeID. The decoded array is kept as a list, and the IMS listener is told that bus positions
 * are ready; callers then read the list through getResponse.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Bus;

import java.util.Arrays;
import java.util.List;

public class RouteBusPositionRequest extends GsonRequest<Bus[]> implements Response.Listener<Bus[]>{
	
	private static final String TEMPLATE_URL = "%s%s%s";
	private static final String SERVICE_PATH = "route/bus-positions/";
	/**
	 * Null until a response is received; after that it is a fixed-size list backed by the response
	 * array.
	 */
	private List<Bus> buses;
	
	public RouteBusPositionRequest(String routeID, String userAgent, IMSConnectionError imsError,
			GenericConnectionError genericError) {
		super(Method.POST, getURL(routeID), userAgent, imsError, genericError, Bus[].class);
		// The request receives its own decoded Bus array in onResponse.
		setListener(this);
	}

	@Override
	public void onResponse(Bus[] response) {
		// The list is stored before the notification, so the listener can read it through
		// getResponse right away.
		this.buses = Arrays.asList(response);
		try {
			// The code identifies this request to the listener; listener exceptions are only logged.
			imsResponseListener.onResponse(IMSContract.IMS_ROUTE_BUS_POSITION);
		} catch (Exception e) {
			Log.e("FindDirectionsRequest", e.getMessage(), e);
		}
	}
	
	public static String getURL(String routeID) {
		// Example: route "R5" gives BASE_URL + "route/bus-positions/R5", with the id inserted
		// unencoded.
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH,
				routeID);
	}
	
	@Override
	public List<Bus> getResponse(){
		return buses;
	}
	
}
