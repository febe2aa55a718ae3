/*
 * Lists the travel modes and turns a four-character flag string into the set of modes it switches
 * on.
 */
package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public enum TravelMode implements Serializable {
	BUS, SUBWAY, METRO_RAIL, RAIL, FEET;

	/**
	 * Characters 0 to 3 stand for BUS, SUBWAY, METRO_RAIL and RAIL, and only the character '1'
	 * turns a mode on. The string needs at least four characters. FEET is never produced. Example:
	 * "1010" gives [BUS, METRO_RAIL].
	 */
	public static TravelMode[] decode(String binaryCrypt) {
		List<TravelMode> decodedModes = new ArrayList<TravelMode>();
		char[] bits = binaryCrypt.toCharArray();
		if (bits[0] == '1')
			decodedModes.add(BUS);
		if (bits[1] == '1')
			decodedModes.add(SUBWAY);
		if (bits[2] == '1')
			decodedModes.add(METRO_RAIL);
		if (bits[3] == '1')
			decodedModes.add(RAIL);
		return decodedModes.toArray(new TravelMode[0]);
	}
}
