/*
 * Declares the transit lookups the app can start. Most return nothing, and the implementing
 * manager delivers their results later through a listener callback. findBus, findRouteWithStops
 * and findTransits instead declare a direct return value and may throw.
 */
package com.valrivik.memovo.net;

import com.valrivik.imsconnection.models.Bus;
import com.valrivik.imsconnection.models.Location;
import com.valrivik.imsconnection.models.Route;

import java.util.List;

public interface PublicTransport {

    public void findLine(String lineNumber);

    public void findRouteWithTimeTable(String routeId);

    public void findRoutePolyline(String stopId, String lineId);

    public void getStopsAround(double latitude, double longitude);

    public void findDirections(Location origin, Location destination, long time);

    public Bus findBus(String busId, String busOperator) throws Exception;

    public void findNewsByCategories();

    public Route findRouteWithStops(String routeId) throws Exception;

    public void findWaitingInfo(String stopID);

    public void findWaitingInfoWithDepartures(String stopID);

    public void findRouteBusPosition(String routeId);

    public List<String> findTransits(String stopID) throws Exception;
}
