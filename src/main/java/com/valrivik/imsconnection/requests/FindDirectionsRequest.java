/*
 * Asks the server for directions between two locations. The start and end coordinates go into the
 * query string of a POST URL. The request listens for its own response, keeps the returned array
 * as a list, and then tells the IMS listener that directions are ready; callers read them back
 * through getResponse.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Direction;
import com.valrivik.imsconnection.models.Location;

import java.util.Arrays;
import java.util.List;

public class FindDirectionsRequest extends GsonRequest<Direction[]> implements
		Response.Listener<Direction[]> {

	private static final String PARAM_ENCODED_TRAVEL_MODE = "encoded-travel-mode";
	private static final String SERVICE_PATH = "directions-list";
	/**
	 * The last parameter, encoded-travel-mode, is always sent with the fixed value 1111.
	 */
	private static final String TEMPLATE_URL = "%s%s?%s=%s&%s=%s&%s=%s&%s=%s&%s=1111";
	private static final String PARAM_START_LAT = "start-lat";
	private static final String PARAM_START_LON = "start-lon";
	private static final String PARAM_END_LAT = "end-lat";
	private static final String PARAM_END_LON = "end-lon";

	private List<Direction> directions;

	public FindDirectionsRequest(Location start, Location end, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {
		super(Method.POST, getURL(start, end), userAgent, imsError, genericError,
				Direction[].class);
		// The request registers itself as the response listener, so onResponse here is where the
		// decoded array arrives.
		setListener(this);
	}

	@Override
	public void onResponse(Direction[] response) {
		// The data is stored before the listener is notified, so the listener can call getResponse
		// right away. Arrays.asList gives a fixed-size list backed by the array.
		this.directions = Arrays.asList(response);
		try {
			// The code tells the listener which request finished. Exceptions from the listener are
			// logged and go no further.
			imsResponseListener.onResponse(IMSContract.IMS_DIRECTIONS_RESPONSE);
		} catch (Exception e) {
			Log.e("FindDirectionsRequest", e.getMessage(), e);
		}
	}

	/**
	 * Example: coordinates 45.1, 9.2 to 45.3, 9.4 give BASE_URL +
	 * "directions-list?start-lat=45.1&start-lon=9.2&end-lat=45.3&end-lon=9.4&encoded-travel-mode=1111".
	 */
	public static String getURL(Location start, Location end) {
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH,
				PARAM_START_LAT, start.getLatitude(), PARAM_START_LON,
				start.getLongitude(), PARAM_END_LAT, end.getLatitude(),
				PARAM_END_LON, end.getLongitude(), PARAM_ENCODED_TRAVEL_MODE);
	}

	@Override
	public List<Direction> getResponse() {
		// Null until onResponse has run.
		return directions;
	}

}
