/*
 * Runs whole stop searches against the local TestHost server. Before SearchActivity is built, each
 * test starts the server, fixes the GPS position and pins the clock through the ims.now property,
 * so waiting times and departures come out the same on every run. Searches go through the text
 * field's search action. The tests then use TestHost.idleUntil until the expected fragment, toast
 * or started activity appears. The tall screen qualifier keeps every row of the stop laid out as a
 * RecyclerView child, since rows() reads only children that exist.
 */
package com.valrivik.memovo.ui.search;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.valrivik.imsconnection.requests.StopRequest;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.helper.UserAgentHelper;
import com.valrivik.memovo.ui.UpdateActivity;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StopSearchTest {

    private SearchActivity activity;

    @Before
    public void openSearch() {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        // The property is set before the activity is built, so anything the screen reads at start
        // already sees this time. System properties outlive a single test in the JVM, which is why
        // clear() removes them.
        System.setProperty("ims.now", "2026-12-18T10:15");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void clear() {
        System.clearProperty("ims.now");
        // Only errorsShowTheirToastOrTheUpdateScreen sets ims.minVersion. Clearing it here keeps
        // later searches from opening the update screen.
        System.clearProperty("ims.minVersion");
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void search(String text) {
        AutoCompleteTextView field = activity.findViewById(R.id.autoCompleteTextView);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The texts of each row of the shown list. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        // getChildCount counts laid-out children, not adapter items, so rows that are not laid out
        // would be missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(TestHost.visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void stopCodeOpensItsWaitingTimes() throws Exception {
        search("71007");
        // The view check matters too, because the fragment can sit in the container before its
        // view has been created.
        TestHost.idleUntil(() -> shown() instanceof WaitingTimeFragment && shown().getView() != null);

        List<List<String>> rows = rows(shown().getView().findViewById(R.id.recycler_view));
        // Row 0 is the stop header, with the name and then the code plus update text. Rows 1 and 2
        // are live arrivals with a bus id. Rows 3 and 4 list departures instead. For rows 5 and 6
        // only the line and direction are checked.
        assertEquals(7, rows.size());
        assertEquals("Piazza Venezia", rows.get(0).get(0));
        // Only the prefix is compared, since the text goes on after "Updated ".
        assertTrue(rows.get(0).get(1).startsWith("71007 - Updated "));
        assertEquals(Arrays.asList("64", "3 min", "Dir. San Giovanni in Laterano", "Distance 2 stops", "6402-1010"), rows.get(1));
        assertEquals(Arrays.asList("64", "7 min", "Dir. Viale di Trastevere", "Distance 4 stops", "6401-1010"), rows.get(2));
        assertEquals(Arrays.asList("85", "Dir. Viale di Trastevere", "Distance 3 stops", "Departures:", "10:15,", "10:30,", "10:45"), rows.get(3));
        assertEquals(Arrays.asList("85", "Dir. Piazzale Flaminio", "Distance 4 stops", "Departures:", "10:15,", "10:30,", "10:45"), rows.get(4));
        assertEquals(Arrays.asList("170", "Dir. Piazza dell'Emporio"), rows.get(5).subList(0, 2));
        assertEquals(Arrays.asList("170", "Dir. Piazza dei Cinquecento"), rows.get(6).subList(0, 2));
    }

    @Test
    public void errorsShowTheirToastOrTheUpdateScreen() throws Exception {
        final SearchFragment fragment = (SearchFragment) shown();
        // The local server does not know this code, so the search ends in the not-found toast with
        // no dialog left showing.
        search("99999");
        TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.not_found_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Overriding getParams with an empty map sends the stop request without its parameters.
        // The fragment, registered as listener, then shows the forbidden toast that the wait below
        // expects.
        StopRequest anonymous = new StopRequest("71007", UserAgentHelper.getUserAgent(), fragment, fragment) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }
        };
        anonymous.setImsResponseListener(fragment);
        AppController.getInstance().addToRequestQueue(anonymous);
        TestHost.idleUntil(() -> activity.getString(R.string.forbidden_error).equals(ShadowToast.getTextOfLatestToast()));

        // With ims.minVersion at 9.0, the next search starts UpdateActivity instead of showing a
        // result.
        System.setProperty("ims.minVersion", "9.0");
        search("71007");
        // The peek leaves the intent queued, so getNextStartedActivity below can still take it.
        TestHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
