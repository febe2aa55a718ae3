/*
 * Matches the typed text against the saved history and hands the matches to FilterAdapter. The
 * Filter framework runs performFiltering off the UI thread. It keeps, in history order, each
 * history value that contains the constraint, ignoring case. publishResults then swaps the
 * adapter's list and refreshes it on the UI thread.
 */
package com.valrivik.memovo.ui.search.filter;

import android.app.Activity;
import android.widget.Filter;

import com.valrivik.memovo.core.history.History;
import com.valrivik.memovo.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class MyFilter extends Filter {

    private FilterAdapter filterAdapter;

    private History history;

    private Activity activity;

    public MyFilter(FilterAdapter filterAdapter, Activity activity) {
        this.filterAdapter = filterAdapter;
        history = new History(activity);
        this.activity = activity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint leaves values null, so publishResults skips the update and the adapter
        // keeps its previous rows.
        if (constraint != null) {
            List<String> list = new ArrayList<>();

            for (HistoryItem historyItem : history.getHistory()) {
                // Substring match in lower case: "ter" matches both "Termini" and "Porta Termini".
                // A value stored twice in history is listed twice.
                if (historyItem.getValue().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    list.add(historyItem.getValue());
                }
            }

            filterResults.values = list;
            filterResults.count = list.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, final FilterResults results) {
        // The adapter list is swapped on the UI thread together with its refresh, also when
        // nothing matches.
        if (results != null && results.values != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    filterAdapter.setListFilter((List<String>) results.values);
                    filterAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
