/*
 * A Location with a street address, marked for Parceler and Serializable so it can be written to
 * an Android Parcel or serialized.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.Location;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class LocationItem extends Location implements Serializable {

    private String address;

    /**
     * The parcel reader creates an empty instance with this constructor before setting the address
     * and coordinates.
     */
    public LocationItem(){}

    public LocationItem(Location location, String address) {
        super(location.getLatitude(), location.getLongitude());

        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

}
