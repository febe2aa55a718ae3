package com.valrivik.memovo.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.net.PublicTransportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PolyUtilTest {

    private static String points(List<LatLng> points) {
        StringBuilder text = new StringBuilder();
        for (LatLng point : points) {
            // Both sides pass through this same format, so the locale's decimal separator is the
            // same on each.
            text.append(String.format("%.5f,%.5f ", point.latitude, point.longitude));
        }
        return text.toString();
    }

    @Test
    public void aRoutePolylineFromTheServerDecodesToItsStops() throws Exception {
        String data = System.getProperty("ims.data");
        Map<String, LatLng> stops = new HashMap<String, LatLng>();
        for (Stop stop : new Gson().fromJson(new FileReader(data + "/stops.json"), Stop[].class)) {
            stops.put(stop.getId(), new LatLng(stop.getLatitude(), stop.getLongitude()));
        }
        List<LatLng> route = new ArrayList<LatLng>();
        JsonElement line = JsonParser.parseReader(new FileReader(data + "/lines.json")).getAsJsonArray().get(0);
        assertEquals("64", line.getAsJsonObject().get("id").getAsString());
        for (JsonElement id : line.getAsJsonObject().getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("stops")) {
            route.add(stops.get(id.getAsString()));
        }

        TestHost.startServer();
        final PublicTransportManager manager = new PublicTransportManager();
        // A one-element array lets the listener lambda store the answer. The listener reads the
        // request's response whatever response code arrives.
        final String[] polyline = {null};
        manager.setImsResponseListener(code -> polyline[0] = (String) manager.getRequest().getResponse());
        manager.findRoutePolyline("71001", "64");
        // The answer arrives on another thread, so the main looper runs until the polyline is set.
        TestHost.idleUntil(() -> polyline[0] != null);

        assertEquals(points(route), points(PolyUtil.decode(polyline[0])));
    }

    @Test
    public void negativeCoordinatesDecode() {
        assertEquals("38.50000,-120.20000 40.70000,-120.95000 43.25200,-126.45300 ",
                points(PolyUtil.decode("_p~iF~ps|U_ulLnnqC_mqNvxq`@")));
    }
}
