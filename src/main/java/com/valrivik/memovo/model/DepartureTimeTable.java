/*
 * Groups a list of departure times by hour for display. The constructor stores the times and
 * collects the distinct hours in the order they first appear. getTime then builds one adapter per
 * stored hour from those hours and the stored times. hours is filled only in the constructor, so
 * later changes to the departureTimes list can change which minutes appear but never add an hour.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.SimpleTime;

import java.util.ArrayList;
import java.util.List;

public class DepartureTimeTable {
    private List<String> hours = null;
    private List<DepartureTimeModelAdapter> time = null;
    private List<SimpleTime> departureTimes;

    public DepartureTimeTable(List<SimpleTime> departureTimes) {
        this.departureTimes = departureTimes;
        hours = new ArrayList<>();
        time = new ArrayList<>();
        getHoursList();

    }

    /**
     * Scans the hours seen so far for each time, keeping the first-seen order; e.g. 07:10, 08:05,
     * 07:40 give hours [07, 08]. The constructor ignores the returned list.
     */
    private List<String> getHoursList(){
        for (SimpleTime simpleTime: this.departureTimes) {
            boolean contains = false;
            for (String hour: this.hours) {
                // Matching uses String equals, so hour strings must be identical to group
                // together.
                if (simpleTime.getHour().equals(hour)){
                    contains=true;
                }
            }
            if (!contains) {
                this.hours.add(simpleTime.getHour());
            }
        }
        return this.hours;
    }

    /**
     * Empties time, then builds one adapter per hour, holding that hour's minutes in input order,
     * and appends it to time.
     */
    public List<DepartureTimeModelAdapter> getTime(){
        // Each call refills and returns the same list object, so a list returned by an earlier
        // call changes too.
        this.time.clear();
        for (String hour: this.hours) {
                List<String> minutes= new ArrayList<>();
                for (SimpleTime simpleTime: this.departureTimes){
                    if (hour.equals(simpleTime.getHour())) {
                        minutes.add(simpleTime.getMinute());
                    }
                }
                
                this.time.add(new DepartureTimeModelAdapter(hour, minutes));



        }

        return this.time;
    }
}
