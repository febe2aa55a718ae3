package com.valrivik.imsconnection.models;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The models cross between screens in a Parcel: what is written comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private final Gson gson = new Gson();

    private <T> T roundTrip(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        parcel.setDataPosition(0);
        T back = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        assertEquals(gson.toJson(model), gson.toJson(back));
        return back;
    }

    private static SimpleTime time(String hour, String minute) {
        SimpleTime time = new SimpleTime();
        time.setHour(hour);
        time.setMinute(minute);
        return time;
    }

    private static Stop stop(String id, String name, double lat, double lng) {
        Stop stop = new Stop();
        stop.setId(id);
        stop.setName(name);
        stop.setLatitude(lat);
        stop.setLongitude(lng);
        return stop;
    }

    private static Route route(String id, String name, List<Stop> stops, List<SimpleTime> times) {
        Route route = new Route();
        route.setId(id);
        route.setName(name);
        route.setLineID("64");
        route.setStops(stops);
        route.setDepartureTimeTable(times);
        return route;
    }

    @Test
    public void aRouteWithStopsAndTimes() {
        Route route = route("6401", "Viale di Trastevere", Arrays.asList(stop("71006", "Largo Magnanapoli", 41.8975, 12.4865),
                stop("71007", "Piazza Venezia", 41.8961, 12.482)), Arrays.asList(time("5", "30"), time("23", "50")));
        route.setEncodedPolyline("_p~iF~ps|U");
        route.setExtraInfo("night service");
        roundTrip(route);
    }

    @Test
    public void aLineWithItsRoutes() {
        Line line = new Line();
        line.setId("64");
        line.setRoutes(Arrays.asList(route("6401", "Viale di Trastevere", new ArrayList<Stop>(), null),
                route("6402", "San Giovanni in Laterano", null, new ArrayList<SimpleTime>())));
        roundTrip(line);
    }

    @Test
    public void aStopWithTransitsAndTheirBus() {
        Line line = new Line();
        line.setId("64");
        Bus bus = new Bus();
        bus.setId("64-1020");
        bus.setLine(line);
        bus.setRoute(route("6401", "Viale di Trastevere", null, null));
        bus.setPosition(new Location(41.8975, 12.4865));
        bus.setNextTransitStopID("71007");
        Stop stop = stop("71007", "Piazza Venezia", 41.8961, 12.482);
        stop.setTransits(Arrays.asList(new Transit(5, 2, 7, bus, time("10", "20"), Arrays.asList(time("10", "06"))),
                new Transit(-1, -1, -1, bus, null, new ArrayList<SimpleTime>())));

        Stop back = roundTrip(stop);
        assertSame(back.getTransits().get(0).getBus(), back.getTransits().get(1).getBus());
    }
}
