package com.valrivik.memovo.model;

import java.util.List;

/**
 * One timetable row: an hour and its departure minutes in order.
 */
public class DepartureTimeModelAdapter {

    private String hour;
    private List<String> minutes;

    public DepartureTimeModelAdapter(String hour, List<String> minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }

    public String getHour() {
        return hour;
    }

    public List<String> getMinutes() {
        return minutes;
    }
}
