/*
 * Robolectric tests of the line screen shown inside SearchActivity. openLine searches a line
 * number, confirms a route in the choice dialog and returns the LineFragment. The first test
 * checks route 64: its eleven stop rows with path icons, stop and bus markers, the polyline,
 * opening a stop with its departures, toggling the favourite star, sync after the clock moves, and
 * switching route in the spinner. The second checks that sync reopens the stop nearest the device
 * with the newer departures. The tall screen qualifier lets the RecyclerView lay out all eleven
 * rows at once.
 */
package com.valrivik.memovo.ui.search;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Transit;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.ui.search.line.LineAdapter;
import com.valrivik.memovo.ui.search.line.LineFragment;
import com.valrivik.memovo.ui.search.line.RowLineOpenedViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LineTest {

    private SearchActivity activity;

    /**
     * Both tests set these properties, so they are removed after each test.
     */
    @After
    public void clear() {
        System.clearProperty("ims.now");
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Searches a line and chooses one of its routes: the line screen it opens. */
    public static LineFragment openLine(SearchActivity activity, String number, int route) throws Exception {
        AutoCompleteTextView field = activity.findViewById(R.id.autoCompleteTextView);
        field.setText(number);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        choice.setSelectedIndex(route);
        choice.getActionButton(DialogAction.POSITIVE).performClick();
        TestHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LineFragment);
        return (LineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private GoogleMap map() {
        return ((SupportMapFragment) shown().getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /**
     * Counts the markers whose icon was made from the given resource id.
     */
    private int markers(int icon) {
        int count = 0;
        for (Marker marker : map().getMarkers()) {
            count += marker.getIcon().getResourceId() == icon ? 1 : 0;
        }
        return count;
    }

    private RecyclerView list() {
        return shown().getView().findViewById(R.id.recycler_view);
    }

    /** The rows whose bus icon shows. */
    private List<Integer> busRows() {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View bus = list().getChildAt(i).findViewById(R.id.imageView_line_bus);
            // Rows without the bus view are skipped.
            if (bus != null && bus.getVisibility() == View.VISIBLE) {
                rows.add(i);
            }
        }
        return rows;
    }

    private String title(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.textView_news_title)).getText().toString();
    }

    /**
     * Reads the resource the row's path drawable was created from.
     */
    private int pathIcon(int row) {
        ImageView path = list().getChildAt(row).findViewById(R.id.imageView_line_path);
        return shadowOf(path.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lineSearchShowsTheChosenRouteWithItsStopsAndBuses() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        TestHost.locationOff();
        System.setProperty("ims.now", "2026-12-18T10:15");
        // A choice in the spinner is told after its layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        openLine(activity, "64", 1);
        Spinner spinner = activity.getToolbar().findViewById(R.id.toolbar_spinner);
        assertEquals("San Giovanni in Laterano", ((Route) spinner.getSelectedItem()).getName());
        TestHost.idleUntil(() -> map().getPolylines().size() == 1 && busRows().size() == 2);
        assertEquals(11, list().getChildCount());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 11; i++) {
            names.add(title(i));
        }
        assertEquals(Arrays.asList("Viale di Trastevere/Mastai", "Piazza Sidney Sonnino", "Via Arenula",
                "Largo di Torre Argentina", "Piazza Venezia", "Largo Magnanapoli", "Via Nazionale/Palazzo delle Esposizioni",
                "Piazza dei Cinquecento", "Santa Maria Maggiore", "Via Merulana", "Piazza di San Giovanni in Laterano"), names);
        // The first row gets the departure path, middle rows the plain path, and the last row the
        // arrival path.
        assertEquals(R.drawable.img_line_path_departure, pathIcon(0));
        assertEquals(R.drawable.img_line_path, pathIcon(5));
        assertEquals(R.drawable.img_line_path_arrival, pathIcon(10));
        assertEquals(11, markers(R.drawable.ic_pin_line_stop));
        assertEquals(2, markers(R.drawable.ic_pin_bus_position));
        assertEquals(11, map().getPolylines().get(0).getPoints().size());
        // At 10:15 the two buses are at rows 3 and 8.
        assertEquals(Arrays.asList(3, 8), busRows());

        // A tapped stop opens with its departures; its star adds it to the favourites and removes it.
        list().getChildAt(4).findViewById(R.id.textView_news_title).performClick();
        // The star appears only once the tapped stop has opened with its departures.
        TestHost.idleUntil(() -> list().getChildAt(4).findViewById(R.id.imageViewAddFavourite) != null);
        assertEquals(Arrays.asList("Piazza Venezia (71007)", "[Add to favourites]", "3 min", "2 stops", "Departures:", "10:20,", "10:30,", "10:40"),
                TestHost.visibleTexts(list().getChildAt(4)));
        // Its holder bound to an offline stop with one departure, then to this stop again.
        List<String> shown = TestHost.visibleTexts(list().getChildAt(4));
        RowLineOpenedViewHolder holder = (RowLineOpenedViewHolder) list().getChildViewHolder(list().getChildAt(4));
        StopItem stop = ((LineAdapter) list().getAdapter()).getItem(4);
        StopItem offline = new StopItem();
        offline.setId("70001");
        offline.setName("Via Arenula");
        // The offline stop has -1 values and a single departure copied from this stop. It shows no
        // minutes or stop-count lines, only "Departures:" and "10:20,".
        offline.setTransits(Arrays.<Transit>asList(new TransitItem(new Transit(-1, -1, 2, null, null, Arrays.asList(stop.getTransits().get(0).getTerminusDepartures().get(0))))));
        holder.init(offline);
        assertEquals(Arrays.asList("Via Arenula (70001)", "[Add to favourites]", "Departures:", "10:20,"), TestHost.visibleTexts(list().getChildAt(4)));
        holder.init(stop);
        // Binding the original stop again must give the same texts, so init leaves nothing behind
        // from the earlier binding.
        assertEquals(shown, TestHost.visibleTexts(list().getChildAt(4)));
        View star = list().getChildAt(4).findViewById(R.id.imageViewAddFavourite);
        // The first tap adds the favourite directly; the second asks for confirmation, and the
        // positive button removes it.
        star.performClick();
        assertTrue(new FavouriteManager(activity).isFavourite("71007"));
        star.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new FavouriteManager(activity).isFavourite("71007"));

        // Sync reloads the buses where they are now.
        System.setProperty("ims.now", "2026-12-18T10:19");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        TestHost.idleUntil(() -> busRows().equals(Arrays.asList(5, 10)));
        assertEquals(1, map().getPolylines().size());
        assertEquals(2, markers(R.drawable.ic_pin_bus_position));

        // Another route in the spinner loads that route.
        spinner.setSelection(1);
        TestHost.idleUntil(() -> "Piazza di San Giovanni in Laterano".equals(title(0)));
        assertEquals(R.drawable.img_line_path_departure, pathIcon(0));
        assertEquals("Viale di Trastevere", ((Route) spinner.getSelectedItem()).getName());
    }

    /** The row of the stop nearest the device, opened by the answer to its departures. */
    private List<String> openedRow() {
        for (int i = 0; i < list().getChildCount(); i++) {
            if (list().getChildAt(i).findViewById(R.id.imageViewAddFavourite) != null) {
                return TestHost.visibleTexts(list().getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void syncOpensTheNearestStopWithTheLatestAnswer() throws Exception {
        TestHost.startServer();
        // At this position the nearest stop on route 1 of line MA is Termini (74005).
        TestHost.gpsFix(41.9007, 12.4995);
        System.setProperty("ims.now", "2026-12-18T17:04");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        openLine(activity, "MA", 1);
        TestHost.idleUntil(() -> openedRow() != null);
        assertEquals(Arrays.asList("Termini (74005)", "[Add to favourites]", "4 min", "2 stops", "Departures:", "17:05,", "17:10,", "17:15"), openedRow());

        System.setProperty("ims.now", "2026-12-18T17:07");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // The wait requires 17:20 because the row from 17:04 is still open until the new answer
        // arrives.
        TestHost.idleUntil(() -> openedRow() != null && openedRow().contains("17:20"));
        // Moving from 17:04 to 17:07 drops the 17:05 departure, adds 17:20, and changes "4 min"
        // and "2 stops" to "1 min" and "1 stops".
        assertEquals(Arrays.asList("Termini (74005)", "[Add to favourites]", "1 min", "1 stops", "Departures:", "17:10,", "17:15,", "17:20"), openedRow());
    }
}
