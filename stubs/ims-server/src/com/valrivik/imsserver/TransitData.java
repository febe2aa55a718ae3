/*
 * Part of the stand-in for the IMS server (the app's backend, not available here): the city's
 * stops, lines and news read from the data folder, and the answers about them computed from the
 * clock.
 */
package com.valrivik.imsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valrivik.imsconnection.models.TravelMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stops, lines and news of one city, and the schedule arithmetic behind every answer. Times are
 * minutes from today's midnight; yesterday's and tomorrow's departures are kept at -1440 and
 * +1440 so runs over midnight and the next morning's first departures count too.
 */
final class TransitData {

    /** Stops within this many metres of a point are within walking reach. */
    static final double WALK_REACH = 800;
    private static final int DAY = 24 * 60;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** A stop of stops.json. */
    static final class StopData {
        String id;
        String name;
        double latitude;
        double longitude;
    }

    /** One direction of a line: its terminus name and its stop ids in order. */
    static final class RouteData {
        String id;
        String name;
        List<String> stops;
        transient LineData line;
        transient List<StopData> stopList;
    }

    /** A line of lines.json; the timetable fields hold for both of its routes. */
    static final class LineData {
        String id;
        String travelMode;
        boolean live;
        /** ISO days of the week (1 Monday .. 7 Sunday) the line runs; empty: never. */
        List<Integer> days;
        String firstDeparture;
        String lastDeparture;
        int minutesBetweenDepartures;
        int minutesBetweenStops;
        List<RouteData> routes;
    }

    final Map<String, StopData> stops = new LinkedHashMap<String, StopData>();
    final Map<String, LineData> lines = new LinkedHashMap<String, LineData>();
    final Map<String, RouteData> routes = new LinkedHashMap<String, RouteData>();
    private JsonArray news;

    /**
     * Reads stops.json, lines.json and news.json from the folder.
     *
     * @throws IOException when a file is missing, a route names an unknown stop or a line has no
     *         positive intervals
     */
    static TransitData load(File folder) throws IOException {
        Gson gson = new Gson();
        TransitData data = new TransitData();
        List<StopData> stopList = gson.fromJson(read(folder, "stops.json"),
                new TypeToken<List<StopData>>() { }.getType());
        for (StopData stop : stopList) {
            data.stops.put(stop.id, stop);
        }
        List<LineData> lineList = gson.fromJson(read(folder, "lines.json"),
                new TypeToken<List<LineData>>() { }.getType());
        for (LineData line : lineList) {
            TravelMode.valueOf(line.travelMode);
            if (line.minutesBetweenDepartures <= 0 || line.minutesBetweenStops <= 0) {
                throw new IOException("Line " + line.id + " needs positive intervals");
            }
            data.lines.put(line.id, line);
            for (RouteData route : line.routes) {
                route.line = line;
                route.stopList = new ArrayList<StopData>();
                for (String stopId : route.stops) {
                    StopData stop = data.stops.get(stopId);
                    if (stop == null) {
                        throw new IOException("Route " + route.id + " names unknown stop " + stopId);
                    }
                    route.stopList.add(stop);
                }
                data.routes.put(route.id, route);
            }
        }
        data.news = gson.fromJson(read(folder, "news.json"), JsonArray.class);
        return data;
    }

