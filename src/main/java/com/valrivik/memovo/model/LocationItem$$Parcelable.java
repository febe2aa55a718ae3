/*
 * Wraps a LocationItem so it can travel in an Android Parcel, writing its address, latitude and
 * longitude and reading them back in that same order. An IdentityCollection gives each instance an
 * integer key. An instance already written is sent again as just its key, and on reading that key
 * resolves to the instance already built. CREATOR is what Android calls to rebuild the wrapper
 * from a parcel.
 */
package com.valrivik.memovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivik.imsconnection.models.Location$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocationItem$$Parcelable implements Parcelable, ParcelWrapper<LocationItem> 
{

    public static final Parcelable.Creator<LocationItem$$Parcelable> CREATOR;

    private LocationItem locationItem$$0;

    public LocationItem$$Parcelable(LocationItem locationItem)
    {
        locationItem$$0 = locationItem;
    }

    public int describeContents()
    {
        // No special contents such as file descriptors are reported.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(locationItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LocationItem locationItem, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A result of -1 means this instance has not yet been written in this parcel.
        int key = identityMap.getKey(locationItem);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key is written before the fields, so read gets it first as the identity.
            parcel.writeInt(identityMap.put(locationItem));
            // The field order here must match the order in read: address, latitude, longitude.
            parcel.writeString(InjectionUtil.getField(String.class, LocationItem.class, locationItem, "address"));
            parcel.writeDouble(Location$$PackageHelper.accessLocation$FG$latitude(locationItem));
            parcel.writeDouble(Location$$PackageHelper.accessLocation$FG$longitude(locationItem));
        }
    }

    public LocationItem getParcel()
    {
        return locationItem$$0;
    }

    public static LocationItem read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        LocationItem result;
        if (!identityMap.containsKey(identity)) {
            // A slot is reserved before the fields are read, so a reference back to this
            // unfinished object can be detected.
            int reservation = identityMap.reserve();
            // Uses the no-argument constructor, then sets the fields directly.
            LocationItem locationItem = new LocationItem();
            identityMap.put(reservation, locationItem);
            InjectionUtil.setField(LocationItem.class, locationItem, "address", parcel.readString());
            Location$$PackageHelper.accessLocation$FS$latitude(locationItem, parcel.readDouble());
            Location$$PackageHelper.accessLocation$FS$longitude(locationItem, parcel.readDouble());
            // Registers the finished object under the written key, so later references to that key
            // return this same instance.
            identityMap.put(identity, locationItem);
            result = locationItem;
        } else {
            // A key that is known but still only reserved belongs to an object that is not
            // finished, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                result = ((LocationItem) identityMap.get(identity));
            }
        }
        return result;
    }

    static { 
        CREATOR = new Parcelable.Creator<LocationItem$$Parcelable>() {
            public LocationItem$$Parcelable createFromParcel(Parcel parcel)
            {
                // Each top-level read starts with a new identity map, so shared instances are
                // tracked only within one parcel.
                LocationItem$$Parcelable wrapper = new LocationItem$$Parcelable(LocationItem$$Parcelable.read(parcel, new IdentityCollection()));
                return wrapper;
            }

            public LocationItem$$Parcelable[] newArray(int size)
            {
                return new LocationItem$$Parcelable[size];
            }
        };
    }
}
