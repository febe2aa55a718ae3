/*
 * Lists server status names, and for every constant toString returns the same text as name().
 */
package com.valrivik.imsconnection;

public enum IMSResponseStatusCode {

	OK("OK"),
	OK_GTFS("OK_GTFS"),
	BAD_REQUEST("BAD_REQUEST"),
	FORBIDDEN("FORBIDDEN"),
	NOT_FOUND("NOT_FOUND"),
	UPGRADE_REQUIRED("UPGRADE_REQUIRED"),
	INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
	NOT_IMPLEMENTED("NOT_IMPLEMENTED"),
	CONFLICT("CONFLICT");
	
	private final String text;

	private IMSResponseStatusCode(String text){
		this.text = text;
	}
	
	@Override
	public String toString() {
		return this.text;
	}
	
}
