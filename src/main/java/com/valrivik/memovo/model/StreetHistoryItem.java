package com.valrivik.memovo.model;

import java.util.Date;

/**
 * A searched street with the coordinates it was found at.
 */
public class StreetHistoryItem extends HistoryItem {

    private double lat;
    private double lng;

    public StreetHistoryItem(String value, Date time, double lat, double lng) {
        super(value, time);
        this.lat = lat;
        this.lng = lng;
    }
}
