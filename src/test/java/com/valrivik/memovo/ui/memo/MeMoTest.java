package com.valrivik.memovo.ui.memo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeMoTest {

    /** The pins by state: Start, Passed, Next, Arrival, and "-" for a stop ahead. */
    private static final int[] PINS = {R.drawable.ic_pin_start_stop, R.drawable.ic_pin_passed_stop,
            R.drawable.ic_pin_next_stop, R.drawable.ic_pin_destination_stop, R.drawable.ic_pin_stop};

    private MeMoActivity activity;

    /**
     * The map sits in a SupportMapFragment nested inside the MeMoMapFragment in R.id.container.
     */
    private GoogleMap map() {
        MeMoMapFragment fragment = (MeMoMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** One letter per marker, told by the pin's colour away from the text it carries. */
    private String pins() {
        StringBuilder pins = new StringBuilder();
        for (Marker marker : map().getMarkers()) {
            Bitmap bitmap = marker.getIcon().getBitmap();
            char pin = '?';
            for (int i = 0; i < PINS.length; i++) {
                Bitmap art = BitmapFactory.decodeResource(activity.getResources(), PINS[i]);
                // Samples one pixel, at the centre column and one fifth of the height, from the
                // marker and from each decoded pin. The last pin that matches wins, and a marker
                // that matches none gives '?'. For example, a marker whose sample equals that of
                // ic_pin_next_stop (index 2) adds 'N'.
                if (art.getPixel(art.getWidth() / 2, art.getHeight() / 5) == bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5)) {
                    pin = "SPNA-".charAt(i);
                }
            }
            pins.append(pin);
        }
        return pins.toString();
    }

    private String nextStop() {
        return ((TextView) activity.findViewById(R.id.textViewNextStop)).getText().toString();
    }

    /** Picks an entry of the latest single-choice dialog and confirms it. */
    private void choose(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The device moves to a stop of line 64 (stops.json). */
    private void moveTo(double lat, double lng, final String next) throws Exception {
        TestHost.gpsFix(lat, lng);
        // The position change only counts once the label shows the expected next stop.
        TestHost.idleUntil(() -> nextStop().equals(next));
    }

    @Test
    public void aRouteIsFollowedFromTheNearestStopToItsEnd() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        activity = Robolectric.buildActivity(MeMoActivity.class).setup().get();
        TextView line = activity.findViewById(R.id.insertBusNumber);
        line.setText("64");
        line.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the route-choice dialog exists and has its list before choose uses it.
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        choose(0);
        TestHost.idleUntil(() -> activity.findViewById(R.id.textViewNextStop) != null && map().getPolylines().size() == 1);

        // Route 64 towards Viale di Trastevere: 11 stops, the device at Piazza Venezia (the 7th).
        assertEquals("Largo di Torre Argentina (71008)", nextStop());
        // The eleven letters match the eleven stops: six Passed, Start at the 7th, Next at the 8th
        // and three ahead. The polyline holds the same eleven points.
        assertEquals("PPPPPPSN---", pins());
        assertEquals(new LatLng(41.8862, 12.5048), map().getMarkers().get(0).getPosition());
        assertEquals(11, map().getPolylines().get(0).getPoints().size());

        moveTo(41.8957, 12.4768, "Via Arenula (71009)");
        // After one stop the 8th stop becomes Passed and Next moves to the 9th. The single
        // polyline is kept rather than drawn a second time.
        assertEquals("PPPPPPSPN--", pins());
        assertEquals(1, map().getPolylines().size());

        activity.findViewById(R.id.textView_get_off_the_bus).performClick();
        // The get-off list starts at Via Arenula, the 9th stop, so index 2 is the 11th stop, which
        // becomes 'A' in the next check.
        assertEquals("Via Arenula", ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString());
        choose(2);
        assertEquals("PPPPPPSPN-A", pins());
        assertEquals(1, map().getPolylines().size());

        activity.findViewById(R.id.buttonMyLocation).performClick();
        Location here = map().getMyLocation();
        // The my-location button must centre the camera exactly on the map's own location.
        assertEquals(new LatLng(here.getLatitude(), here.getLongitude()), map().getCameraPosition().target);

        moveTo(41.893, 12.4748, "Piazza Sidney Sonnino (71010)");
        moveTo(41.8897, 12.4715, "Viale di Trastevere/Mastai (71011)");
        moveTo(41.884, 12.4705, "Non ci sono più fermate");
        // Past the last stop, the label shows the no-more-stops text and the ripple view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ripple).getVisibility());
    }
}
