package com.valrivik.imsconnection.models;

import java.io.Serializable;

/**
 * A user of the IMS server: the id the user signed in with and the favourites stored for them, as
 * the JSON text the app writes (a FavouritePersistence).
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userID;
	private String favourites;

	public User() {
	}

	/**
	 * @return the id of the user
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID the id of the user
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * The same value as {@link #getUserID()}.
	 *
	 * @return the id of the user
	 */
	public String getId() {
		return userID;
	}

	/**
	 * @return the favourites as JSON text, null when none were stored
	 */
	public String getFavourites() {
		return favourites;
	}

	/**
	 * @param favourites the favourites as JSON text
	 */
	public void setFavourites(String favourites) {
		this.favourites = favourites;
	}
}
