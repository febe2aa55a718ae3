package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A public transport line and its routes.
 */
@Parcel
public class Line implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private List<Route> routes = new ArrayList<Route>();

	public Line() {
	}

	/**
	 * @return the id of the line, which is also its public name (for example "64")
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id of the line
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Callers reorder this list in place.
	 *
	 * @return the routes of the line
	 */
	public List<Route> getRoutes() {
		return routes;
	}

	@Override
	public String toString() {
		return "Line [id=" + id + "]";
	}
}
