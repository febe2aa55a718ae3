/*
 * Builds a Route with an unsorted list of departures and passes it to TimeTableFragment as the
 * TIME_TABLE argument, wrapped by Parceler. The fragment is shown in SearchActivity's container.
 * The test then reads TimeTableAdapter row by row to check how departures are grouped by hour and
 * ordered.
 */
package com.valrivik.memovo.ui.timetable;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DepartureTimeModelAdapter;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    @Test
    public void hoursRunInOrderWithMidnightLast() {
        // Each pair is an hour and a minute as strings. Hours 0 and 5 each appear twice, and out
        // of order, to exercise grouping.
        String[][] departures = {{"0", "05"}, {"23", "50"}, {"5", "10"}, {"0", "15"}, {"14", "30"}, {"5", "00"}};
        List<SimpleTime> times = new ArrayList<SimpleTime>();
        for (String[] departure : departures) {
            SimpleTime time = new SimpleTime();
            time.setHour(departure[0]);
            time.setMinute(departure[1]);
            times.add(time);
        }
        Route route = new Route();
        route.setId("6401");
        route.setLineID("64");
        route.setName("Viale di Trastevere");
        route.setDepartureTimeTable(times);
        Bundle bundle = new Bundle();
        bundle.putParcelable("TIME_TABLE", Parcels.wrap(route));
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(bundle);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.replaceFragment(R.id.container, fragment, true);
        // Idling the main looper runs the pending fragment work, so the list and its adapter exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TimeTableAdapter adapter = (TimeTableAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view_times)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DepartureTimeModelAdapter row = adapter.getItem(i);
            rows.append(row.getHour()).append(row.getMinutes()).append(' ');
        }
        // Trace: hour 0 becomes 24 and sorts after 23, keeping 05 then 15 as given. Hour 5 keeps
        // 10 before 00. So hours are sorted while minutes inside an hour stay in input order.
        assertEquals("5[10, 00] 14[30] 23[50] 24[05, 15] ", rows.toString());
    }
}
