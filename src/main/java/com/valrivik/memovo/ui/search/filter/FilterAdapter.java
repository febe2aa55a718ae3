/*
 * Feeds string suggestions to an auto-complete view from a list that two filters replace, not from
 * the ArrayAdapter's own items. getFilter picks PlaceFilter once the stored input is longer than
 * five characters, and MyFilter otherwise, so setInput must run before the widget asks for a
 * filter. Each filter publishes by calling setListFilter and then notifyDataSetChanged on the UI
 * thread. The synchronized methods share the adapter's lock, so getItem never reads while
 * setListFilter swaps the list.
 */
package com.valrivik.memovo.ui.search.filter;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * Suggestion adapter whose rows come from listFilter, which the active filter replaces on the UI
 * thread when it publishes its results.
 */
public class FilterAdapter extends ArrayAdapter<String> implements Filterable {


    /**
     * Replaced whole by setListFilter and never edited here.
     */
    private volatile List<String> listFilter;

    private volatile String input = "";

    private volatile PlaceFilter placeFilter;
    private volatile MyFilter myFilter;

    public FilterAdapter(Activity activity, int res) {
        super(activity, res);
        placeFilter = new PlaceFilter(this, activity);
        myFilter = new MyFilter(this, activity);
    }

    @Override
    public int getCount() {
        return listFilter.size();
    }

    @Override
    public synchronized String getItem(int location) {
        try {
            return listFilter.get(location);
        } catch (Exception ex) {
            // An index past the end, such as position 3 after the list shrank to two entries,
            // gives an empty row instead of an exception.
            return "";
        }
    }

    @Override
    public synchronized Filter getFilter() {
        try {
            // Example: "Milano" (6 characters) goes to PlaceFilter, while "Milan" (5) stays on
            // MyFilter.
            if (input.length() > 5) {
                return placeFilter;
            }
        } catch (Exception e) {
            Log.e("FilterAdapter", "Error FilterAdapter", e);
        } catch (Throwable e) {
            Log.e("FilterAdapter", "Throwable", e);
        }
        return myFilter;
    }

    public synchronized void setInput(String input) {
        this.input = input;
    }

    public synchronized void setListFilter(List<String> list) {
        listFilter = list;
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
