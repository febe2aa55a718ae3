package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Step implements Serializable{
	
	private Location startLocation;
	private NavigationAction action;
	
	public Step() {
		startLocation = new Location();
		action = new NavigationAction();
	}

	/**
	 * @return the startLocation
	 */
	public Location getStartLocation() {
		return startLocation;
	}

	/**
	 * @param startLocation the startLocation to set
	 */
	public void setStartLocation(Location startLocation) {
		this.startLocation = startLocation;
	}

	/**
	 * @return the action
	 */
	public NavigationAction getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(NavigationAction action) {
		this.action = action;
	}
	
}
