/*
 * Callbacks that ErrorListener calls, one per kind of failure; httpError receives the Volley
 * response when one is present.
 */
package com.valrivik.imsconnection.error;

import com.android.volley.NetworkResponse;

public interface GenericConnectionError {
	
	public void timeOutError();
	public void authFailureError();
	public void serverError();
	public void noConnectionError();
	public void parseError();
	public void genericError();
	public void httpError(NetworkResponse response);

}
