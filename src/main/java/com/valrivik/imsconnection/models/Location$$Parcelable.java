package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Location. Layout: identity key, then latitude and longitude. Only the
 * Location fields are written, whatever the runtime class; a subclass has its own wrapper.
 */
public class Location$$Parcelable
    implements Parcelable, ParcelWrapper<Location>
{

    private Location location$$0;
    public final static Parcelable.Creator<Location$$Parcelable> CREATOR = new Creator<Location$$Parcelable>() {


        @Override
        public Location$$Parcelable createFromParcel(Parcel parcel) {
            return new Location$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Location$$Parcelable[] newArray(int size) {
            return new Location$$Parcelable[size] ;
        }

    };

    public Location$$Parcelable(Location location) {
        location$$0 = location;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(location$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Location location, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (null included, which is always key 0) goes out as its key
        // only.
        int key = identityMap .getKey(location);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(location));
        parcel .writeDouble(InjectionUtil.getField(double.class, Location.class, location, "latitude"));
        parcel .writeDouble(InjectionUtil.getField(double.class, Location.class, location, "longitude"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Location getParcel() {
        return location$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static Location read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int locationId = parcel .readInt();
        if (identityMap .containsKey(locationId)) {
            if (identityMap .isReserved(locationId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Location) identityMap .get(locationId));
        }
        int reservedIndex = identityMap .reserve();
        Location location = new Location();
        identityMap .put(reservedIndex, location);
        InjectionUtil.setField(Location.class, location, "latitude", parcel .readDouble());
        InjectionUtil.setField(Location.class, location, "longitude", parcel .readDouble());
        identityMap .put(locationId, location);
        return location;
    }

}
