package com.valrivik.memovo.model;

import java.util.Date;

/**
 * One searched value and when it was last searched. The natural order is newest first.
 */
public class HistoryItem implements Comparable<HistoryItem> {

    private String value;
    private Date time;

    public HistoryItem(String value, Date time) {
        this.value = value;
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    @Override
    public int compareTo(HistoryItem another) {
        return another.getTime().compareTo(time);
    }
}
