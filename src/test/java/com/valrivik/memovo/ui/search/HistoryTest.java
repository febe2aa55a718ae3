/*
 * A Robolectric test of the search history. It runs four searches, each in a new SearchActivity,
 * and checks that the history shows the three newest, newest first. It then checks that short text
 * suggests matching history entries and longer text suggests addresses. Picking a suggestion must
 * open directions and add that entry to the history, and tapping a history row must run that
 * search again. waitFor adds 50 ms of main-looper time to each poll.
 */
package com.valrivik.memovo.ui.search;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.ui.getDirections.DirectionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private SearchActivity activity;
    private AutoCompleteTextView field;

    /**
     * Each poll first advances the main looper by 50 ms, so delayed tasks run; without it, a
     * condition that depends on delayed work would not change between polls.
     */
    private static void waitFor(final Callable<Boolean> condition) throws Exception {
        TestHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        field = activity.findViewById(R.id.autoCompleteTextView);
    }

    /** Searches in a new search screen; a search that finds something empties the field. */
    private void search(String text) throws Exception {
        open();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty field marks a search that found something, as the comment above says.
        waitFor(() -> field.getText().length() == 0);
        // History keeps times to the second.
        Thread.sleep(1000);
    }

    private List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(adapter.getItem(i).toString());
        }
        return texts;
    }

    private List<String> historyRows() {
        LinearLayout rows = activity.findViewById(R.id.listViewHistoryElements);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.textViewRowHistoryItem)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchesAreKeptShownNewestFirstSuggestedAndRunAgain() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        search("64");
        search("71007");
        search("Piazza del Popolo");
        search("85");

        open();
        // Four searches but three rows: the oldest, "64", is not shown.
        assertEquals(Arrays.asList("85", "Piazza del Popolo", "71007"), historyRows());

        // Short text: matching history entries, the older ones too; longer text: addresses in Rome.
        field.setText("6");
        waitFor(() -> !texts(field.getAdapter()).isEmpty());
        // "64" is suggested although it is not among the shown rows.
        assertEquals(Arrays.asList("64"), texts(field.getAdapter()));
        field.setText("Piazza di S");
        waitFor(() -> texts(field.getAdapter()).size() == 2);
        assertEquals(Arrays.asList("Piazza di San Giovanni in Laterano 4 Roma", "Piazza di Spagna 10 Roma"), texts(field.getAdapter()));

        // The suggestion list's tap, as its popup delivers it.
        ListView list = new ListView(activity);
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, 1, 1);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DirectionsFragment);
        assertEquals("Piazza di Spagna 10 Roma", ((TextView) activity.findViewById(R.id.textView_Arrival)).getText().toString());

        open();
        // The chosen address now comes first and "71007" drops out of the three rows.
        assertEquals(Arrays.asList("Piazza di Spagna 10 Roma", "85", "Piazza del Popolo"), historyRows());
        ((LinearLayout) activity.findViewById(R.id.listViewHistoryElements)).getChildAt(1).findViewById(R.id.textViewRowHistoryItem).performClick();
        waitFor(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        assertEquals(Arrays.asList("Viale di Trastevere", "Piazzale Flaminio"), texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter()));
    }
}