    private static String read(File folder, String name) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(new File(folder, name)), UTF_8);
        try {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) > 0) {
                text.append(buffer, 0, count);
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }

    // ---- answers ----

    /**
     * The stop with one transit per route serving it, or null when unknown.
     *
     * @param departures true to give live rows the next terminus departures as well
     */
    JsonObject stop(String stopId, boolean departures, LocalDateTime now) {
        StopData stop = stops.get(stopId);
        if (stop == null) {
            return null;
        }
        final List<JsonObject> transits = new ArrayList<JsonObject>();
        for (RouteData route : routes.values()) {
            int index = route.stops.indexOf(stopId);
            if (index >= 0) {
                transits.add(transit(route, index, departures, now));
            }
        }
        // Live rows by waiting time, then offline rows, then rows without departures.
        Collections.sort(transits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return rank(a) - rank(b);
            }
        });
        JsonObject json = stopJson(stop);
        JsonArray list = new JsonArray();
        for (JsonObject transit : transits) {
            list.add(transit);
        }
        json.add("transits", list);
        return json;
    }

    private static int rank(JsonObject transit) {
        int waitingTime = transit.get("waitingTime").getAsInt();
        if (waitingTime >= 0) {
            return waitingTime;
        }
        return transit.getAsJsonArray("terminusDepartures").size() > 0 ? 100000 : 200000;
    }

    /**
     * One row of a stop: live (the next vehicle still before the stop), offline (-1/-1 with
     * the next three terminus departures) or not monitored (-1/-1, no departures).
     */
    private JsonObject transit(RouteData route, int index, boolean departures, LocalDateTime now) {
        LineData line = route.line;
        double minute = minuteOfDay(now);
        List<Integer> timeline = timeline(line, now.toLocalDate());
        List<Integer> next = new ArrayList<Integer>();
        for (int departure : timeline) {
            if (departure >= minute && next.size() < 3) {
                next.add(departure);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("distanceFromTerminus", index);
        Integer coming = line.live ? nextVehicle(line, timeline, index, minute) : null;
        if (coming != null) {
            double arrival = coming + index * line.minutesBetweenStops;
            int travelled = (int) Math.floor(Math.max(0, minute - coming) / line.minutesBetweenStops);
            json.addProperty("waitingTime", (int) Math.floor(arrival - minute));
            json.addProperty("stopDistance", index - travelled);
            json.add("terminusDepartures", times(departures ? next : new ArrayList<Integer>()));
            json.add("bus", bus(route, coming, minute));
            if (!next.isEmpty()) {
                json.add("nextDeparture", time(next.get(0)));
            }
        } else if (runsOn(line, now.toLocalDate()) && !next.isEmpty()) {
            json.addProperty("waitingTime", -1);
            json.addProperty("stopDistance", -1);
            json.add("terminusDepartures", times(next));
            json.add("bus", busRef(route, busId(route, next.get(0))));
            json.add("nextDeparture", time(next.get(0)));
        } else {
            json.addProperty("waitingTime", -1);
            json.addProperty("stopDistance", -1);
            json.add("terminusDepartures", new JsonArray());
            json.add("bus", busRef(route, route.id));
        }
        return json;
    }

    /**
     * The departure of the next vehicle still before the stop at index: one already on its way,
     * or the next to leave within one interval; null when there is none.
     */
    private static Integer nextVehicle(LineData line, List<Integer> timeline, int index,
            double minute) {
        for (int departure : timeline) {
            if (departure + index * line.minutesBetweenStops > minute) {
                boolean soon = departure - minute <= line.minutesBetweenDepartures;
                return departure <= minute || soon ? Integer.valueOf(departure) : null;
            }
        }
        return null;
    }

    /** Stops within walking reach of the point, nearest first. */
    JsonArray stopsAround(final double latitude, final double longitude) {
        List<StopData> near = new ArrayList<StopData>();
        for (StopData stop : stops.values()) {
            if (distance(latitude, longitude, stop.latitude, stop.longitude) <= WALK_REACH) {
                near.add(stop);
            }
        }
        Collections.sort(near, new Comparator<StopData>() {
            @Override
            public int compare(StopData a, StopData b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        JsonArray json = new JsonArray();
        for (StopData stop : near) {
            json.add(stopJson(stop));
        }
        return json;
    }

    /** The line with its routes and their stops, or null when unknown. */
    JsonObject line(String lineId) {
        LineData line = lines.get(lineId);
        if (line == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", line.id);
        JsonArray routeList = new JsonArray();
        for (RouteData route : line.routes) {
            JsonObject routeJson = routeJson(route);
            JsonArray stopList = new JsonArray();
            for (StopData stop : route.stopList) {
                stopList.add(stopJson(stop));
            }
            routeJson.add("stops", stopList);
            routeList.add(routeJson);
        }
        json.add("routes", routeList);
        return json;
    }

    /** The vehicles now on the route (none on lines without live positions), or null. */
    JsonArray busPositions(String routeId, LocalDateTime now) {
        RouteData route = routes.get(routeId);
        if (route == null) {
            return null;
        }
        JsonArray json = new JsonArray();
        if (!route.line.live) {
            return json;
        }
        double minute = minuteOfDay(now);
        int lastIndex = route.stopList.size() - 1;
        for (int departure : timeline(route.line, now.toLocalDate())) {
            double travelled = (minute - departure) / route.line.minutesBetweenStops;
            if (travelled >= 0 && travelled < lastIndex) {
                json.add(bus(route, departure, minute));
            }
        }
        return json;
    }

    /** The route of the line through the stop, with its encoded polyline; null when unknown. */
    JsonObject polyline(String stopId, String lineId) {
        LineData line = lines.get(lineId);
        if (line == null) {
            return null;
        }
        for (RouteData route : line.routes) {
            if (route.stops.contains(stopId)) {
                JsonObject json = routeJson(route);
                json.addProperty("encodedPolyline", encodePolyline(route.stopList));
                return json;
            }
        }
        return null;
    }

    /** The route with today's departures from its terminus, or null when unknown. */
    JsonObject timetable(String routeId, LocalDateTime now) {
        RouteData route = routes.get(routeId);
        if (route == null) {
            return null;
        }
        JsonObject json = routeJson(route);
        json.add("departureTimeTable", times(departures(route.line, now.toLocalDate())));
        return json;
    }

    JsonArray news() {
        return news.deepCopy();
    }

    // ---- schedule ----

    static double minuteOfDay(LocalDateTime now) {
        return now.getHour() * 60 + now.getMinute() + now.getSecond() / 60.0;
    }

    static boolean runsOn(LineData line, LocalDate day) {
        return line.days.contains(Integer.valueOf(day.getDayOfWeek().getValue()));
    }

    /** The day's departures from the terminus, in minutes from midnight. */
    static List<Integer> departures(LineData line, LocalDate day) {
        List<Integer> list = new ArrayList<Integer>();
        if (runsOn(line, day)) {
            int last = minutes(line.lastDeparture);
            for (int m = minutes(line.firstDeparture); m <= last; m += line.minutesBetweenDepartures) {
                list.add(m);
            }
        }
        return list;
    }

    /** Yesterday's, today's and tomorrow's departures, in minutes from today's midnight. */
    static List<Integer> timeline(LineData line, LocalDate today) {
        List<Integer> list = new ArrayList<Integer>();
        for (int offset = -1; offset <= 1; offset++) {
            for (int departure : departures(line, today.plusDays(offset))) {
                list.add(departure + offset * DAY);
            }
        }
        return list;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ---- JSON pieces ----

    /** A vehicle of the route that left its terminus at departure, placed between two stops. */
    private static JsonObject bus(RouteData route, int departure, double minute) {
        JsonObject json = busRef(route, busId(route, departure));
        List<StopData> list = route.stopList;
        double travelled = Math.max(0, (minute - departure) / route.line.minutesBetweenStops);
        int last = Math.min((int) Math.floor(travelled), list.size() - 2);
        double fraction = Math.min(1, travelled - last);
        StopData from = list.get(last);
        StopData to = list.get(last + 1);
        json.add("position", location(from.latitude + (to.latitude - from.latitude) * fraction,
                from.longitude + (to.longitude - from.longitude) * fraction));
        json.addProperty("nextTransitStopID", to.id);
        return json;
    }

    private static JsonObject busRef(RouteData route, String id) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        JsonObject line = new JsonObject();
        line.addProperty("id", route.line.id);
        json.add("line", line);
        JsonObject routeRef = new JsonObject();
        routeRef.addProperty("id", route.id);
        routeRef.addProperty("name", route.name);
        json.add("route", routeRef);
        return json;
    }

    /** Stable per departure, for example "6401-0810". */
    private static String busId(RouteData route, int departure) {
        int m = ((departure % DAY) + DAY) % DAY;
        return String.format("%s-%02d%02d", route.id, m / 60, m % 60);
    }

    static JsonObject routeJson(RouteData route) {
        JsonObject json = new JsonObject();
        json.addProperty("id", route.id);
        json.addProperty("name", route.name);
        json.addProperty("lineID", route.line.id);
        return json;
    }

    private static JsonObject stopJson(StopData stop) {
        JsonObject json = new JsonObject();
        json.addProperty("id", stop.id);
        json.addProperty("name", stop.name);
        json.addProperty("latitude", stop.latitude);
        json.addProperty("longitude", stop.longitude);
        json.add("transits", new JsonArray());
        return json;
    }

    static JsonObject location(double latitude, double longitude) {
        JsonObject json = new JsonObject();
        json.addProperty("latitude", Math.round(latitude * 1e6) / 1e6);
        json.addProperty("longitude", Math.round(longitude * 1e6) / 1e6);
        return json;
    }

    /** A SimpleTime: hour without leading zero, minute two digits. */
    static JsonObject time(int minutes) {
        int m = ((minutes % DAY) + DAY) % DAY;
        JsonObject json = new JsonObject();
        json.addProperty("hour", String.valueOf(m / 60));
        json.addProperty("minute", String.format("%02d", m % 60));
        return json;
    }

    private static JsonArray times(List<Integer> minutes) {
        JsonArray json = new JsonArray();
        for (int m : minutes) {
            json.add(time(m));
        }
        return json;
    }

    /** Google's encoded polyline format, 1e-5 degrees. */
    static String encodePolyline(List<StopData> points) {
        StringBuilder text = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (StopData point : points) {
            long lat = Math.round(point.latitude * 1e5);
            long lng = Math.round(point.longitude * 1e5);
            encodeValue(lat - lastLat, text);
            encodeValue(lng - lastLng, text);
            lastLat = lat;
            lastLng = lng;
        }
        return text.toString();
    }

    private static void encodeValue(long value, StringBuilder text) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            text.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        text.append((char) (v + 63));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
