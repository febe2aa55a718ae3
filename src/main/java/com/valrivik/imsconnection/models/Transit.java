/*
 * Holds one bus passage as seen from a stop: the bus, its estimated waiting time in minutes, how
 * many stops away it is, its distance from the terminus, departures from the terminus, and the
 * next departure. The int fields start at -1, meaning not yet known. compareTo ranks passages by
 * waiting time, then stop distance, then number of terminus departures. The two update methods
 * overwrite or adjust waitingTime: one from nextDeparture and the clock, the other by adding
 * travel time for stopDistance.
 */
package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel
public class Transit implements Comparable<Transit>, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Minutes added per stop for each of the first seven stops in updateWaitingTimeWithEstimation.
	 */
	private static final int AVERAGE_MINUTE_STOP_TO_STOP = 2;

	/**
	 * The value -1, or any negative value, is treated as unknown by compareTo and the update
	 * methods.
	 */
	private int waitingTime = -1;
	private int stopDistance = -1;
	private int distanceFromTerminus = -1;
	/**
	 * Starts as an empty list, but the full constructor and the parcel reader can set it to null,
	 * and compareTo calls size() on it.
	 */
	private List<SimpleTime> terminusDepartures = new ArrayList<SimpleTime>();
	private Bus bus;
	private SimpleTime nextDeparture;

	public Transit() {
	}

	public Transit(int waitingTime, int stopDistance, int distanceFromTerminus,
			Bus bus, SimpleTime nextDeparture,
			List<SimpleTime> terminusDepartures) {
		this.waitingTime = waitingTime;
		this.stopDistance = stopDistance;
		this.distanceFromTerminus = distanceFromTerminus;
		this.bus = bus;
		this.nextDeparture = nextDeparture;
		// The list reference is kept as given, not copied, so later changes by the caller show
		// through this object.
		this.terminusDepartures = terminusDepartures;
	}

	public int getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}

	public int getStopDistance() {
		return stopDistance;
	}

	public void setStopDistance(int stopDistance) {
		this.stopDistance = stopDistance;
	}

	public Bus getBus() {
		return bus;
	}

	public void setBus(Bus bus) {
		this.bus = bus;
	}

	@Override
	public int compareTo(Transit another) {
		if (another == null) {
			throw new NullPointerException();
		}
		if (waitingTime != another.getWaitingTime() && waitingTime > -1
				&& another.getWaitingTime() > -1)
			return waitingTime - another.getWaitingTime();
		else if (waitingTime < 0 && another.getWaitingTime() > -1)
			return 1;
		else if (waitingTime > -1 && another.getWaitingTime() < 0)
			return -1;
		else if (stopDistance != another.getStopDistance() && stopDistance > -1
				&& another.getStopDistance() > -1)
			return this.stopDistance - another.getStopDistance();
		else if (stopDistance < 0 && another.getStopDistance() > -1)
			return 1;
		else if (stopDistance > -1 && another.getStopDistance() < 0)
			return -1;
		else if (terminusDepartures.size() - another.terminusDepartures.size() != 0)
			return another.terminusDepartures.size()
					- terminusDepartures.size();
		else
			return this.hashCode() - another.hashCode();
	}

	public int getDistanceFromTerminus() {
		return distanceFromTerminus;
	}

	public void setDistanceFromTerminus(int distanceFromTerminus) {
		this.distanceFromTerminus = distanceFromTerminus;
	}

	/**
	 * Example: waitingTime 4 with stopDistance 3 becomes 4 + 2*3 = 10. A negative stopDistance
	 * leaves waitingTime unchanged.
	 */
	public void updateWaitingTimeWithEstimation() {
		// Waiting time must have been previously set
		if (stopDistance >= 0 && stopDistance < 7)
			waitingTime += (AVERAGE_MINUTE_STOP_TO_STOP * stopDistance);
		else if (stopDistance >= 7) {
			// Beyond seven stops the first seven count 2 minutes each and every further stop
			// counts 3. For stopDistance 10 that is 14 + 9 = 23 minutes added.
			waitingTime += (AVERAGE_MINUTE_STOP_TO_STOP * 7);
			waitingTime += (3 * (stopDistance - 7));
		}
	}

	public boolean hasValidWaitingTime() {
		// A waiting time of 0 is treated as known by compareTo but is not valid here, which
		// requires a value above zero.
		return waitingTime > 0;
	}

	public boolean hasValidStopDistance() {
		return stopDistance > 0;
	}

	public SimpleTime getNextDeparture() {
		return nextDeparture;
	}

	public void setNextDeparture(SimpleTime nextDeparture) {
		this.nextDeparture = nextDeparture;
	}

	@Override
	public String toString() {
		return "Transit [waitingTime=" + waitingTime + ", stopDistance="
				+ stopDistance + ", nextDeparture=" + nextDeparture + ", bus="
				+ bus + "]";
	}

	public void updateWaitingTimeByNextDeparture() {
		// nextDeparture must be set before this call, since its hour and minute are read without a
		// null check.
		long currentTime = new Date().getTime();

		// The calendar starts at the current instant, so only the hour and minute are replaced.
		// The date and seconds stay as they are now, and the result is the gap to that time of day
		// today.
		Calendar departure = Calendar.getInstance();
		// Setting the zone keeps the instant but makes the following hour and minute be read as
		// Europe/Rome local time, whatever the device zone.
		departure.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		departure.set(Calendar.HOUR_OF_DAY,
				Integer.valueOf(nextDeparture.getHour()));
		departure.set(Calendar.MINUTE,
				Integer.valueOf(nextDeparture.getMinute()));

		// The difference is truncated to whole minutes. Example: Rome time now 10:00, departure
		// 10:15 gives 15; a departure at 09:50 gives -10.
		waitingTime = (int) TimeUnit.MILLISECONDS.toMinutes(departure
				.getTimeInMillis() - currentTime);
	}

	public List<SimpleTime> getTerminusDepartures() {
		return terminusDepartures;
	}

	public void setTerminusDepartures(List<SimpleTime> terminusDepartures) {
		this.terminusDepartures = terminusDepartures;
	}
}
