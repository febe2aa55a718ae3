/*
 * Fetches a single user by id with a POST to BASE_URL + "user/" + id. It keeps the decoded User
 * and then signals the IMS listener with the get-user code. getResponse returns that User
 * afterwards.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.User;

public class GetUserRequest extends GsonRequest<User> implements Response.Listener<User> {

	private static final String TEMPLATE_URL = "%s%s%s";
	private static final String SERVICE_PATH = "user/";

	public GetUserRequest(String userID, String userAgent,
			IMSConnectionError imsError, GenericConnectionError genericError) {
		super(Method.POST, getURL(userID), userAgent, imsError, genericError,
				User.class);
		// The request is its own Volley listener, so the decoded User arrives in onResponse below.
		setListener(this);
	}

	@Override
	public User getResponse() {
		// Null until a response has arrived.
		return user;
	}

	private User user;

	public static String getURL(String userID) {
		// The logged URL is built the same way as the one returned, so both are always identical.
		Log.i("URL_GET_USER", String.format(TEMPLATE_URL, IMSContract.BASE_URL,
				SERVICE_PATH, userID));
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH, userID);
	}

	@Override
	public void onResponse(User response) {
		// The user is stored first so that a listener reacting to the code can read it through
		// getResponse.
		this.user = response;
		try {
			// The code identifies this request to the listener; listener exceptions are only logged.
			imsResponseListener.onResponse(IMSContract.IMS_GET_USER_RESPONSE);
		} catch (Exception e) {
			Log.e("GetUserRequest ", "", e);
		}
	}

}
