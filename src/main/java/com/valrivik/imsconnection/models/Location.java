package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A point on the map. JSON objects read as a Location go through
 * {@link com.valrivik.imsconnection.helper.LocationAdapter}, which gives a Stop for objects typed
 * "stop". The fields are protected so that Location$$PackageHelper can reach them for the parcel
 * wrappers of subclasses in other packages.
 */
@Parcel
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	protected double latitude;
	protected double longitude;

	public Location() {
	}

	public Location(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * @return the latitude in degrees
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude in degrees
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude in degrees
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude in degrees
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "Location [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
