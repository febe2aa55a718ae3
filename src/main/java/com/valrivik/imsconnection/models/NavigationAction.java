package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * What to do in one step of a direction: walk, or ride a route of a line. The distance is in
 * metres on foot and in stops on a transit.
 */
@Parcel
public class NavigationAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private TravelMode travelMode;
	private int distance;
	private Route route;

	public NavigationAction() {
	}

	/**
	 * @return how this step is travelled
	 */
	public TravelMode getTravelMode() {
		return travelMode;
	}

	/**
	 * @return metres on foot, or the number of stops on a transit
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @return the route ridden, null on foot
	 */
	public Route getRoute() {
		return route;
	}
}
