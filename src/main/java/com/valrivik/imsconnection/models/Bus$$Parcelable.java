/*
 * Carries a Bus through an Android Parcel: write flattens the vehicle and, through the Line, Route
 * and Location wrappers, everything it points to, and read rebuilds the same graph from the
 * stream. Both sides pass one IdentityCollection down the whole pass, so an object met twice is
 * written in full once and comes back as a single shared instance. The parcel holds no field
 * names, so the order of steps in write and read must stay identical.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Bus. Layout: identity key, id, line, route, position, nextTransitStopID.
 * read must consume the fields in the same order.
 */
public class Bus$$Parcelable
    implements Parcelable, ParcelWrapper<Bus>
{

    private Bus bus$$0;
    /**
     * Android looks up this public static field to unparcel; createFromParcel starts a fresh
     * identity map, so sharing holds only within one parcel.
     */
    public final static Parcelable.Creator<Bus$$Parcelable> CREATOR = new Creator<Bus$$Parcelable>() {


        @Override
        public Bus$$Parcelable createFromParcel(Parcel parcel) {
            return new Bus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Bus$$Parcelable[] newArray(int size) {
            return new Bus$$Parcelable[size] ;
        }

    };

    public Bus$$Parcelable(Bus bus) {
        bus$$0 = bus;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(bus$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Fields are read by name through InjectionUtil, so renaming one in Bus breaks this at run
     * time, not at compile time. The line goes out before the route: if route is one of the line's
     * routes, it is written in full inside the line and here only as its key.
     */
    public static void write(Bus bus, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(bus);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(bus));
        parcel .writeString(InjectionUtil.getField(String.class, Bus.class, bus, "id"));
        Line$$Parcelable.write(InjectionUtil.getField(Line.class, Bus.class, bus, "line"), parcel, flags, identityMap);
        Route$$Parcelable.write(InjectionUtil.getField(Route.class, Bus.class, bus, "route"), parcel, flags, identityMap);
        Location$$Parcelable.write(InjectionUtil.getField(Location.class, Bus.class, bus, "position"), parcel, flags, identityMap);
        parcel .writeString(InjectionUtil.getField(String.class, Bus.class, bus, "nextTransitStopID"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Bus getParcel() {
        return bus$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static Bus read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int busId = parcel .readInt();
        if (identityMap .containsKey(busId)) {
            if (identityMap .isReserved(busId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Bus) identityMap .get(busId));
        }
        // The slot is taken before any nested read, so the keys consumed below line up with the
        // order in which write handed them out.
        int reservedIndex = identityMap .reserve();
        Bus bus = new Bus();
        identityMap .put(reservedIndex, bus);
        // Bus has no setters for id or nextTransitStopID, so every field is injected by name.
        InjectionUtil.setField(Bus.class, bus, "id", parcel .readString());
        InjectionUtil.setField(Bus.class, bus, "line", Line$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Bus.class, bus, "route", Route$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Bus.class, bus, "position", Location$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Bus.class, bus, "nextTransitStopID", parcel .readString());
        // Storing under the key read from the parcel lets a later occurrence of that key return
        // this object through the lookup above.
        identityMap .put(busId, bus);
        return bus;
    }

}
