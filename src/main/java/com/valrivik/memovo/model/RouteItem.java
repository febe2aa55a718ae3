/*
 * A Route extended with one StopItem per stop, plus a grouping of its departure times by hour.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.imsconnection.models.Stop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RouteItem extends Route {
    private List<StopItem> stopItems;

    /**
     * Used by the parcel reader; stopItems stays null until that reader sets it.
     */
    public RouteItem() {

    }

    /**
     * Copies the name, id, line id and a copy of the stops list; the departure time table is not
     * copied.
     */
    public RouteItem(Route route) {
        this.stopItems = new ArrayList<>();
        this.setName(route.getName());
        this.setId(route.getId());
        this.setStops(new ArrayList<>(route.getStops()));
        this.setLineID(route.getLineID());
        // Builds one StopItem per stop, in the same order as the stops.
        for (Stop stop : route.getStops()) {
            StopItem stopItem = new StopItem(stop);
            stopItems.add(stopItem);
        }
    }

    public List<StopItem> getStopItems() {
        return stopItems;
    }

    /**
     * Keeps minutes in input order within each hour, but HashMap gives no order of hours; e.g.
     * 07:10, 08:05, 07:40 give {07=[10, 40], 08=[05]}.
     */
    public HashMap<String, List<String>> getDepartureTimeTableItem() {
        HashMap<String, List<String>> times = new HashMap<>();
        for (SimpleTime simpleTime : this.getDepartureTimeTable()) {
            if (!times.containsKey(simpleTime.getHour())) {
                times.put(simpleTime.getHour(), new ArrayList<String>());
            }
            times.get(simpleTime.getHour()).add(simpleTime.getMinute());
        }
        return times;
    }
}
