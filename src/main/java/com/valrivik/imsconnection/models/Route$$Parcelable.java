/*
 * Moves a Route through an Android Parcel together with its departures and stops. write emits the
 * route's key and string fields. For each list it writes a count, or -1 for null, followed by one
 * record per element through the SimpleTime and Stop wrappers. read consumes the same sequence
 * into new lists. One IdentityCollection spans the whole pass, so a stop shared by several routes,
 * or a route reached both from a Line and from a Bus, is written in full once and restored as one
 * shared object.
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
 * Parcel wrapper for Route. Layout: identity key, name, lineID, departure count and departures,
 * id, stop count and stops, encodedPolyline, extraInfo (the order RouteItem$$Parcelable uses for
 * the same fields). read must consume them in the same order.
 */
public class Route$$Parcelable
    implements Parcelable, ParcelWrapper<Route>
{

    private Route route$$0;
    public final static Parcelable.Creator<Route$$Parcelable> CREATOR = new Creator<Route$$Parcelable>() {


        @Override
        public Route$$Parcelable createFromParcel(Parcel parcel) {
            return new Route$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Route$$Parcelable[] newArray(int size) {
            return new Route$$Parcelable[size] ;
        }

    };

    public Route$$Parcelable(Route route) {
        route$$0 = route;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Starts a fresh identity map, so only references within this one parcel are shared.
        write(route$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Route route, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(route);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        // The key comes before any field, so read can tell a full record from a back-reference by
        // its first int.
        parcel .writeInt(identityMap .put(route));
        parcel .writeString(InjectionUtil.getField(String.class, Route.class, route, "name"));
        parcel .writeString(InjectionUtil.getField(String.class, Route.class, route, "lineID"));
        // GenericType lets InjectionUtil return the field as List<SimpleTime>; the field is looked
        // up by name, so the name must match Route.
        List<SimpleTime> departureTimeTable = InjectionUtil.getField(new InjectionUtil.GenericType<List<SimpleTime>>(), Route.class, route, "departureTimeTable");
        // For example, two departures write 2 and then two SimpleTime records, while an empty
        // table writes 0 and is read back as an empty list, not as null.
        if (departureTimeTable == null) {
            parcel .writeInt((-1));
        } else {
            parcel .writeInt(departureTimeTable.size());
            Iterator<SimpleTime> timeIterator = departureTimeTable.iterator();
            while (timeIterator .hasNext()) {
                SimpleTime$$Parcelable.write(timeIterator .next(), parcel, flags, identityMap);
            }
        }
        parcel .writeString(InjectionUtil.getField(String.class, Route.class, route, "id"));
        // Each Stop goes through the shared map, so a stop already written on this route or on an
        // earlier one in the same pass is written as its key only.
        List<Stop> stops = InjectionUtil.getField(new InjectionUtil.GenericType<List<Stop>>(), Route.class, route, "stops");
        if (stops == null) {
            parcel .writeInt((-1));
        } else {
            parcel .writeInt(stops.size());
            Iterator<Stop> stopIterator = stops.iterator();
            while (stopIterator .hasNext()) {
                Stop$$Parcelable.write(stopIterator .next(), parcel, flags, identityMap);
            }
        }
        // Route has no setter for encodedPolyline or extraInfo; they travel as plain strings, null
        // included, and read sets them back by name.
        parcel .writeString(InjectionUtil.getField(String.class, Route.class, route, "encodedPolyline"));
        parcel .writeString(InjectionUtil.getField(String.class, Route.class, route, "extraInfo"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Route getParcel() {
        return route$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static Route read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int routeId = parcel .readInt();
        if (identityMap .containsKey(routeId)) {
            if (identityMap .isReserved(routeId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Route) identityMap .get(routeId));
        }
        // Reserving the slot before the nested departure and stop reads keeps the key order in
        // step with write.
        int reservedIndex = identityMap .reserve();
        Route route = new Route();
        identityMap .put(reservedIndex, route);
        InjectionUtil.setField(Route.class, route, "name", parcel .readString());
        InjectionUtil.setField(Route.class, route, "lineID", parcel .readString());
        // Any negative count gives null. Otherwise the list is presized and filled by exactly that
        // many nested reads, so the count must match what write emitted for every later field to
        // line up.
        int timeCount = parcel .readInt();
        ArrayList<SimpleTime> departureTimeTable;
        if (timeCount < 0) {
            departureTimeTable = null;
        } else {
            departureTimeTable = new ArrayList<SimpleTime>(timeCount);
            for (int i = 0; i < timeCount; i ++) {
                departureTimeTable .add(SimpleTime$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Route.class, route, "departureTimeTable", departureTimeTable);
        InjectionUtil.setField(Route.class, route, "id", parcel .readString());
        int stopCount = parcel .readInt();
        ArrayList<Stop> stops;
        if (stopCount < 0) {
            stops = null;
        } else {
            stops = new ArrayList<Stop>(stopCount);
            for (int i = 0; i < stopCount; i ++) {
                stops .add(Stop$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Route.class, route, "stops", stops);
        InjectionUtil.setField(Route.class, route, "encodedPolyline", parcel .readString());
        InjectionUtil.setField(Route.class, route, "extraInfo", parcel .readString());
        // From here on the key read from the parcel maps to this Route, so later back-references
        // to it return this instance.
        identityMap .put(routeId, route);
        return route;
    }

}
