/*
 * Loads the departures for one stop with a POST to BASE_URL + "stop-departures/" + stopID. It
 * keeps the decoded Stop, signals the IMS listener with the stop-departures code, and then hands
 * the Stop back through getResponse.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Stop;

public class StopDeparturesRequest extends GsonRequest<Stop> implements
		Response.Listener<Stop> {

	private static final String TEMPLATE_URL = "%s%s%s";
	private static final String SERVICE_PATH = "stop-departures/";

	public StopDeparturesRequest(String stopID, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {
		super(Method.POST, getURL(stopID), userAgent, imsError, genericError,
				Stop.class);
		// Registering itself means the decoded Stop arrives in onResponse below.
		setListener(this);
	}

	/**
	 * Null until onResponse stores the server's answer.
	 */
	private Stop stop;

	@Override
	public void onResponse(Stop response) {
		// The stop is stored before the listener is notified, so it is already readable when the
		// listener runs.
		this.stop = response;
		try {
			// The code identifies this request to the listener; listener exceptions are only
			// logged.
			imsResponseListener.onResponse(IMSContract.IMS_STOP_DEPARTURES);
		} catch (Exception e) {
			Log.e("FindDirectionsRequest", e.getMessage(), e);
		}
	}

	public static String getURL(String stopID) {
		// Example: stop id "100" gives BASE_URL + "stop-departures/100".
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, stopID);
	}

	@Override
	public Stop getResponse() {
		return stop;
	}
}
