/*
 * Keeps three capped, persisted histories (lines, stops and streets), each in its own preferences
 * file through a HistoryManager, and routes calls by a type string equal to LINE, STOP or STREET.
 * Writes go through add or addStreetWithLocation and are saved at once; reads come from getList
 * for one kind or getHistory for all three merged and sorted.
 */
package com.valrivik.memovo.core.history;

import android.content.Context;
import android.util.Log;

import com.valrivik.memovo.model.HistoryItem;
import com.valrivik.memovo.model.StreetHistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class History {

    public static final String LINE             = "LINE";
    public static final String STOP             = "STOP";
    public static final String STREET           = "STREET";

    private static final String HISTORY_LINE_FILE_KEY     = "HISTORY_LINE_FILE_KEY";
    private static final String HISTORY_LINE              = "HISTORY_LINE";

    private static final String HISTORY_STOP_FILE_KEY     = "HISTORY_STOP_FILE_KEY";
    private static final String HISTORY_STOP              = "HISTORY_STOP";

    private static final String HISTORY_STREET_FILE_KEY   = "HISTORY_STREET_FILE_KEY";
    private static final String HISTORY_STREET            = "HISTORY_STREET";

    /**
     * Passed to every manager, so each history keeps at most 30 entries.
     */
    private static final int MAX_ELEMENT = 30;

    private HistoryManager<HistoryItem,HistoryItem[]> lineHistory;
    private HistoryManager<HistoryItem,HistoryItem[]> stopHistory;
    private HistoryManager<StreetHistoryItem,StreetHistoryItem[]> streetHistory;

    /**
     * Each manager loads its saved list in its constructor, so the history can be read as soon as
     * this object exists.
     */
    public History(Context context) {

        lineHistory = new HistoryManager<HistoryItem, HistoryItem[]>(context, HISTORY_LINE_FILE_KEY, HISTORY_LINE, MAX_ELEMENT, HistoryItem[].class);
        stopHistory = new HistoryManager<HistoryItem, HistoryItem[]>(context, HISTORY_STOP_FILE_KEY, HISTORY_STOP, MAX_ELEMENT, HistoryItem[].class);
        streetHistory = new HistoryManager<StreetHistoryItem, StreetHistoryItem[]>(context, HISTORY_STREET_FILE_KEY, HISTORY_STREET, MAX_ELEMENT, StreetHistoryItem[].class);

    }

    /**
     * add value
     *
     * if item already exist it update date
     * otherwise it add to array
     * it save array
     *
     * @param value
     * @param type
     * @return boolean
     */
    public boolean add(String value, String type) {

        // A null type throws inside this try and yields false; an unknown type falls through to
        // the final false.
        try {
            if(type.equals(LINE)) {
                return lineHistory.add(new HistoryItem(value, new Date()));
            } else if(type.equals(STOP)) {
                return stopHistory.add(new HistoryItem(value, new Date()));
            } else if(type.equals(STREET)) {
                // Plain street additions are stored with latitude and longitude both 0.0.
                return addStreetWithLocation(value, 0.0d, 0.0d);
            }
        } catch (Exception e) {
            Log.e("History", "error add element", e);
            return false;
        }

        return false;

    }

    /**
     * Not wrapped in a try, so manager exceptions reach the caller; returns the preferences commit
     * result.
     */
    public boolean addStreetWithLocation(String address, double lat, double lng) {
        return streetHistory.add(new StreetHistoryItem(address, new Date(), lat, lng));
    }

    /**
     * Returns the manager's own list, not a copy, so caller changes are saved on the next write;
     * null for an unknown type, and a null type throws.
     */
    public List getList(String type) {
        if(type.equals(LINE)) {
            return lineHistory.getList();
        } else if(type.equals(STOP)) {
            return stopHistory.getList();
        } else if(type.equals(STREET)) {
            return streetHistory.getList();
        } else {
            return null;
        }
    }

    public List<HistoryItem> getHistory() {

        List<HistoryItem> history = new ArrayList<HistoryItem>();

        history.addAll(lineHistory.getList());
        history.addAll(stopHistory.getList());
        history.addAll(streetHistory.getList());

        // Street items are HistoryItem subtypes, so all three kinds sort together by HistoryItem's
        // natural ordering.
        Collections.sort(history);

        return history;

    }

}
