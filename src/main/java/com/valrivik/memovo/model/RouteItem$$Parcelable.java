/*
 * Writes a RouteItem to an Android Parcel and reads it back. It handles the RouteItem's stop items
 * and the fields inherited from Route, in one fixed order: stopItems, name, lineID,
 * departureTimeTable, id, stops, encodedPolyline, extraInfo. Fields are reached through
 * InjectionUtil by name string, so these strings must match the declared field names. Each list is
 * sent as a count followed by its elements, with -1 for a null list. Nested StopItem, SimpleTime
 * and Stop objects share the same IdentityCollection, so an object reached twice is written once
 * and rebuilt as one shared instance.
 */
package com.valrivik.memovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.imsconnection.models.SimpleTime$$Parcelable;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.Stop$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RouteItem$$Parcelable implements Parcelable, ParcelWrapper<RouteItem> 
{

    public static final Parcelable.Creator<RouteItem$$Parcelable> CREATOR;

    private RouteItem routeItem$$0;

    public RouteItem$$Parcelable(RouteItem routeItem)
    {
        routeItem$$0 = routeItem;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(routeItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RouteItem routeItem, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A result of -1 means this route is not yet in this parcel, so the full body follows;
        // otherwise only its key is written.
        int key = identityMap.getKey(routeItem);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key is written first, since read consumes it as the identity before any field.
            parcel.writeInt(identityMap.put(routeItem));
            List<StopItem> stopItems = InjectionUtil.getField(new InjectionUtil.GenericType<List<StopItem>>(), RouteItem.class, routeItem, "stopItems");
            // Writes -1 for a null list and 0 for an empty one, so read can restore null and empty
            // as different values.
            if (stopItems != null) {
                parcel.writeInt(stopItems.size());
                Iterator<StopItem> stopItemIterator = stopItems.iterator();
                while (stopItemIterator.hasNext()) {
                    StopItem stopItem = stopItemIterator.next();
                    // Passes the shared identityMap so a stop item already written elsewhere
                    // becomes just its key.
                    StopItem$$Parcelable.write(stopItem, parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt(-1);
            }
            parcel.writeString(InjectionUtil.getField(String.class, Route.class, routeItem, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, Route.class, routeItem, "lineID"));
            // The departure times use the same count-then-elements layout, with -1 meaning null.
            List<SimpleTime> departureTimeTable = InjectionUtil.getField(new InjectionUtil.GenericType<List<SimpleTime>>(), Route.class, routeItem, "departureTimeTable");
            if (departureTimeTable != null) {
                parcel.writeInt(departureTimeTable.size());
                Iterator<SimpleTime> timeIterator = departureTimeTable.iterator();
                while (timeIterator.hasNext()) {
                    SimpleTime simpleTime = timeIterator.next();
                    SimpleTime$$Parcelable.write(simpleTime, parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt(-1);
            }
            parcel.writeString(InjectionUtil.getField(String.class, Route.class, routeItem, "id"));
            // Plain stops are written separately from stopItems and get their own count.
            List<Stop> stops = InjectionUtil.getField(new InjectionUtil.GenericType<List<Stop>>(), Route.class, routeItem, "stops");
            if (stops != null) {
                parcel.writeInt(stops.size());
                Iterator<Stop> stopIterator = stops.iterator();
                while (stopIterator.hasNext()) {
                    Stop stop = stopIterator.next();
                    Stop$$Parcelable.write(stop, parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt(-1);
            }
            // These two strings are written last, and read must consume them last.
            parcel.writeString(InjectionUtil.getField(String.class, Route.class, routeItem, "encodedPolyline"));
            parcel.writeString(InjectionUtil.getField(String.class, Route.class, routeItem, "extraInfo"));
        }
    }

    public RouteItem getParcel()
    {
        return routeItem$$0;
    }

    public static RouteItem read(Parcel parcel, IdentityCollection identityMap)
    {
        RouteItem result;
        int identity = parcel.readInt();
        if (!identityMap.containsKey(identity)) {
            // The slot is reserved and filled before the nested lists are read, so a nested
            // element that points back to this route is caught as a loop.
            int reservation = identityMap.reserve();
            RouteItem routeItem = new RouteItem();
            identityMap.put(reservation, routeItem);
            ArrayList<StopItem> stopItems;
            int stopItemCount = parcel.readInt();
            // A count of 0 gives an empty list and -1 gives null, matching what write produced.
            if (stopItemCount >= 0) {
                // Pre-sizes the list to the known count, e.g. 5 stop items give capacity 5.
                stopItems = new ArrayList<>(stopItemCount);
                int index = 0;
                while (index < stopItemCount) {
                    stopItems.add(StopItem$$Parcelable.read(parcel, identityMap));
                    index++;
                }
            } else {
                stopItems = null;
            }
            InjectionUtil.setField(RouteItem.class, routeItem, "stopItems", stopItems);
            // Each readString here must follow the same position as its writeString, or every
            // later field is misread.
            InjectionUtil.setField(Route.class, routeItem, "name", parcel.readString());
            InjectionUtil.setField(Route.class, routeItem, "lineID", parcel.readString());
            ArrayList<SimpleTime> departureTimeTable;
            int timeCount = parcel.readInt();
            // This check is the reverse of the stop-list checks but gives the same result: a
            // negative count means null.
            if (timeCount < 0) {
                departureTimeTable = null;
            } else {
                departureTimeTable = new ArrayList<>(timeCount);
                int index = 0;
                while (index < timeCount) {
                    departureTimeTable.add(SimpleTime$$Parcelable.read(parcel, identityMap));
                    index++;
                }
            }
            InjectionUtil.setField(Route.class, routeItem, "departureTimeTable", departureTimeTable);
            InjectionUtil.setField(Route.class, routeItem, "id", parcel.readString());
            ArrayList<Stop> stops;
            int stopCount = parcel.readInt();
            if (stopCount >= 0) {
                stops = new ArrayList<>(stopCount);
                int index = 0;
                while (index < stopCount) {
                    stops.add(Stop$$Parcelable.read(parcel, identityMap));
                    index++;
                }
            } else {
                stops = null;
            }
            InjectionUtil.setField(Route.class, routeItem, "stops", stops);
            InjectionUtil.setField(Route.class, routeItem, "encodedPolyline", parcel.readString());
            InjectionUtil.setField(Route.class, routeItem, "extraInfo", parcel.readString());
            // Only now is the route stored under its written key, replacing the reservation as the
            // instance returned for later references.
            identityMap.put(identity, routeItem);
            result = routeItem;
        } else {
            // A key that is known but only reserved belongs to a route that is still being read,
            // so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                result = ((RouteItem) identityMap.get(identity));
            }
        }
        return result;
    }

    static { 
        CREATOR = new Parcelable.Creator<RouteItem$$Parcelable>() {
            public RouteItem$$Parcelable createFromParcel(Parcel parcel)
            {
                // Each top-level read starts a new identity map, so sharing is tracked only within
                // one parcel.
                RouteItem$$Parcelable wrapper = new RouteItem$$Parcelable(RouteItem$$Parcelable.read(parcel, new IdentityCollection()));
                return wrapper;
            }

            public RouteItem$$Parcelable[] newArray(int size)
            {
                return new RouteItem$$Parcelable[size];
            }
        };
    }
}
