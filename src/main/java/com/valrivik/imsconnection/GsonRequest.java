/*
 * Base class for Volley requests whose JSON reply Gson maps onto a fixed class. The constructor
 * sets up three things: the error listener, a Gson instance with a Location adapter, and headers
 * that ask for gzip and carry the caller's user agent. On a reply, parseNetworkResponse either
 * inflates a gzip body or decodes a plain one, and toIMSResponse then parses it leniently and
 * attaches cache headers. deliverResponse passes the object to the listener given through
 * setListener, so that setter must be called before delivery.
 */
package com.valrivik.imsconnection;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.valrivik.imsconnection.error.ErrorListener;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.helper.EncryptionUtils;
import com.valrivik.imsconnection.helper.LocationAdapter;
import com.valrivik.imsconnection.models.Location;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Make a request and return a parsed object from JSON.
 * 
 * 
 * @param <T>
 *            JSON type of response expected
 */
public abstract class GsonRequest<T> extends Request<T> {

	private final Class<T> clazz;
	private Map<String, String> headers;
	private Response.Listener<T> listener;
	private Gson gson;
	private IMSConnectionError imsConnectionError;
	protected IMSResponseListener imsResponseListener;

	public GsonRequest(int method, String url, String userAgent,
			IMSConnectionError imsConnectionError,
			GenericConnectionError genericConnectionError, Class<T> clazz) {
		// A new ErrorListener is made for each request. Its GenericConnectionError can only be
		// injected after super has run, which is why the cast below follows this call.
		super(method, url, new ErrorListener());
		this.clazz = clazz;
		GsonBuilder builder = new GsonBuilder();
		// Every Location in a reply is built by LocationAdapter, which may return a Stop instead.
		builder.registerTypeAdapter(Location.class, new LocationAdapter());
		this.gson = builder.create();
		this.imsConnectionError = imsConnectionError;
		initHeaders(userAgent);
		((ErrorListener) getErrorListener()).setGenericConnectionError(genericConnectionError);
	}

	private void initHeaders( String userAgent ) {
		headers = new HashMap<String, String>();
		headers.put(IMSContract.ACCEPT_ENCODING, IMSContract.GZIP);
		headers.put(IMSContract.USER_AGENT, userAgent);
	}

	/**
	 * The token is the current epoch milliseconds, as a decimal string, passed through
	 * EncryptionUtils.encrypt. Its value therefore depends on when it is built.
	 */
	protected String getToken() {
		String date = String.valueOf((new Date()).getTime());
		return EncryptionUtils.encrypt(date);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}
	
	@Override 
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// getToken runs on every getParams call, so the token is never reused from an earlier
		// call.
		params.put(IMSContract.TOKEN, getToken());
		return params;
	}

	@Override
	protected void deliverResponse(T response) {
		// listener is used without a null check, so setListener must have run before any response
		// arrives.
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// A gzip body is inflated first. Any other body is decoded directly as text.
			if (isGzipped(response)) {
				return gzipParser(response);
			}
			return defaultParser(response);
		} catch (IOException e) {
			// Only an IOException from reading or inflating the body is turned into a ParseError
			// here.
			Log.e("",  "error", e);
			return Response.error(new ParseError(e));
		}
	}

	protected void setListener(Response.Listener<T> listener) {
		this.listener = listener;
	}

	/**
	 * This is true only when the header map has the exact key Content-Encoding and its value
	 * equals gzip ignoring case, as "GZIP" does. A null or empty map counts as not compressed.
	 */
	private boolean isGzipped(NetworkResponse response) {
		Map<String, String> headers = response.headers;
		return !(headers == null || headers.isEmpty() || !headers
				.containsKey(IMSContract.CONTENT_ENCODING) || !headers.get(IMSContract.CONTENT_ENCODING)
				.equalsIgnoreCase(IMSContract.GZIP));
	}

	private Response<T> gzipParser(NetworkResponse response)
			throws IOException {
		// readLine strips line terminators, so the joined string contains no line breaks.
		String line, jsonString = "";
		GZIPInputStream gStream = new GZIPInputStream(new ByteArrayInputStream(
				response.data));
		// No charset is named here, so the platform default is used. defaultParser instead takes
		// the charset from the headers.
		InputStreamReader reader = new InputStreamReader(gStream);
		BufferedReader in = new BufferedReader(reader);
		try {
			while ((line = in.readLine()) != null) {
				jsonString += line;
			}
		} finally {
			reader.close();
			in.close();
			gStream.close();
		}
		return toIMSResponse(jsonString, response);
	}

	private Response<T> defaultParser(NetworkResponse response)
			throws IOException {
		// parseCharset uses Volley's default charset when Content-Type names none.
		String jsonString = new String(response.data,
				HttpHeaderParser.parseCharset(response.headers));
		return toIMSResponse(jsonString, response);
	}

	private Response<T> toIMSResponse(String json, NetworkResponse response) {
		Log.i("TAG", json);
		// Trimming removes whitespace around the body, and lenient mode lets Gson accept input
		// that strict JSON would reject.
		JsonReader reader = new JsonReader(new StringReader(json.trim()));
		reader.setLenient(true);
		// The success result pairs the parsed object with a cache entry built from the reply
		// headers.
		return Response.success(gson.fromJson(reader, clazz),
				HttpHeaderParser.parseCacheHeaders(response));
	}
	
	public void setImsResponseListener(IMSResponseListener imsResponseListener) {
		this.imsResponseListener = imsResponseListener;
	}
	
	public abstract Object getResponse();
	
}
