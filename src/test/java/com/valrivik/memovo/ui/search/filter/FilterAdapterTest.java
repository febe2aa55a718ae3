/*
 * Drives FilterAdapter's place filter on a real SearchActivity. suggestions() sets the input,
 * starts filtering and idles until the completion listener fires, then copies the adapter's items.
 * The test also checks that a direct call to performFiltering leaves the shown items unchanged.
 */
package com.valrivik.memovo.ui.search.filter;

import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private static List<String> suggestions(FilterAdapter adapter, String input) throws Exception {
        // A one-element array lets the lambda flip the flag, because lambdas can only capture
        // effectively final locals.
        final boolean[] done = {false};
        adapter.setInput(input);
        adapter.getFilter().filter(input, count -> done[0] = true);
        TestHost.idleUntil(() -> done[0]);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void longerTextSuggestsPlaces() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FilterAdapter adapter = new FilterAdapter(activity, R.layout.row_autocomplete_address_item);

        assertEquals("[Piazza di Spagna 10 Roma]", suggestions(adapter, "Spagna").toString());

        // Filtering, which runs on a worker thread, leaves the shown list to the UI thread.
        adapter.setInput("Venezia");
        ((PlaceFilter) adapter.getFilter()).performFiltering("Venezia");
        // The item is still the Spagna result, because performFiltering alone publishes nothing to
        // the adapter.
        assertEquals("Piazza di Spagna 10 Roma", adapter.getItem(0));
    }
}
