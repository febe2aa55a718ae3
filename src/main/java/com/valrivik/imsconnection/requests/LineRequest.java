/*
 * Loads the full data of one line with a POST to BASE_URL + "linecomplete/" + lineID. It stores
 * the decoded Line and then notifies the IMS listener with the line-response code, after which
 * getResponse returns it.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Line;

public class LineRequest extends GsonRequest<Line> implements Response.Listener<Line> {

	private static final String TEMPLATE_URL = "%s%s%s";
	private static final String SERVICE_PATH = "linecomplete/";

	public LineRequest(String lineID, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {
		super(Method.POST, getURL(lineID), userAgent, imsError, genericError,
				Line.class);
		// Self-registration routes the decoded Line into onResponse below.
		setListener(this);
	}

	@Override
	public Line getResponse() {
		// Null until onResponse has stored the server's answer.
		return line;
	}

	private Line line;

	public static String getURL(String lineID) {
		// The id is appended as is, without encoding. Example: id "12" gives BASE_URL +
		// "linecomplete/12".
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, lineID);
	}

	@Override
	public void onResponse(Line response) {
		// The line is stored before the listener is called, so the listener can read it back at
		// once.
		this.line = response;
		try {
			// The code identifies this request to the listener; listener exceptions are only logged.
			imsResponseListener.onResponse(IMSContract.IMS_LINE_RESPONSE);
		} catch (Exception e) {
			Log.e("LineRequest", e.getMessage(), e);
		}
	}

}
