package com.valrivik.imsconnection.models;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the plain models: the order of arrivals, the waiting estimate, the travel modes. */
public class ModelsTest {

    private static Transit transit(int waitingTime, int stopDistance, int departures) {
        List<SimpleTime> times = new ArrayList<SimpleTime>();
        for (int i = 0; i < departures; i++) {
            times.add(new SimpleTime());
        }
        return new Transit(waitingTime, stopDistance, -1, null, null, times);
    }

    private static void assertBefore(Transit first, Transit second) {
        assertTrue(first + " before " + second, first.compareTo(second) < 0);
        assertTrue(second + " after " + first, second.compareTo(first) > 0);
    }

    @Test
    public void arrivalsOrderByKnownWaitingTimeThenStopDistanceThenTerminusDepartures() {
        assertBefore(transit(3, 9, 0), transit(7, 1, 0));
        assertBefore(transit(7, -1, 0), transit(-1, 1, 0));
        assertBefore(transit(0, -1, 0), transit(-1, 1, 0));
        assertBefore(transit(-1, 2, 0), transit(-1, 5, 3));
        assertBefore(transit(-1, 5, 0), transit(-1, -1, 3));
        assertBefore(transit(-1, 0, 0), transit(-1, -1, 3));
        assertBefore(transit(-1, -1, 2), transit(-1, -1, 1));
    }

    @Test
    public void estimateAddsTwoMinutesPerStopUpToSevenThenThree() {
        int[][] cases = {{4, 13}, {7, 19}, {10, 28}, {0, 5}, {-1, 5}};
        for (int[] c : cases) {
            Transit transit = transit(5, c[0], 0);
            transit.updateWaitingTimeWithEstimation();
            assertEquals("5 min at " + c[0] + " stops", c[1], transit.getWaitingTime());
        }
    }

    @Test
    public void travelModesAreReadFromFourFlags() {
        assertArrayEquals(new TravelMode[]{TravelMode.BUS, TravelMode.METRO_RAIL}, TravelMode.decode("1010"));
        assertArrayEquals(new TravelMode[]{TravelMode.SUBWAY, TravelMode.RAIL}, TravelMode.decode("0101"));
        assertEquals(Arrays.asList(TravelMode.values()).subList(0, 4), Arrays.asList(TravelMode.decode("1111")));
        assertEquals(0, TravelMode.decode("0000").length);
    }
}
