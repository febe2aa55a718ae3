/*
 * Uploads a user's favourites to the service as a POST form with the user id, the favourites
 * string and a token, and keeps the raw string reply. The constructor stores the id and favourites
 * after calling super, and getParams reads them later, when Volley builds the body. On a reply,
 * onResponse stores the string and notifies imsResponseListener with the store-favourites code,
 * and it logs any exception from that listener.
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

public class StoreFavouritesRequest extends GsonRequest<String> implements Response.Listener<String> {

    private static final String SERVICE_PATH = "user/store-favourites";
    private static final String TEMPLATE_URL = "%s%s";

    private String storeFavouritesResponse;
    private String userID;
    private String favourites;

    public StoreFavouritesRequest(String userID, String favourites, String userAgent, IMSConnectionError imsError, GenericConnectionError genericError) {

        super(Method.POST, getURL(), userAgent, imsError, genericError, String.class);
        this.userID = userID;
        this.favourites = favourites;
        this.setListener(this);
    }

    @Override
    public String getResponse() {

        return storeFavouritesResponse;
    }

    public static String getURL() {

        // Logs the URL at info level on every call, including the call the constructor makes.
        Log.i("URL", String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH));
        return String.format(TEMPLATE_URL, IMSContract.BASE_URL, SERVICE_PATH);
    }

    /**
     * Volley form-encodes this map as the POST body; the keys user-id and favourites are the field
     * names the service receives.
     */
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = new HashMap<>();
        params.put("user-id", userID);
        params.put("favourites", favourites);
        // getToken comes from GsonRequest; the token travels as a form field under the
        // IMSContract.TOKEN key.
        params.put(IMSContract.TOKEN, getToken());
        return params;
    }

    @Override
    public void onResponse(String response) {

        storeFavouritesResponse = response;

        try {
            imsResponseListener.onResponse(IMSContract.IMS_STORE_FAVOURITES_RESPONSE);
        } catch (Exception e) {
            // Only the message is logged here, without the stack trace.
            Log.e("storeResponse ", e.getMessage());
        }
    }
}
