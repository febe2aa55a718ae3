/*
 * Lets a SimpleTime travel through an Android Parcel. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which other wrappers can
 * also call with one shared collection, so an instance that appears twice in a parcel is written
 * once and rebuilt as one object. write puts out an int key and, for an instance not seen before,
 * the hour and the minute strings; read must take them back in that same order.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for SimpleTime. Layout: identity key, hour, minute.
 */
public class SimpleTime$$Parcelable
    implements Parcelable, ParcelWrapper<SimpleTime>
{

    private SimpleTime simpleTime$$0;
    /**
     * Android uses this to rebuild the wrapper from a parcel; each call starts its own identity
     * collection, so keys from another parcel never mix in.
     */
    public final static Parcelable.Creator<SimpleTime$$Parcelable> CREATOR = new Creator<SimpleTime$$Parcelable>() {


        @Override
        public SimpleTime$$Parcelable createFromParcel(Parcel parcel) {
            return new SimpleTime$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SimpleTime$$Parcelable[] newArray(int size) {
            return new SimpleTime$$Parcelable[size] ;
        }

    };

    public SimpleTime$$Parcelable(SimpleTime simpleTime) {
        simpleTime$$0 = simpleTime;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(simpleTime$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(SimpleTime simpleTime, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (null included, which is always key 0) goes out as its key
        // only.
        int key = identityMap .getKey(simpleTime);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        // put registers the instance and returns its new key, which goes out before the fields so
        // read can link that key to the object it rebuilds.
        parcel .writeInt(identityMap .put(simpleTime));
        // The fields are reached by their names as strings, so renaming hour or minute in
        // SimpleTime breaks this at run time, not at compile time.
        parcel .writeString(InjectionUtil.getField(String.class, SimpleTime.class, simpleTime, "hour"));
        parcel .writeString(InjectionUtil.getField(String.class, SimpleTime.class, simpleTime, "minute"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public SimpleTime getParcel() {
        return simpleTime$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static SimpleTime read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int simpleTimeId = parcel .readInt();
        if (identityMap .containsKey(simpleTimeId)) {
            if (identityMap .isReserved(simpleTimeId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((SimpleTime) identityMap .get(simpleTimeId));
        }
        // The slot is reserved and filled before the fields are read, and the object is stored
        // under the key from the parcel once it is complete; meeting a key that is still reserved
        // means the read came back to an object still being built, which throws.
        int reservedIndex = identityMap .reserve();
        SimpleTime simpleTime = new SimpleTime();
        identityMap .put(reservedIndex, simpleTime);
        InjectionUtil.setField(SimpleTime.class, simpleTime, "hour", parcel .readString());
        InjectionUtil.setField(SimpleTime.class, simpleTime, "minute", parcel .readString());
        identityMap .put(simpleTimeId, simpleTime);
        return simpleTime;
    }

}
