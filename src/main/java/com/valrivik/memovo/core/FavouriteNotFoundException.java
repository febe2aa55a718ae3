/*
 * Checked marker exception thrown by FavouriteManager when no favourites key is stored.
 */
package com.valrivik.memovo.core;

public class FavouriteNotFoundException extends Exception {
}
