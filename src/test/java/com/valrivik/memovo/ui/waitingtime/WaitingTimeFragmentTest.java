/*
 * Tests WaitingTimeAdapter on data built here. transit() makes Transit objects whose waiting time,
 * stop distance and number of departures pick the row kind. list() opens SearchActivity with a
 * Stop passed in the WAITING_TIME bundle extra, the way a search result opens it. The first test
 * reads each row's view type and line to check order. The second rebinds existing view holders to
 * other positions, to check that no text or colour from the earlier item survives.
 */
package com.valrivik.memovo.ui.waitingtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Bus;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.Transit;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingTimeFragmentTest {

    private static Transit transit(String lineId, int waitingTime, int stopDistance, int departures) {
        Line line = new Line();
        line.setId(lineId);
        Route route = new Route();
        route.setId(lineId + "01");
        route.setName("Direction " + lineId);
        Bus bus = new Bus();
        bus.setLine(line);
        bus.setRoute(route);
        // Only the number of departures varies. nCopies repeats one empty SimpleTime, and the
        // ArrayList copy makes the list mutable.
        List<SimpleTime> times = new ArrayList<SimpleTime>(Collections.nCopies(departures, new SimpleTime()));
        // A value of -1 for both waiting time and distance gives a row without live times, as the
        // first test's types show.
        return new Transit(waitingTime, stopDistance, -1, bus, null, times);
    }

    /** The stop's waiting-time screen, as a search result opens it, and its list. */
    private static RecyclerView list(Stop stop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("WAITING_TIME", Parcels.wrap(stop));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("BUNDLE", bundle);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling runs the pending fragment work, so the list exists and is filled when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void rowsAreTheHeaderThenMonitoredThenNotMonitoredInServerOrder() {
        Stop stop = new Stop();
        stop.setId("71007");
        stop.setName("Piazza Venezia");
        // Trace: D has no live time but two departures (type 3), B has live times (type 2), and A
        // and C have neither (type 4). D and B keep their server order, and A and C follow in
        // theirs.
        stop.setTransits(Arrays.asList(transit("A", -1, -1, 0), transit("D", -1, -1, 2),
                transit("B", 5, 2, 0), transit("C", -1, -1, 0)));
        RecyclerView list = list(stop);
        WaitingTimeAdapter adapter = (WaitingTimeAdapter) list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The header row carries no bus, so this flag decides whether a line id is read.
            boolean header = adapter.getItem(i).isRowRealTime();
            rows.append(adapter.getItemViewType(i)).append(header ? "" : adapter.getItem(i).getBus().getLine().getId()).append(' ');
        }
        // View types: 0 the stop's header, 2 realtime, 3 offline, 4 not monitored.
        assertEquals("0 3D 2B 4A 4C ", rows.toString());
    }

    /**
     * The 1600dp height keeps all seven rows laid out, so every view holder looked up below
     * exists.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aRowBoundAgainShowsOnlyItsNewItem() {
        Stop stop = new Stop();
        // Emptying E's route name makes a row without a direction.
        Transit unnamed = transit("E", -1, -1, 0);
        unnamed.getBus().getRoute().setName("");
        stop.setTransits(Arrays.asList(transit("A", 1, 1, 0), transit("B", 9, 5, 0), transit("C", -1, -1, 3),
                transit("D", -1, -1, 1), unnamed, transit("F", -1, -1, 0)));

        // An arriving bus's row takes a far one, an offline row one with fewer departures, a row
        // without direction one with it: each then reads as the row bound to that item.
        RecyclerView list = list(stop);
        // Rows 1, 3 and 5 are rebound to items 2, 4 and 6. Arriving A takes far B, offline C with
        // three departures takes D with one, and unnamed E takes F.
        for (int row = 1; row < 6; row += 2) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            View bound = list.findViewHolderForAdapterPosition(row + 1).itemView;
            // Binding an existing holder to another item mirrors recycling. Any view the old item
            // set and the new one leaves alone would keep stale text and make the lists differ.
            list.getAdapter().bindViewHolder(holder, row + 1);
            assertEquals(TestHost.visibleTexts(bound), TestHost.visibleTexts(holder.itemView));
            for (int id : new int[] {R.id.textViewTime, R.id.textViewStopDistance}) {
                // Colours are compared only where that row's layout has the view.
                if (bound.findViewById(id) != null) {
                    assertEquals(((TextView) bound.findViewById(id)).getCurrentTextColor(), ((TextView) holder.itemView.findViewById(id)).getCurrentTextColor());
                }
            }
        }
    }
}
