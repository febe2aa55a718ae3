/*
 * Registers a user id with the server. The id and a token are sent as POST form parameters to
 * BASE_URL + "user/register", and the URL carries no id. The plain string reply is stored and the
 * IMS listener receives the register code; getResponse then returns the reply.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;

import java.util.HashMap;
import java.util.Map;

public class RegisterUserRequest extends GsonRequest<String> implements
		Response.Listener<String> {

	private static final String TEMPLATE_URL = "%s%s";
	private static final String SERVICE_PATH = "user/register";

	@Override
	public String getResponse() {
		// Null until the server's reply has been received in onResponse.
		return registerResponse;
	}

	private String registerResponse;

	public static String getURL() {
		Log.i("URL", String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH));
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH);
	}

	public RegisterUserRequest(String userID, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {
		// userID is assigned after super() returns, but getParams reads it only when the body is
		// built, which happens after construction.
		super(Method.POST, getURL(), userAgent, imsError, genericError, String.class);
		this.userID = userID;
		setListener(this);
	}

	/**
	 * Holds the id that getParams sends as the user-id parameter.
	 */
	private String userID;

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user-id", userID);
		params.put(IMSContract.TOKEN, getToken());
		return params;
	}

	@Override
	public void onResponse(String response) {
		// The reply is stored before the listener is notified, so it can be read back at once.
		this.registerResponse = response;

		try {
			// The code identifies this request to the listener.
			imsResponseListener.onResponse(IMSContract.IMS_REGISTER_USER_RESPONSE);
		} catch (Exception e) {
			// Only the exception message is logged here, without the stack trace.
			Log.e("registerResponse ", e.getMessage());
		}
	}

}
