/*
 * Robolectric tests of the directions flow on SearchActivity against the local server. setUp
 * starts the server and sets the ims.now system property, and tearDown clears it so it does not
 * leak into other tests in the same JVM. Each test sets a fake GPS fix, searches an address, and
 * reads screens through helpers. route() gives "departure -> arrival", rows() gives one string of
 * visible texts per list row, and waitFor() polls while advancing the main looper. The first test
 * goes from options to a detail and back, then changes the departure, sets the arrival to the
 * current position, and inverts. The second checks the unknown-address and no-options messages.
 */
package com.valrivik.memovo.ui.getDirections;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        TestHost.startServer();
        System.setProperty("ims.now", "2026-12-18T10:15");
    }

    @After
    public void tearDown() {
        System.clearProperty("ims.now");
    }

    /** Idles the main looper, letting its clock run (the geocoder answers after 500 ms). */
    private static void waitFor(final Callable<Boolean> condition) throws Exception {
        TestHost.idleUntil(() -> {
            // Each check first advances the main looper by 50 ms, so delayed answers arrive after
            // several checks instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * Same order as in ErrorsTest: the text is set first, so the field holds the query when the
     * search action fires.
     */
    private void search(String text) {
        TextView field = activity.findViewById(R.id.autoCompleteTextView);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The texts of each shown row of the screen's list, one string per row. */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Returns an empty list while the shown screen has no list, which keeps the waits polling.
        if (list == null) {
            return rows;
        }
        // Measures and lays out the list at a fixed 1080 by 1920 pixels so its rows are bound and
        // attached as children before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = TestHost.visibleTexts(list.getChildAt(i));
            // Drops every text that starts with "[" before joining the rest.
            texts.removeIf(t -> t.startsWith("["));
            // One row's texts joined with spaces, for example "22 min (1 km) 85 >".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private String route() {
        return text(R.id.textView_Departure) + " -> " + text(R.id.textView_Arrival);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps departure or arrival and checks the search screen that opens asks for an address. */
    private void pick(int id) throws Exception {
        activity.findViewById(id).performClick();
        // Waits for the address search screen to replace the options screen before checking its
        // hint and the position button.
        waitFor(() -> activity.findViewById(R.id.autoCompleteTextView) != null);
        assertEquals(activity.getString(R.string.image_search_address), ((TextView) activity.findViewById(R.id.autoCompleteTextView)).getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewMyPosition).getVisibility());
    }

    private void waitForOptions(List<String> other) throws Exception {
        // Waits for the options screen, with departure shown, a nonempty list, and rows that
        // differ from other. This keeps the old options from being accepted after an end changes.
        // Passing null accepts any nonempty list, since a list never equals null.
        waitFor(() -> activity.findViewById(R.id.textView_Departure) != null && !rows().isEmpty() && !rows().equals(other));
    }

    @Test
    public void anAddressGetsOptionsFromThePositionPickedEndsAndInvertSearchAgain() throws Exception {
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("Piazza del Popolo");
        waitForOptions(null);
        // With only an arrival searched, the departure is the current position, shown with the
        // my_position label.
        assertEquals(activity.getString(R.string.my_position) + " -> Piazza del Popolo 1 Roma", route());
        assertEquals(Arrays.asList("22 min (1 km) 85 >"), rows());

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.row).performClick();
        waitFor(() -> activity.findViewById(R.id.imageViewDirectionClose) != null && !rows().isEmpty());
        assertEquals(Arrays.asList("Piazza Venezia 1 Roma", "A piedi per 27 m", "Piazza Venezia",
                "85 direzione Piazzale Flaminio per 3 fermate", "Piazzale Flaminio", "A piedi per 95 m",
                "Piazza del Popolo 1 Roma"), rows());
        activity.findViewById(R.id.imageViewDirectionClose).performClick();
        waitForOptions(null);
        assertEquals(Arrays.asList("22 min (1 km) 85 >"), rows());

        // The options before the change are passed to the wait, so only the options for the new
        // departure are accepted.
        pick(R.id.textView_Departure);
        search("Via del Corso");
        waitForOptions(Arrays.asList("22 min (1 km) 85 >"));
        assertEquals("Via del Corso 300 Roma -> Piazza del Popolo 1 Roma", route());
        assertEquals(Arrays.asList("18 min (2 km) MA >", "22 min (2 km) 85 >"), rows());

        pick(R.id.textView_Arrival);
        // The position button sets the arrival to the GPS fix's geocoded address, giving "Piazza
        // Venezia 1 Roma".
        activity.findViewById(R.id.imageViewMyPosition).performClick();
        waitForOptions(Arrays.asList("18 min (2 km) MA >", "22 min (2 km) 85 >"));
        assertEquals("Via del Corso 300 Roma -> Piazza Venezia 1 Roma", route());
        List<String> options = rows();
        assertEquals(Arrays.asList("9 min (0 km) 85 >", "12 min (1 km) 85 >", "13 min (1 km) 64 >", "17 min (1 km) 64 >"), options);
        // Rows bound again show each ride's label once.
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        // Compares against the copy taken before the rebind.
        assertEquals(options, rows());

        // Inverting swaps the route text at once, before the new options load, so the route is
        // checked before the wait.
        activity.findViewById(R.id.imageViewInvert).performClick();
        assertEquals("Piazza Venezia 1 Roma -> Via del Corso 300 Roma", route());
        waitForOptions(options);
        List<String> inverted = rows();
        assertEquals(Arrays.asList("13 min (1 km) 64 >", "15 min (0 km) 85 >", "17 min (1 km) 64 >", "20 min (1 km) 85 >"), inverted);

        // The inverted option's detail runs from the new departure, and closing it keeps the inversion.
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.row).performClick();
        waitFor(() -> activity.findViewById(R.id.imageViewDirectionClose) != null && !rows().isEmpty());
        assertEquals("Piazza Venezia 1 Roma", rows().get(0));
        assertEquals("Via del Corso 300 Roma", rows().get(rows().size() - 1));
        activity.findViewById(R.id.imageViewDirectionClose).performClick();
        waitForOptions(null);
        assertEquals(inverted, rows());
    }

    @Test
    public void aPairWithoutOptionsSaysSo() throws Exception {
        // Far from every stop: the position is still geocoded, but no ride reaches it.
        TestHost.gpsFix(41.80, 12.30);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An address the geocoder doesn't know closes the progress and says so.
        search("Via dei Sette Nani 7");
        // The progress dialog is captured right after the search so the later check refers to it
        // and not to a later dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.not_found_error), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());

        // Clears the previous toast so the next wait sees only the toast from the second search.
        ShadowToast.reset();
        search("Piazza del Popolo");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.direction_not_found), ShadowToast.getTextOfLatestToast());
        // With no ride between the two ends, the list shows no rows.
        assertTrue(rows().isEmpty());
    }
}
