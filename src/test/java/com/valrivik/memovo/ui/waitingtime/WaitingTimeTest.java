/*
 * Shared helpers other screen tests use to reach a stop's waiting times, plus a test of the
 * screen's own actions. openStop starts the local TestHost server, fixes GPS and the clock,
 * searches the code, and returns the shown WaitingTimeFragment once its list holds more than the
 * header. shown and list find the current fragment and its list. chooseOnLiveRow taps row 1 and
 * confirms a dialog option. The test covers sync at a later clock, adding and removing the
 * favourite, and the live row's two options.
 */
package com.valrivik.memovo.ui.waitingtime;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WaitingTimeTest {

    @After
    public void clear() {
        // openStop sets ims.now, and clearing it keeps other test classes from inheriting the
        // pinned time.
        System.clearProperty("ims.now");
    }

    /** Opens the search screen at ims.now 10:15 and searches the stop: its waiting-time screen. */
    public static WaitingTimeFragment openStop(String stop) throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        System.setProperty("ims.now", "2026-12-18T10:15");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView field = activity.findViewById(R.id.autoCompleteTextView);
        field.setText(stop);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // More than one child means at least one transit row is laid out besides the header.
        TestHost.idleUntil(() -> shown(activity) instanceof WaitingTimeFragment && list(shown(activity)).getChildCount() > 1);
        return (WaitingTimeFragment) shown(activity);
    }

    public static Fragment shown(SearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static RecyclerView list(Fragment fragment) {
        // Waiting-time fragments use recycler_view. Any other fragment passed here, such as the
        // timetable, is read through recycler_view_times.
        return fragment.getView().findViewById(fragment instanceof WaitingTimeFragment ? R.id.recycler_view : R.id.recycler_view_times);
    }

    /** Taps the live row and picks an option of the dialog it opens. */
    public static void chooseOnLiveRow(WaitingTimeFragment fragment, int option) {
        // Row 1 is the first transit under the header. Clicking its real-time area opens the
        // MaterialDialog read next.
        list(fragment).getChildAt(1).findViewById(R.id.rowWaitingTimeRealTime).performClick();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The option is set by index and then confirmed with the positive button, as a user would
        // do it.
        choice.setSelectedIndex(option);
        choice.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void syncStarAndLiveRowOptions() throws Exception {
        final WaitingTimeFragment fragment = openStop("71007");
        SearchActivity activity = (SearchActivity) fragment.getActivity();
        // At 10:15 the first live row waits 3 min.
        assertEquals("3 min", TestHost.visibleTexts(list(fragment).getChildAt(1)).get(1));

        // Trace: the 7 min wait at 10:15 becomes 3 min at 10:19, so bus 6401-1010 moves to row 1.
        // Row 2 now shows bus 6402-1020 at 9 min.
        System.setProperty("ims.now", "2026-12-18T10:19");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        TestHost.idleUntil(() -> TestHost.visibleTexts(list(fragment).getChildAt(1)).contains("6401-1010"));
        assertEquals(Arrays.asList("64", "3 min", "Dir. Viale di Trastevere", "Distance 2 stops", "6401-1010"), TestHost.visibleTexts(list(fragment).getChildAt(1)));
        assertEquals(Arrays.asList("64", "9 min", "Dir. San Giovanni in Laterano", "Distance 4 stops", "6402-1020"), TestHost.visibleTexts(list(fragment).getChildAt(2)));

        MenuItem star = activity.getToolbar().getMenu().findItem(R.id.action_favourite);
        // The fragment's handler is called directly with the toolbar item. The first call saves
        // the stop, switches the icon and shows a toast.
        fragment.onOptionsItemSelected(star);
        assertTrue(new FavouriteManager(activity).isFavourite("71007"));
        assertEquals(R.drawable.ic_action_favorite, shadowOf(star.getIcon()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.saved_stop), ShadowToast.getTextOfLatestToast());
        // A second call only asks for confirmation. The stop stays a favourite until the dialog's
        // positive button is clicked.
        fragment.onOptionsItemSelected(star);
        assertTrue(new FavouriteManager(activity).isFavourite("71007"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new FavouriteManager(activity).isFavourite("71007"));
        assertEquals(R.drawable.ic_action_add_favorite, shadowOf(star.getIcon()).getCreatedFromResId());

        // The same tap as in chooseOnLiveRow, but without choosing, to read the options. There are
        // exactly two: index 0 timetable and index 1 bus position, the indexes other tests pass to
        // chooseOnLiveRow.
        list(fragment).getChildAt(1).findViewById(R.id.rowWaitingTimeRealTime).performClick();
        ListAdapter options = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, options.getCount());
        assertEquals("Departure timetable", options.getItem(0).toString());
        assertEquals("Bus position", options.getItem(1).toString());
    }
}
