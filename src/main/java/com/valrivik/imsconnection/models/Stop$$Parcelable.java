package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Stop. Layout: identity key, name, transit count and transits, id, then the
 * inherited latitude and longitude. read must consume the fields in the same order.
 */
public class Stop$$Parcelable
    implements Parcelable, ParcelWrapper<Stop>
{

    private Stop stop$$0;
    public final static Parcelable.Creator<Stop$$Parcelable> CREATOR = new Creator<Stop$$Parcelable>() {


        @Override
        public Stop$$Parcelable createFromParcel(Parcel parcel) {
            return new Stop$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Stop$$Parcelable[] newArray(int size) {
            return new Stop$$Parcelable[size] ;
        }

    };

    public Stop$$Parcelable(Stop stop) {
        stop$$0 = stop;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(stop$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Stop stop, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written goes out as its key only, so a stop reached again through
        // its transits comes back as the same object.
        int key = identityMap .getKey(stop);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(stop));
        parcel .writeString(InjectionUtil.getField(String.class, Stop.class, stop, "name"));
        List<Transit> transits = InjectionUtil.getField(new InjectionUtil.GenericType<List<Transit>>(), Stop.class, stop, "transits");
        if (transits == null) {
            // A size of -1 marks a null list, kept distinct from an empty list of size 0.
            parcel .writeInt((-1));
        } else {
            parcel .writeInt(transits.size());
            Iterator<Transit> iterator = transits.iterator();
            while (iterator .hasNext()) {
                Transit$$Parcelable.write(iterator .next(), parcel, flags, identityMap);
            }
        }
        parcel .writeString(InjectionUtil.getField(String.class, Stop.class, stop, "id"));
        // The coordinates are declared by Location, so they are read through that class.
        parcel .writeDouble(InjectionUtil.getField(double.class, Location.class, stop, "latitude"));
        parcel .writeDouble(InjectionUtil.getField(double.class, Location.class, stop, "longitude"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Stop getParcel() {
        return stop$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static Stop read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int stopId = parcel .readInt();
        if (identityMap .containsKey(stopId)) {
            if (identityMap .isReserved(stopId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Stop) identityMap .get(stopId));
        }
        // The instance is registered before its fields are read, so nested references back to it
        // resolve to this same object.
        int reservedIndex = identityMap .reserve();
        Stop stop = new Stop();
        identityMap .put(reservedIndex, stop);
        InjectionUtil.setField(Stop.class, stop, "name", parcel .readString());
        int size = parcel .readInt();
        ArrayList<Transit> transits;
        if (size < 0) {
            transits = null;
        } else {
            transits = new ArrayList<Transit>(size);
            for (int i = 0; i < size; i ++) {
                transits .add(Transit$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Stop.class, stop, "transits", transits);
        InjectionUtil.setField(Stop.class, stop, "id", parcel .readString());
        InjectionUtil.setField(Location.class, stop, "latitude", parcel .readDouble());
        InjectionUtil.setField(Location.class, stop, "longitude", parcel .readDouble());
        identityMap .put(stopId, stop);
        return stop;
    }

}
