/*
 * Carries a NavigationAction through an Android Parcel. write emits the action's identity key,
 * hands travelMode to the TravelMode wrapper, writes distance as an int and hands route to the
 * Route wrapper, all with one IdentityCollection. read takes the same values back in the same
 * order. Because the map is shared, a route already written elsewhere in the same pass costs only
 * its key. Swapping two steps on one side alone shifts every later read.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for NavigationAction. Layout: identity key, travelMode, distance, route. read
 * must consume the fields in the same order.
 */
public class NavigationAction$$Parcelable
    implements Parcelable, ParcelWrapper<NavigationAction>
{

    private NavigationAction navigationAction$$0;
    /**
     * Android finds this public static field to unparcel; each createFromParcel call starts a new
     * identity map.
     */
    public final static Parcelable.Creator<NavigationAction$$Parcelable> CREATOR = new Creator<NavigationAction$$Parcelable>() {


        @Override
        public NavigationAction$$Parcelable createFromParcel(Parcel parcel) {
            return new NavigationAction$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NavigationAction$$Parcelable[] newArray(int size) {
            return new NavigationAction$$Parcelable[size] ;
        }

    };

    public NavigationAction$$Parcelable(NavigationAction navigationAction) {
        navigationAction$$0 = navigationAction;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(navigationAction$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * NavigationAction has no setters, so every field is read here, and later set in read, by
     * name; renaming a field in the model breaks this at run time.
     */
    public static void write(NavigationAction navigationAction, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(navigationAction);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(navigationAction));
        TravelMode$$Parcelable.write(InjectionUtil.getField(TravelMode.class, NavigationAction.class, navigationAction, "travelMode"), parcel, flags, identityMap);
        parcel .writeInt(InjectionUtil.getField(int.class, NavigationAction.class, navigationAction, "distance"));
        // On foot route is null; it is handed to the Route wrapper as is, and this method writes
        // no separate marker for it.
        Route$$Parcelable.write(InjectionUtil.getField(Route.class, NavigationAction.class, navigationAction, "route"), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public NavigationAction getParcel() {
        return navigationAction$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static NavigationAction read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int navigationActionId = parcel .readInt();
        if (identityMap .containsKey(navigationActionId)) {
            // A key that is still reserved belongs to an object that is not finished yet, so the
            // exception reports an instance loop and reading stops.
            if (identityMap .isReserved(navigationActionId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((NavigationAction) identityMap .get(navigationActionId));
        }
        // The slot is reserved before the nested travelMode and route reads, so the keys they
        // consume line up with the ones write assigned.
        int reservedIndex = identityMap .reserve();
        NavigationAction navigationAction = new NavigationAction();
        identityMap .put(reservedIndex, navigationAction);
        InjectionUtil.setField(NavigationAction.class, navigationAction, "travelMode", TravelMode$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(NavigationAction.class, navigationAction, "distance", parcel .readInt());
        InjectionUtil.setField(NavigationAction.class, navigationAction, "route", Route$$Parcelable.read(parcel, identityMap));
        // From here on the parcel key maps to this action, so later back-references return it.
        identityMap .put(navigationActionId, navigationAction);
        return navigationAction;
    }

}
