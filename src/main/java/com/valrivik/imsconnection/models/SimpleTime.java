package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A time of day as the server sends it: the hour without a leading zero ("5", "14", "0") and the
 * minute in two digits ("05").
 */
@Parcel
public class SimpleTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hour;
	private String minute;

	public SimpleTime() {
	}

	/**
	 * @return the hour, without a leading zero
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * @param hour the hour
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * @return the minute, in two digits
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * @param minute the minute
	 */
	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * @return "hour:minute", for example "5:07"
	 */
	@Override
	public String toString() {
		return hour + ":" + minute;
	}
}
