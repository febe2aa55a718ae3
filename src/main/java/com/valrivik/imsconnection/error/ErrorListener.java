/*
 * Volley error listener that routes each failure to exactly one GenericConnectionError callback.
 */
package com.valrivik.imsconnection.error;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {
	
	/**
	 * This is set through setGenericConnectionError and used without a null check, so it must be
	 * set before any error arrives.
	 */
	private GenericConnectionError genericConnectionError;

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkResponse response = error.networkResponse;

        // An error that carries an HTTP response always goes to httpError, whatever its class. The
        // type checks below apply only when there is no response.
        if(response != null){
            genericConnectionError.httpError(response);
        }
        else if (error instanceof TimeoutError) {
        	genericConnectionError.timeOutError();
        }
        else if (error instanceof AuthFailureError) {
        	genericConnectionError.authFailureError();
        }
        else if (error instanceof ServerError) {
        	genericConnectionError.serverError();
        }
        else if (error instanceof NoConnectionError || error instanceof NetworkError) {
        	genericConnectionError.noConnectionError();
        }
        else if (error instanceof ParseError){
        	genericConnectionError.parseError();
        }
        else {
        	genericConnectionError.genericError(); 
        }
	}

	public void setGenericConnectionError(GenericConnectionError genericConnectionError) {
		this.genericConnectionError = genericConnectionError;
	}

}
