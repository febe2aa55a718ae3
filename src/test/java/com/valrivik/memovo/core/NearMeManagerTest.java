/*
 * Exercises NearMeManager's static helpers on a fixed five-stop route. nearStop picks the stop
 * closest to a location, and the three setState methods flag the route's StopItems. flags()
 * renders those flags as four letters per stop, so each outcome is checked with one string
 * comparison.
 */
package com.valrivik.memovo.core;

import android.location.Location;

import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NearMeManagerTest {

    /** Route 6401 from Via Nazionale to Via Arenula (stops of the server's data). */
    private static Route route() {
        double[][] coordinates = {{41.89960, 12.49150}, {41.89750, 12.48650}, {41.89610, 12.48200},
                {41.89570, 12.47680}, {41.89300, 12.47480}};
        List<Stop> stops = new ArrayList<Stop>();
        for (int i = 0; i < coordinates.length; i++) {
            Stop stop = new Stop();
            // Ids run from 71005 to 71009: i = 0 gives "7100" + 5, and i = 4 gives "71009".
            stop.setId("7100" + (i + 5));
            stop.setLatitude(coordinates[i][0]);
            stop.setLongitude(coordinates[i][1]);
            stops.add(stop);
        }
        Route route = new Route();
        route.setStops(stops);
        return route;
    }

    private static StopItem stop(String id) {
        StopItem stop = new StopItem();
        stop.setId(id);
        return stop;
    }

    /** Four letters per stop: Past, Current, Next, Arrival, or - where the flag is off. */
    private static String flags(RouteItem route) {
        StringBuilder text = new StringBuilder();
        for (StopItem stop : route.getStopItems()) {
            text.append(stop.isPast() ? "P" : "-").append(stop.isCurrent() ? "C" : "-")
                    .append(stop.isNextStop() ? "N" : "-").append(stop.isArrival() ? "A " : "- ");
        }
        return text.toString();
    }

    @Test
    public void theNearestStopIsTheClosestToTheDevice() {
        Location device = new Location("gps");
        device.setLatitude(41.89580);
        device.setLongitude(12.47720);
        // The device is 0.0001 of latitude and 0.0004 of longitude away from 71008, against 0.0003
        // and 0.0048 from 71007, so 71008 is the nearest.
        assertEquals("71008", NearMeManager.nearStop(route(), device).getId());
    }

    @Test
    public void stopsAreFlaggedPastCurrentNextAndArrivalAlongTheRoute() {
        RouteItem route = new RouteItem(route());
        NearMeManager.setStateStopItemByDistance(route, stop("71009"));
        // The second call replaces the first: 71009 is left unflagged once 71006 becomes current.
        // Every stop up to and including the current one is flagged past.
        NearMeManager.setStateStopItemByDistance(route, stop("71006"));
        // The next-stop and arrival flags likewise keep only the last call's stop (71007 and
        // 71009). They leave the past and current flags of the first two stops untouched.
        NearMeManager.setStateStopItemNextStop(route, stop("71009"));
        NearMeManager.setStateStopItemNextStop(route, stop("71007"));
        NearMeManager.setStateStopItemArrival(route, stop("71008"));
        NearMeManager.setStateStopItemArrival(route, stop("71009"));
        assertEquals("P--- PC-- --N- ---- ---A ", flags(route));
    }
}
