/*
 * Holds departures as hour and minute strings and returns the ones in a given hour. The Time
 * constructor formats each time as HH:mm in the default time zone and splits it, so 9:05 gives
 * hour "09" and minute "05".
 */
package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Timetable implements Serializable{
	
	private List<SimpleTime> departures;

	public Timetable(List<Time> list, Time totalTravelTime) {
		this.departures = new ArrayList<SimpleTime>();
		for (Time time : list) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			String dateFormatted = formatter.format(new Date(time.getTime()));
			SimpleTime simpleTime = new SimpleTime();
			simpleTime.setHour(dateFormatted.split(":")[0]);
			simpleTime.setMinute(dateFormatted.split(":")[1]);
			departures.add(simpleTime);
		}
	}
	
	public Timetable(List<SimpleTime> list) {
		this.departures = new ArrayList<SimpleTime>();
		// Elements are copied into a new list, so later changes to the caller's list do not affect
		// departures, though the SimpleTime objects are shared.
		for (SimpleTime time : list) {
			departures.add(time);
		}
	}
	
	/**
	 * Hours are matched by exact string equality. For times from the Time constructor, "09"
	 * matches but "9" matches nothing.
	 */
	public List<SimpleTime> getDeparturesByHour(String hour) {
		List<SimpleTime> list = new ArrayList<SimpleTime>();
		for (SimpleTime time : departures) {
			if(time.getHour().equals(hour))
				list.add(time);
		}
		return list;
	}

}
