/*
 * Part of the stand-in for the IMS server (the app's backend, not available here): its journey
 * planner, which walks to a stop, rides one route and walks to the end.
 */
package com.valrivik.imsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrivik.imsconnection.models.TravelMode;
import com.valrivik.imsserver.TransitData.LineData;
import com.valrivik.imsserver.TransitData.RouteData;
import com.valrivik.imsserver.TransitData.StopData;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds journeys of the form walk, ride, walk: for each route of an allowed travel mode, the
 * quickest pair of a boarding stop within walking reach of the start and a later alighting stop
 * within reach of the end, counting the wait for the next vehicle. Best options first.
 */
final class Directions {

    /** Walking speed in metres per second. */
    private static final double WALK_SPEED = 1.2;
    private static final int MAX_OPTIONS = 5;

    /** One candidate journey. */
    private static final class Option {
        RouteData route;
        int board;
        int alight;
        double walkToStop;
        double walkFromStop;
        double seconds;
    }

    private Directions() {
    }

    /**
     * The journeys between the two points, best first; empty when none lies within reach.
     */
    static JsonArray find(TransitData data, double startLat, double startLon, double endLat,
            double endLon, TravelMode[] modes, LocalDateTime now) {
        List<TravelMode> allowed = Arrays.asList(modes);
        double minute = TransitData.minuteOfDay(now);
        List<Option> options = new ArrayList<Option>();
        for (LineData line : data.lines.values()) {
            if (!allowed.contains(TravelMode.valueOf(line.travelMode))) {
                continue;
            }
            List<Integer> timeline = TransitData.timeline(line, now.toLocalDate());
            for (RouteData route : line.routes) {
                Option best = bestOn(route, timeline, startLat, startLon, endLat, endLon, minute);
                if (best != null) {
                    options.add(best);
                }
            }
        }
        Collections.sort(options, new Comparator<Option>() {
            @Override
            public int compare(Option a, Option b) {
                return Double.compare(a.seconds, b.seconds);
            }
        });
        JsonArray json = new JsonArray();
        for (int i = 0; i < options.size() && i < MAX_OPTIONS; i++) {
            json.add(toJson(options.get(i), startLat, startLon, endLat, endLon));
        }
        return json;
    }

    private static Option bestOn(RouteData route, List<Integer> timeline, double startLat,
            double startLon, double endLat, double endLon, double minute) {
        List<StopData> stops = route.stopList;
        int perStop = route.line.minutesBetweenStops;
        Option best = null;
        for (int board = 0; board < stops.size() - 1; board++) {
            StopData from = stops.get(board);
            double walkTo = TransitData.distance(startLat, startLon, from.latitude, from.longitude);
            if (walkTo > TransitData.WALK_REACH) {
                continue;
            }
            // The first vehicle reaching the boarding stop after the walk there.
            double atStop = minute + walkTo / WALK_SPEED / 60;
            double wait = -1;
            for (int departure : timeline) {
                if (departure + board * perStop >= atStop) {
                    wait = departure + board * perStop - atStop;
                    break;
                }
            }
            if (wait < 0) {
                continue;
            }
            for (int alight = board + 1; alight < stops.size(); alight++) {
                StopData to = stops.get(alight);
                double walkFrom = TransitData.distance(to.latitude, to.longitude, endLat, endLon);
                if (walkFrom > TransitData.WALK_REACH) {
                    continue;
                }
                double seconds = (walkTo + walkFrom) / WALK_SPEED
                        + (wait + (alight - board) * perStop) * 60;
                if (best == null || seconds < best.seconds) {
                    best = new Option();
                    best.route = route;
                    best.board = board;
                    best.alight = alight;
                    best.walkToStop = walkTo;
                    best.walkFromStop = walkFrom;
                    best.seconds = seconds;
                }
            }
        }
        return best;
    }

    /** Steps: start (on foot), boarding stop (ride), alighting stop (on foot), arrival. */
    private static JsonObject toJson(Option option, double startLat, double startLon,
            double endLat, double endLon) {
        List<StopData> stops = option.route.stopList;
        StopData board = stops.get(option.board);
        StopData alight = stops.get(option.alight);
        double ride = 0;
        for (int i = option.board; i < option.alight; i++) {
            StopData a = stops.get(i);
            StopData b = stops.get(i + 1);
            ride += TransitData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
        }
        JsonObject rideAction = action(option.route.line.travelMode, option.alight - option.board);
        rideAction.add("route", TransitData.routeJson(option.route));

        JsonArray steps = new JsonArray();
        steps.add(step(TransitData.location(startLat, startLon),
                action(TravelMode.FEET.name(), (int) Math.round(option.walkToStop))));
        steps.add(step(stopLocation(board), rideAction));
        steps.add(step(stopLocation(alight),
                action(TravelMode.FEET.name(), (int) Math.round(option.walkFromStop))));
        steps.add(step(TransitData.location(endLat, endLon), new JsonObject()));

        JsonObject json = new JsonObject();
        json.add("steps", steps);
        json.addProperty("duration", (int) Math.round(option.seconds));
        json.addProperty("distance",
                (int) Math.round(option.walkToStop + ride + option.walkFromStop));
        return json;
    }

    private static JsonObject step(JsonObject startLocation, JsonObject action) {
        JsonObject json = new JsonObject();
        json.add("startLocation", startLocation);
        json.add("action", action);
        return json;
    }

    private static JsonObject action(String travelMode, int distance) {
        JsonObject json = new JsonObject();
        json.addProperty("travelMode", travelMode);
        json.addProperty("distance", distance);
        return json;
    }

    private static JsonObject stopLocation(StopData stop) {
        JsonObject json = new JsonObject();
        json.addProperty("@type", "stop");
        json.addProperty("name", stop.name);
        json.addProperty("latitude", stop.latitude);
        json.addProperty("longitude", stop.longitude);
        return json;
    }
}
