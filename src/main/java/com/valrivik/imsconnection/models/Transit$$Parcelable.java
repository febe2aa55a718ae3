/*
 * Lets a Transit cross Android Parcel boundaries by wrapping it and copying its private fields
 * into and out of a Parcel, using reflection through InjectionUtil. writeToParcel and CREATOR each
 * start a new IdentityCollection and then hand off to the static write and read, which other
 * wrappers can also call with a collection they already share. Bus and SimpleTime values go
 * through their own wrappers with the same collection, so an object met twice in one parcel is
 * stored once and read back as one shared instance. write and read must keep exactly the same
 * field order.
 */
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

public class Transit$$Parcelable
    implements Parcelable, ParcelWrapper<Transit>
{

    /**
     * The wrapped Transit, as passed to the constructor or rebuilt by CREATOR, and returned as is
     * by getParcel.
     */
    private Transit transit$$0;
    public final static Parcelable.Creator<Transit$$Parcelable> CREATOR = new Creator<Transit$$Parcelable>() {


        @Override
        public Transit$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own empty identity collection, so ids from one parcel
            // are never resolved against another.
            return new Transit$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Transit$$Parcelable[] newArray(int size) {
            return new Transit$$Parcelable[size] ;
        }

    };

    public Transit$$Parcelable(Transit transit) {
        transit$$0 = transit;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A fresh collection per top-level write means ids start over for every parcel written
        // from this wrapper.
        write(transit$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Transit transit, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // If this instance was already written into the same parcel, only its id is written and
        // the fields are skipped; read sees the known id and returns the earlier instance.
        int key = identityMap .getKey(transit);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        // The new id is written first because read takes its first int as the id before any field.
        parcel .writeInt(identityMap .put(transit));
        // Fields are written in this order: bus, stopDistance, distanceFromTerminus, waitingTime,
        // departures list, nextDeparture. This is not the declaration order, and read consumes
        // exactly this sequence.
        Bus$$Parcelable.write(InjectionUtil.getField(Bus.class, Transit.class, transit, "bus"), parcel, flags, identityMap);
        parcel .writeInt(InjectionUtil.getField(int.class, Transit.class, transit, "stopDistance"));
        parcel .writeInt(InjectionUtil.getField(int.class, Transit.class, transit, "distanceFromTerminus"));
        parcel .writeInt(InjectionUtil.getField(int.class, Transit.class, transit, "waitingTime"));
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<SimpleTime>>(), Transit.class, transit, "terminusDepartures") == null) {
            // A null list is written as size -1, which keeps it apart from an empty list (size 0)
            // so read can restore null rather than an empty list.
            parcel .writeInt((-1));
        } else {
            parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<SimpleTime>>(), Transit.class, transit, "terminusDepartures").size());
            Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<List<SimpleTime>>(), Transit.class, transit, "terminusDepartures").iterator();
            while (iterator .hasNext()) {
                // Each element goes through the SimpleTime wrapper with the shared collection, so
                // a SimpleTime that also appears as nextDeparture is written once.
                SimpleTime$$Parcelable.write(((SimpleTime) iterator .next()), parcel, flags, identityMap);
            }
        }
        SimpleTime$$Parcelable.write(InjectionUtil.getField(SimpleTime.class, Transit.class, transit, "nextDeparture"), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Transit getParcel() {
        return transit$$0;
    }

    public static Transit read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int transitId = parcel .readInt();
        // A known id means the instance was already built earlier in this parcel. A reserved id
        // that has no finished object yet means the parcel leads back into an object still being
        // built, which cannot be resolved.
        if (identityMap .containsKey(transitId)) {
            if (identityMap .isReserved(transitId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Transit) identityMap .get(transitId));
        }
        // The Transit is created and registered under a reserved slot before its nested objects
        // are read, so nested data that points back at this Transit finds it instead of building
        // another copy.
        int reservedIndex = identityMap .reserve();
        Transit transit = new Transit();
        identityMap .put(reservedIndex, transit);
        InjectionUtil.setField(Transit.class, transit, "bus", ((Bus)Bus$$Parcelable.read(parcel, identityMap)));
        InjectionUtil.setField(Transit.class, transit, "stopDistance", parcel .readInt());
        InjectionUtil.setField(Transit.class, transit, "distanceFromTerminus", parcel .readInt());
        InjectionUtil.setField(Transit.class, transit, "waitingTime", parcel .readInt());
        int size = parcel .readInt();
        ArrayList list;
        // A negative size, as written for a null list, gives back null; otherwise exactly size
        // elements are read.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList(size);
            for (int i = 0; i < size; i ++) {
                list .add(SimpleTime$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Transit.class, transit, "terminusDepartures", list);
        InjectionUtil.setField(Transit.class, transit, "nextDeparture", ((SimpleTime)SimpleTime$$Parcelable.read(parcel, identityMap)));
        // Records the finished object under the id read from the parcel, so later occurrences of
        // that id return this same instance.
        identityMap .put(transitId, transit);
        return transit;
    }

}
