/*
 * Sends user account calls to the server the same way the transit manager does. Each method builds
 * a request with the stored error handlers, attaches the listener and a 12-second single-attempt
 * retry policy, and queues it through AppController. The setters must run before any call. The
 * last request is kept so the listener can read its response through getRequest.
 */
package com.valrivik.memovo.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.requests.GetUserRequest;
import com.valrivik.imsconnection.requests.RegisterUserRequest;
import com.valrivik.imsconnection.requests.StoreFavouritesRequest;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.helper.UserAgentHelper;

public class UserServiceManager implements UserService {

    private static final int MY_SOCKET_TIMEOUT_MS = 12000;
    private IMSConnectionError imsConnectionError;

    private GenericConnectionError genericConnectionError;

    private IMSResponseListener imsResponseListener;

    /**
     * Overwritten by every call, so getRequest reflects only the newest of findUser, registerUser
     * and storeFavourites.
     */
    private GsonRequest request;

    /**
     * One attempt with a 12000 ms timeout and no retries, as in the transit manager.
     */
    private RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1.0F);

    @Override
    public void findUser(String id)  {
        request = new GetUserRequest(id, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void registerUser(String userData) {
           request = new RegisterUserRequest(userData, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void storeFavourites(String id, String favourites)  {
        // The user id and the favourites string go into one request, and the server call completes
        // after this method returns.
        request = new StoreFavouritesRequest(id, favourites, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Null until one of the three calls has run.
     */
    public GsonRequest getRequest() {
        return this.request;
    }

    public void setImsConnectionError(IMSConnectionError imsConnectionError) {
        this.imsConnectionError = imsConnectionError;
    }

    public void setGenericConnectionError(GenericConnectionError genericConnectionError) {
        this.genericConnectionError = genericConnectionError;
    }

    public void setImsResponseListener(IMSResponseListener imsResponseListener) {
        this.imsResponseListener = imsResponseListener;
    }
}
