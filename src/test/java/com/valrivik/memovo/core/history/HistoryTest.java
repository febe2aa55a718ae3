/*
 * Tests History, which stores searched values per type, on a fresh Robolectric application in each
 * test. A second History built by history() reads back what the first one stored, and values()
 * reduces items to their text.
 */
package com.valrivik.memovo.core.history;

import com.valrivik.memovo.model.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private History history() {
        return new History(RuntimeEnvironment.getApplication());
    }

    private static List<String> values(List<? extends HistoryItem> items) {
        List<String> values = new ArrayList<String>();
        for (HistoryItem item : items) {
            values.add(item.getValue());
        }
        return values;
    }

    @Test
    public void aRepeatedSearchOnlyGetsNewerAndTheListsMergeNewestFirst() throws Exception {
        String[][] searches = {{"64", History.LINE}, {"71007", History.STOP}, {"85", History.LINE},
                {"Via del Corso 300", History.STREET}, {"64", History.LINE}};
        History history = history();
        for (String[] search : searches) {
            assertTrue(history.add(search[0], search[1]));
            // The pause keeps consecutive adds a few milliseconds apart, so no two adds fall in
            // the same millisecond.
            Thread.sleep(3);
        }

        // The repeated "64" is not stored twice: it moves ahead of "85", newest first.
        assertEquals(Arrays.asList("64", "85"), values(history().getList(History.LINE)));
        // getHistory merges all types by recency: the second 64, then the street, 85 and 71007.
        // The first 64 is gone.
        assertEquals(Arrays.asList("64", "Via del Corso 300", "85", "71007"), values(history.getHistory()));
    }

    @Test
    public void pastThirtyTheFirstAddedGoes() {
        History history = history();
        for (int i = 1; i <= 31; i++) {
            history.add(String.valueOf(i), History.STOP);
        }
        // With no pause between adds, the asserted positions follow first-added order. "1" has
        // been dropped and "2" to "31" fill the 30 places. Re-adding "5" neither grows the list
        // nor moves it from index 3.
        history.add("5", History.STOP);

        List<String> stored = values(history().getList(History.STOP));
        assertEquals(30, stored.size());
        assertEquals("2", stored.get(0));
        assertEquals("5", stored.get(3));
        assertEquals("31", stored.get(29));
    }

    @Test
    public void anUnknownTypeIsRefused() {
        History history = history();
        assertFalse(history.add("64", "BUS"));
        assertFalse(history.add("64", null));
        // An unknown type gets null from getList, not an empty list.
        assertNull(history.getList("BUS"));
        assertTrue(history.getHistory().isEmpty());
    }
}
