package com.valrivik.imsconnection.models;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A stop of the public transport network: a Location with an id, a name and the transits the
 * server reports for it (none for plain stop lists).
 */
@Parcel
public class Stop extends Location {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private List<Transit> transits = new ArrayList<Transit>();

	public Stop() {
	}

	/**
	 * @return the id of the stop
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id of the stop
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name of the stop
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name of the stop
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Never null: a stop read without transits (or with a null list) gets an empty list, which is
	 * kept, so callers may add to it.
	 *
	 * @return the transits at this stop
	 */
	public List<Transit> getTransits() {
		if (transits == null) {
			transits = new ArrayList<Transit>();
		}
		return transits;
	}

	/**
	 * @param transits the transits at this stop
	 */
	public void setTransits(List<Transit> transits) {
		this.transits = transits;
	}
}
