/*
 * Callbacks for server errors, one for each status in IMSResponseStatusCode other than OK and
 * OK_GTFS.
 */
package com.valrivik.imsconnection.error;

public interface IMSConnectionError {
	
	void conflictError();
	void badRequestError();
	void notFoundError();
	void forbiddenError();
	void internalServerError();
	void notImplementedError();
	void upgradeRequiredError();
	
}
