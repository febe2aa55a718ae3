/*
 * Asks the server started by TestHost for the stops around the device's test position through
 * PublicTransportManager. It checks the answer's code and its stops, listed as id and name.
 */
package com.valrivik.memovo.net;

import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StopsAroundTest {

    @Test
    public void theStopsNearAPointComeNearestFirst() throws Exception {
        TestHost.startServer();
        final PublicTransportManager manager = new PublicTransportManager();
        final List<Integer> codes = new ArrayList<>();
        // Every response code is kept, so the assertion below also shows that exactly one answer
        // had come when the wait ended, and that it was the stop-around code.
        manager.setImsResponseListener(code -> codes.add(code));
        manager.getStopsAround(TestHost.LAT, TestHost.LNG);
        TestHost.idleUntil(() -> !codes.isEmpty());

        assertEquals(Arrays.asList(IMSContract.IMS_STOP_AROUND_RESPONSE), codes);
        List<String> stops = new ArrayList<>();
        // The response is read as a list of Stop. The cast is unchecked, so elements of another
        // type would fail only while iterating.
        for (Stop stop : (List<Stop>) manager.getRequest().getResponse()) {
            stops.add(stop.getId() + " " + stop.getName());
        }
        // Within walking reach (800 m) of Piazza Venezia, by distance.
        assertEquals(Arrays.asList("71007 Piazza Venezia", "71006 Largo Magnanapoli", "71008 Largo di Torre Argentina",
                "73001 Via del Teatro di Marcello", "72003 Via del Corso/Piazza Colonna", "71009 Via Arenula"), stops);
    }
}
