package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One route (direction) of a line: its stops in travel order, the departures from its terminus,
 * the encoded polyline of its path and any extra information the server gives.
 */
@Parcel
public class Route implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String lineID;
	private List<Stop> stops = new ArrayList<Stop>();
	private List<SimpleTime> departureTimeTable = new ArrayList<SimpleTime>();
	private String encodedPolyline;
	private String extraInfo;

	public Route() {
	}

	/**
	 * @return the id of the route
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id of the route
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name of the route, usually its destination
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name of the route
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the id of the line the route belongs to
	 */
	public String getLineID() {
		return lineID;
	}

	/**
	 * @param lineID the id of the line the route belongs to
	 */
	public void setLineID(String lineID) {
		this.lineID = lineID;
	}

	/**
	 * @return the stops of the route in travel order
	 */
	public List<Stop> getStops() {
		return stops;
	}

	/**
	 * @param stops the stops of the route in travel order
	 */
	public void setStops(List<Stop> stops) {
		this.stops = stops;
	}

	/**
	 * @return the departures from the terminus
	 */
	public List<SimpleTime> getDepartureTimeTable() {
		return departureTimeTable;
	}

	/**
	 * @param departureTimeTable the departures from the terminus
	 */
	public void setDepartureTimeTable(List<SimpleTime> departureTimeTable) {
		this.departureTimeTable = departureTimeTable;
	}

	/**
	 * @return the path of the route as an encoded polyline
	 */
	public String getEncodedPolyline() {
		return encodedPolyline;
	}

	@Override
	public String toString() {
		return "Route [id=" + id + ", name=" + name + ", lineID=" + lineID + "]";
	}
}
