/*
 * Requests the route shape for a stop and a line with a POST whose query string carries both ids.
 * From the returned Route it keeps only the encoded polyline string, and then tells the IMS
 * listener that the polyline is ready.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Route;

public class PolylineRequest extends GsonRequest<Route> implements
		Response.Listener<Route> {

	/**
	 * The template joins the base URL, the path ending in '?', and two name=value pairs.
	 */
	private static final String TEMPLATE_URL = "%s%s%s=%s&%s=%s";
	private static final String SERVICE_PATH = "route/polyline?";
	private static final String STOP_ID = "stopID";
	private static final String LINE_ID = "lineID";
	private String polyline;

	public PolylineRequest(String stopID, String lineID, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {

		super(Method.POST, getURL(stopID, lineID), userAgent, imsError,
				genericError, Route.class);
		setListener(this);
	}

	@Override
	public void onResponse(Route response) {
		// Only the encoded polyline is kept; the rest of the Route is dropped. getResponse returns
		// this string, not the Route.
		this.polyline = response.getEncodedPolyline();
		try {
			// The code identifies this request to the listener; listener exceptions are only logged.
			imsResponseListener.onResponse(IMSContract.IMS_ROUTE_POLYLINE);
		} catch (Exception e) {
			Log.e("PolylineRequest", e.getMessage(), e);
		}

	}

	/**
	 * Example: stop "S1" and line "L2" give BASE_URL + "route/polyline?stopID=S1&lineID=L2". The
	 * ids are inserted without URL encoding.
	 */
	public static String getURL(String stopID, String lineID) {
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, STOP_ID,
				stopID, LINE_ID, lineID);
	}

	@Override
	public String getResponse() {
		// Null until onResponse has run.
		return polyline;
	}

}
