/*
 * Constants shared by the connection code: the REST base URL, the form key for the token, numeric
 * request codes, and HTTP header names and values.
 */
package com.valrivik.imsconnection;

public class IMSContract {

    private static final String HOST_PRE_PROD = "preprod.transit.example:8080";
    private static final String HOST_PROD = "ims.transit.example";
    private static final String HOST = "192.168.0.149:8080";
    private static final String SERVICE_PATH = "/IMS/rest/";

    /**
     * GsonRequest.getParams stores the token under this key. The field is not final, so other code
     * can reassign it at runtime.
     */
    public static String TOKEN = "token";
    private static final String VERSION = "v2/";
    /**
     * The host comes from the system property "ims.host" when set (runs and tests point it at this
     * machine), else HOST_PROD.
     */
    public static final String BASE_URL = String.format("http://%s%s%s", System.getProperty("ims.host", HOST_PROD), SERVICE_PATH, VERSION);

    /**
     * These are distinct codes from 0 to 11. Each must stay unique so that one code can be told
     * apart from another.
     */
    public static final int IMS_STOP_RESPONSE = 0;
    public static final int IMS_STOP_AROUND_RESPONSE = 1;
    public static final int IMS_DIRECTIONS_RESPONSE = 2;
    public static final int IMS_LINE_RESPONSE = 3;
    public static final int IMS_NEWS_RESPONSE = 4;
    public static final int IMS_REGISTER_USER_RESPONSE = 5;
    public static final int IMS_ROUTE_BUS_POSITION = 6;
    public static final int IMS_GET_USER_RESPONSE = 7;
    public static final int IMS_STORE_FAVOURITES_RESPONSE = 8;
    public static final int IMS_ROUTE_POLYLINE = 9;
    public static final int IMS_ROUTE_TIME_TABLE = 10;
    public static final int IMS_STOP_DEPARTURES = 11;
    
    // Request property keys
	public static final String CONTENT_TYPE = "Content-Type";
	/**
	 * GsonRequest checks this header's value against GZIP to choose between its gzip and plain
	 * parsers.
	 */
	public static final String CONTENT_ENCODING = "Content-Encoding";
	/**
	 * GsonRequest sends this header with the value GZIP on every request.
	 */
	public static final String ACCEPT_ENCODING = "Accept-Encoding";
	public static final String USER_AGENT = "User-Agent";

	// Request property values
	public static final String GZIP = "gzip";
	public static final String TYPE = "application/x-www-form-urlencoded";
	
}
