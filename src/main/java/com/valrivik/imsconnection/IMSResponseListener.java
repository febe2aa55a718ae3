/*
 * Callback that receives an int request code; implementations are allowed to throw any exception.
 */
package com.valrivik.imsconnection;

public interface IMSResponseListener {

	public void onResponse(int requestCode)
			throws Exception;

}
