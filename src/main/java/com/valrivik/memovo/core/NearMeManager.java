/*
 * Static helpers that set per-stop flags on a route relative to the user's position. nearStop
 * chooses one stop of a Route for a Location. The setState methods then walk a RouteItem's stops
 * in list order and set flags on each StopItem: current and past around the nearby stop, arrival
 * for a destination, and nextStop for a given stop. Stops are compared by id, so a StopItem from
 * another list works as long as its id matches.
 */
package com.valrivik.memovo.core;

import android.location.Location;

import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearMeManager {

    /**
     * Builds a StopItem with its distance from the location for each stop, sorts by StopItem's
     * natural order and returns the first. A route with no stops makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static StopItem nearStop(Route route, Location location) {
        List<StopItem> stopList = new ArrayList<StopItem>();
        for (Stop stop : route.getStops()) {
            StopItem stopItem = new StopItem(stop);
            stopItem.setDistance(Helper.getDistance(location.getLatitude(),
                    location.getLongitude(), stopItem.getLatitude(),
                    stopItem.getLongitude()));
            stopList.add(stopItem);
        }
        Collections.sort(stopList);
        return stopList.get(0);
    }
    
    public static void setStateStopItemByDistance(RouteItem routeItem, StopItem nearbyStop){

        // Example with stops A,B,C,D and nearby C: A and B get past, C gets current and past, and
        // D gets neither. If no id matches, every stop ends up past.
        boolean nearStopFound = false;
        for(StopItem stop : routeItem.getStopItems()) {
            stop.setCurrent(false);
            if(nearbyStop.getId().equals(stop.getId())) {
                stop.setCurrent(true);
                stop.setPast(true);
                nearStopFound = true;
            } else if(!nearStopFound){
                stop.setPast(true);
            } else {
                stop.setPast(false);
            }
        }
    }
    
    public static void setStateStopItemArrival(RouteItem routeItem, StopItem arrivalStop) {
        // Stops with a matching id get the arrival flag and every other stop is cleared, so an
        // earlier arrival mark does not linger.
        for (StopItem stopItem : routeItem.getStopItems()) {
            if (arrivalStop.getId().equals(stopItem.getId())) {
                stopItem.setArrival(true);
            } else {
                stopItem.setArrival(false);
            }
        }
    }

    public static void setStateStopItemNextStop(RouteItem routeItem, StopItem nextStop) {
        // Follows the same pattern for nextStop, clearing the flag on every stop that does not
        // match.
        for(StopItem stop : routeItem.getStopItems()){
            if( nextStop.getId().equals(stop.getId())){
                stop.setNextStop(true);

            } else {
                stop.setNextStop(false);
            }
        }
    }

}
