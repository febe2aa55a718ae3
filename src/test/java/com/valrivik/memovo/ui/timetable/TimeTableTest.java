/*
 * Reaches the timetable screen by two paths. One starts from a stop's live row through its option
 * dialog, the other from a line screen's timetable menu item. Both use the helpers of
 * WaitingTimeTest and LineTest to open screens, and TestHost's local server and idling. The first
 * test checks the 24 hourly rows, the colour of the current hour, and that the stop's menu returns
 * after Back. The second switches routes through the toolbar spinner and waits for a new adapter
 * each time. The 2400dp height lets all 24 rows be laid out.
 */
package com.valrivik.memovo.ui.timetable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.ui.search.LineTest;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.search.line.LineFragment;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeFragment;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TimeTableTest {

    @After
    public void clear() {
        System.clearProperty("ims.now");
        // Only the second test turns on real spinner selection. Clearing it here keeps it away
        // from other tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void liveRowOpensTheDaysHoursWithTheCurrentHourMarked() throws Exception {
        WaitingTimeFragment stop = WaitingTimeTest.openStop("71007");
        final SearchActivity activity = (SearchActivity) stop.getActivity();
        // Option 0 of the live row's dialog is the departure timetable.
        WaitingTimeTest.chooseOnLiveRow(stop, 0);
        // Waiting for 24 children means the fragment is shown and its list is laid out, not just
        // attached.
        TestHost.idleUntil(() -> WaitingTimeTest.shown(activity) instanceof TimeTableFragment
                && WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getChildCount() == 24);
        RecyclerView list = WaitingTimeTest.list(WaitingTimeTest.shown(activity));
        assertTrue(TestHost.visibleTexts(WaitingTimeTest.shown(activity).getView()).contains("64 Dir. San Giovanni in Laterano"));

        List<String> hours = new ArrayList<String>();
        // openStop fixed ims.now at 10:15, so the current hour is 10 here. The format pads
        // single-digit hours to match labels such as 01.
        String current = String.format("%02d", Integer.parseInt(Helper.currentHour()));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView hour = list.getChildAt(i).findViewById(R.id.textViewHour);
            hours.add(hour.getText().toString());
            // Every row is checked. Only the current hour uses the search colour and all others
            // use the primary text colour. The hour text is the failure message.
            int colour = hour.getText().toString().equals(current) ? R.color.search_primary_color : R.color.primary_text;
            assertEquals(hour.getText().toString(), activity.getResources().getColor(colour), hour.getCurrentTextColor());
        }
        // Hours run from 01 to 24, so index 9 holds hour 10, whose minutes are listed every ten.
        assertEquals("01", hours.get(0));
        assertEquals("23", hours.get(22));
        assertEquals("24", hours.get(23));
        assertEquals("[10, :, 00, 10, 20, 30, 40, 50]", TestHost.visibleTexts(list.getChildAt(9)).toString());

        // The stop's actions hide under the timetable and come back with Back.
        assertFalse(stop.isMenuVisible());
        // Back returns to the very same stop fragment instance, whose menu is visible again.
        activity.onBackPressed();
        TestHost.idleUntil(() -> WaitingTimeTest.shown(activity) == stop);
        assertTrue(stop.isMenuVisible());
        assertNotNull(activity.getToolbar().getMenu().findItem(R.id.action_favourite));
    }

    @Test
    public void lineScreensTimetableSpinnerSwitchesTheRoute() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        TestHost.locationOff();
        // Set before the activity is built. The setSelection calls below rely on it, and clear()
        // removes it afterwards.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LineFragment line = LineTest.openLine(activity, "64", 0);
        // Waits until the line's list reaches 11 rows, so its data has loaded before the timetable
        // item is clicked.
        TestHost.idleUntil(() -> line.getView().<RecyclerView>findViewById(R.id.recycler_view).getChildCount() == 11);
        shadowOf(activity).clickMenuItem(R.id.action_timetable);
        TestHost.idleUntil(() -> WaitingTimeTest.shown(activity) instanceof TimeTableFragment
                && WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getChildCount() == 24);
        final View screen = WaitingTimeTest.shown(activity).getView();
        assertTrue(TestHost.visibleTexts(screen).contains("64 Dir. Viale di Trastevere"));
        // The spinner's first choice asks the shown route's timetable again: its answer comes first.
        final long end = System.currentTimeMillis() + 1000;
        TestHost.idleUntil(() -> System.currentTimeMillis() > end);
        // The adapter instance marks the current answer, since each new timetable installs a new
        // adapter, which the waits below detect.
        final RecyclerView.Adapter shown = WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getAdapter();

        Spinner spinner = activity.getToolbar().findViewById(R.id.toolbar_spinner);
        spinner.setSelection(1);
        TestHost.idleUntil(() -> WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getAdapter() != shown);
        assertTrue(TestHost.visibleTexts(screen).contains("64 Dir. San Giovanni in Laterano"));
        assertEquals(24, WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getAdapter().getItemCount());

        // The entries keep their places: the first one switches back.
        final RecyclerView.Adapter second = WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getAdapter();
        spinner.setSelection(0);
        TestHost.idleUntil(() -> WaitingTimeTest.list(WaitingTimeTest.shown(activity)).getAdapter() != second);
        assertTrue(TestHost.visibleTexts(screen).contains("64 Dir. Viale di Trastevere"));
    }
}
