/*
 * Moves a Line and its routes through an Android Parcel. write emits the line's key and id, then
 * the route list as a count followed by one Route record per element. read rebuilds the list in
 * the same order with the same IdentityCollection, so a route that is reachable from elsewhere in
 * the graph comes back as the same object. A null list and an empty one stay distinct in the
 * stream.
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

/**
 * Parcel wrapper for Line. Layout: identity key, id, route count and routes. read must consume
 * the fields in the same order.
 */
public class Line$$Parcelable
    implements Parcelable, ParcelWrapper<Line>
{

    private Line line$$0;
    public final static Parcelable.Creator<Line$$Parcelable> CREATOR = new Creator<Line$$Parcelable>() {


        @Override
        public Line$$Parcelable createFromParcel(Parcel parcel) {
            return new Line$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Line$$Parcelable[] newArray(int size) {
            return new Line$$Parcelable[size] ;
        }

    };

    public Line$$Parcelable(Line line) {
        line$$0 = line;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new identity map per call means references are shared only within this one parcel.
        write(line$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Line line, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(line);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(line));
        parcel .writeString(InjectionUtil.getField(String.class, Line.class, line, "id"));
        // GenericType carries the element type so the field comes back as List<Route>; the field
        // is found by its name, which must match Line.
        List<Route> routes = InjectionUtil.getField(new InjectionUtil.GenericType<List<Route>>(), Line.class, line, "routes");
        // -1 marks a null list. A list of two routes writes 2 and then two Route records, and an
        // empty list writes 0.
        if (routes == null) {
            parcel .writeInt((-1));
        } else {
            parcel .writeInt(routes.size());
            Iterator<Route> iterator = routes.iterator();
            while (iterator .hasNext()) {
                Route$$Parcelable.write(iterator .next(), parcel, flags, identityMap);
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Line getParcel() {
        return line$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static Line read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int lineId = parcel .readInt();
        if (identityMap .containsKey(lineId)) {
            if (identityMap .isReserved(lineId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Line) identityMap .get(lineId));
        }
        int reservedIndex = identityMap .reserve();
        Line line = new Line();
        identityMap .put(reservedIndex, line);
        InjectionUtil.setField(Line.class, line, "id", parcel .readString());
        // Any negative count, not just -1, gives null, and zero gives an empty list, so read
        // mirrors both of write's cases. The new list is presized to the count.
        int size = parcel .readInt();
        ArrayList<Route> routes;
        if (size < 0) {
            routes = null;
        } else {
            routes = new ArrayList<Route>(size);
            for (int i = 0; i < size; i ++) {
                routes .add(Route$$Parcelable.read(parcel, identityMap));
            }
        }
        // Line has no setter for routes, so the rebuilt list is injected by field name.
        InjectionUtil.setField(Line.class, line, "routes", routes);
        // Registers the finished line under its parcel key, so a later reference to that key
        // returns this instance.
        identityMap .put(lineId, line);
        return line;
    }

}
