package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A vehicle running on a route of a line, with its last known position and the id of the next
 * stop it will reach.
 */
@Parcel
public class Bus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private Line line;
	private Route route;
	private Location position;
	private String nextTransitStopID;

	public Bus() {
	}

	/**
	 * @return the id of the vehicle
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the line the vehicle runs on
	 */
	public Line getLine() {
		return line;
	}

	/**
	 * @param line the line the vehicle runs on
	 */
	public void setLine(Line line) {
		this.line = line;
	}

	/**
	 * @return the route the vehicle runs on
	 */
	public Route getRoute() {
		return route;
	}

	/**
	 * @param route the route the vehicle runs on
	 */
	public void setRoute(Route route) {
		this.route = route;
	}

	/**
	 * @return the last known position, may be null
	 */
	public Location getPosition() {
		return position;
	}

	/**
	 * @return the id of the next stop the vehicle will reach
	 */
	public String getNextTransitStopID() {
		return nextTransitStopID;
	}

	@Override
	public String toString() {
		return "Bus [id=" + id + ", line=" + line + ", route=" + route + ", position=" + position
				+ ", nextTransitStopID=" + nextTransitStopID + "]";
	}
}
