/*
 * Implements the transit lookups as queued network requests. Each asynchronous method builds a
 * request object for its query, attaches the stored response listener and one shared retry policy,
 * and hands it to the app-wide queue in AppController. Every request is built from the current
 * field values, so the listener and both error handlers must be set through the setters before any
 * lookup. Only the most recent request is kept, and getRequest exposes it so the listener can read
 * the parsed response once it is told a result is ready.
 */
package com.valrivik.memovo.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.valrivik.imsconnection.GsonRequest;
import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.Bus;
import com.valrivik.imsconnection.models.Location;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.requests.FindDirectionsRequest;
import com.valrivik.imsconnection.requests.LineRequest;
import com.valrivik.imsconnection.requests.NewsRequest;
import com.valrivik.imsconnection.requests.PolylineRequest;
import com.valrivik.imsconnection.requests.RouteBusPositionRequest;
import com.valrivik.imsconnection.requests.StopDeparturesRequest;
import com.valrivik.imsconnection.requests.StopRequest;
import com.valrivik.imsconnection.requests.StopsAroundRequest;
import com.valrivik.imsconnection.requests.TimeTableRequest;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.helper.UserAgentHelper;

import java.util.List;

public class PublicTransportManager implements PublicTransport {

    /**
     * Timeout for each attempt in milliseconds, which is 12 seconds.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 12000;
    private IMSConnectionError imsConnectionError;

    private GenericConnectionError genericConnectionError;

    private IMSResponseListener imsResponseListener;

    /**
     * Holds only the last request started. A second lookup issued before the first answers
     * replaces it, so getRequest then returns the newer request.
     */
    private GsonRequest request;

    /**
     * Volley's DefaultRetryPolicy with a 12000 ms initial timeout, zero retries and a backoff
     * multiplier of 1.0. Each request therefore gets one attempt and fails if no reply comes
     * within 12 seconds.
     */
    private RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1.0F);

    @Override
    public void findLine(String lineNumber) {
        // The user-agent string and both error handlers are passed at construction, while the
        // listener is attached through a setter afterwards.
        request = new LineRequest(lineNumber, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        // Enqueueing returns at once. The result arrives later through the listener rather than as
        // a return value.
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void findRouteWithTimeTable(String routeId) {
        request = new TimeTableRequest(routeId, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void findRoutePolyline(String stopId, String lineId) {
        request = new PolylineRequest(stopId, lineId, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void getStopsAround(double latitude, double longitude) {
        // Latitude and longitude go to the request as given, with no range check here.
        request = new StopsAroundRequest(latitude, longitude, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void findDirections(Location origin, Location destination, long time) {
        request = new FindDirectionsRequest(origin, destination, UserAgentHelper.getUserAgent(), imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public Bus findBus(String busId, String busOperator) throws Exception {
        return null;
    }

    @Override
    public void findNewsByCategories() {
        request = new NewsRequest(UserAgentHelper.getUserAgent(),imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public Route findRouteWithStops(String routeParam) throws Exception {
        return null;
    }

    @Override
    public void findWaitingInfo(String stopParam) {
        request = new StopRequest(stopParam, UserAgentHelper.getUserAgent(),imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void findWaitingInfoWithDepartures(String stopParam) {
        request = new StopDeparturesRequest(stopParam, UserAgentHelper.getUserAgent(),imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void findRouteBusPosition(String routeParam) {
        request = new RouteBusPositionRequest(routeParam, UserAgentHelper.getUserAgent(),imsConnectionError, genericConnectionError);
        request.setImsResponseListener(imsResponseListener);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public List<String> findTransits(String stopID) throws Exception {
        return null;
    }

    /**
     * Returns the last request built by any lookup, or null before the first one. Callers cast its
     * getResponse() to the model type that matches the response code they received.
     */
    public GsonRequest getRequest() {
        return this.request;
    }

    /**
     * Only lookups started after this call use the new handler; requests already queued keep the
     * one they were built with.
     */
    public void setImsConnectionError(IMSConnectionError imsConnectionError) {
        this.imsConnectionError = imsConnectionError;
    }

    public void setGenericConnectionError(GenericConnectionError genericConnectionError) {
        this.genericConnectionError = genericConnectionError;
    }

    /**
     * The listener receives only a response code and then fetches the data through getRequest.
     */
    public void setImsResponseListener(IMSResponseListener imsResponseListener) {
        this.imsResponseListener = imsResponseListener;
    }

}
