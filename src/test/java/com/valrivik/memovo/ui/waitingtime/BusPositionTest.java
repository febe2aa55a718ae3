/*
 * Opens stop 71007 through WaitingTimeTest, picks the bus position option on the first live row,
 * and inspects the map that appears. pins() separates markers by icon resource, so stops, the user
 * and the bus are counted apart. The test checks the route line, stops and user pin. It then moves
 * ims.now forward two minutes and syncs, to see the bus pin move while nothing else is duplicated.
 */
package com.valrivik.memovo.ui.waitingtime;

import android.support.v4.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.waitingtime.busPosition.BusPositionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusPositionTest {

    @After
    public void clear() {
        System.clearProperty("ims.now");
    }

    private static List<LatLng> pins(GoogleMap map, int icon) {
        List<LatLng> pins = new ArrayList<LatLng>();
        for (Marker marker : map.getMarkers()) {
            // Markers are told apart only by their icon's resource id, so a marker with any other
            // icon is ignored.
            if (marker.getIcon().getResourceId() == icon) {
                pins.add(marker.getPosition());
            }
        }
        return pins;
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        // A tolerance of 1e-6 degrees, about a tenth of a metre, absorbs rounding in the computed
        // positions.
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    @Test
    public void liveRowShowsTheRouteAndItsBusThenRefreshMovesIt() throws Exception {
        WaitingTimeFragment stop = WaitingTimeTest.openStop("71007");
        final SearchActivity activity = (SearchActivity) stop.getActivity();
        // Option 1 of the live-row dialog is bus position.
        WaitingTimeTest.chooseOnLiveRow(stop, 1);
        TestHost.idleUntil(() -> WaitingTimeTest.shown(activity) instanceof BusPositionFragment
                && WaitingTimeTest.shown(activity).getView() != null);
        Fragment screen = WaitingTimeTest.shown(activity);
        final GoogleMap map = ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        // One polyline plus one bus pin means both the route and the bus answers have been drawn.
        TestHost.idleUntil(() -> map.getPolylines().size() == 1 && pins(map, R.drawable.ic_pin_bus_position).size() == 1);

        assertEquals(10, pins(map, R.drawable.ic_pin_line_stop).size());
        assertEquals(1, pins(map, R.drawable.ic_pin_user_position).size());
        assertAt(41.89610, 12.48200, pins(map, R.drawable.ic_pin_user_position).get(0));
        assertEquals(11, map.getPolylines().get(0).getPoints().size());
        // Bus 6402-1010, half way from Via Arenula to Largo di Torre Argentina at 10:15.
        assertAt(41.894350, 12.475800, pins(map, R.drawable.ic_pin_bus_position).get(0));

        // Once the clock moves to 10:17 and the data is synced, the wait keys on the latitude
        // passing 41.895, because a count of one would already be met by the old pin.
        System.setProperty("ims.now", "2026-12-18T10:17");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        TestHost.idleUntil(() -> pins(map, R.drawable.ic_pin_bus_position).size() == 1
                && pins(map, R.drawable.ic_pin_bus_position).get(0).latitude > 41.895);
        assertAt(41.895900, 12.479400, pins(map, R.drawable.ic_pin_bus_position).get(0));
        // The counts are unchanged after the refresh, so syncing replaces the pins and the route
        // line rather than adding to them.
        assertEquals(10, pins(map, R.drawable.ic_pin_line_stop).size());
        assertEquals(1, pins(map, R.drawable.ic_pin_user_position).size());
        assertEquals(1, map.getPolylines().size());
    }
}
