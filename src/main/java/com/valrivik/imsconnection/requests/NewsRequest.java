/*
 * Fetches the news categories with a POST to BASE_URL + "news". It converts the array to a list
 * and notifies the IMS listener with the news code. Unlike the other requests here, it keeps the
 * IMS listener in its own field, set through its overridden setImsResponseListener, and onResponse
 * calls that field.
 */
package com.valrivik.imsconnection.requests;

import android.util.Log;

import com.android.volley.Response;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.NewsCategory;

import java.util.Arrays;
import java.util.List;

public class NewsRequest extends GsonRequest<NewsCategory[]> implements
		Response.Listener<NewsCategory[]> {

	private static final String TEMPLATE_URL = "%s%s";
	private static final String SERVICE_PATH = "news";

	private List<NewsCategory> newsCategories;
	/**
	 * This field is the one onResponse notifies, and only setImsResponseListener below assigns it.
	 * It must be set before a response arrives.
	 */
	private IMSResponseListener imsResponseListener;

	public NewsRequest(String userAgent, IMSConnectionError imsError,
			GenericConnectionError genericError) {
		super(Method.POST, getURL(), userAgent, imsError, genericError,
				NewsCategory[].class);
		// The request receives its own parsed response in onResponse.
		setListener(this);
	}

	@Override
	public void onResponse(NewsCategory[] response) {
		// The categories are stored before the listener is notified. A null response would throw
		// here, before the listener is called.
		this.newsCategories = Arrays.asList(response);
		try {
			// The code identifies this request to the listener; listener exceptions are only logged.
			imsResponseListener.onResponse(IMSContract.IMS_NEWS_RESPONSE);
		} catch (Exception e) {
			Log.e("FindDirectionsRequest", e.getMessage(), e);
		}
	}

	@Override
	public List<NewsCategory> getResponse() {
		// Null until a response has been received.
		return newsCategories;
	}

	public static String getURL() {
		return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH);
	}

	@Override
	public void setImsResponseListener(IMSResponseListener imsResponseListener) {
		this.imsResponseListener = imsResponseListener;

	}
}
