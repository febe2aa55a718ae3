/*
 * Parcelable wrapper for Step that writes its startLocation and action through
 * Location$$Parcelable and NavigationAction$$Parcelable, using InjectionUtil to reach the private
 * fields. The nested writes and reads share one IdentityCollection, so a repeated object is
 * written only as its key and read back as the same instance. read takes startLocation before
 * action because write emits them in that order.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class Step$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivik.imsconnection.models.Step>
{

    /**
     * This step is kept for writeToParcel and returned as-is by getParcel.
     */
    private com.valrivik.imsconnection.models.Step step$$0;
    public final static android.os.Parcelable.Creator<Step$$Parcelable>CREATOR = new Creator<Step$$Parcelable>() {


        @Override
        public com.valrivik.imsconnection.models.Step$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.valrivik.imsconnection.models.Step$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.valrivik.imsconnection.models.Step$$Parcelable[] newArray(int size) {
            return new com.valrivik.imsconnection.models.Step$$Parcelable[size] ;
        }

    }
    ;

    public Step$$Parcelable(com.valrivik.imsconnection.models.Step step$$2) {
        step$$0 = step$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(step$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivik.imsconnection.models.Step step$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // A key other than -1 means this step was already written in this pass, so only that key
        // is emitted.
        int identity$$1 = identity$$0 .getKey( step$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt( identity$$0 .put(step$$1));
            // The nested writers get the same identity collection, so a Location already written
            // elsewhere in the parcel is stored as its key.
            com.valrivik.imsconnection.models.Location$$Parcelable.write(InjectionUtil.getField(com.valrivik.imsconnection.models.Location.class, com.valrivik.imsconnection.models.Step.class, step$$1, "startLocation"), parcel$$1 , flags, identity$$0);
            com.valrivik.imsconnection.models.NavigationAction$$Parcelable.write(InjectionUtil.getField(com.valrivik.imsconnection.models.NavigationAction.class, com.valrivik.imsconnection.models.Step.class, step$$1, "action"), parcel$$1 , flags, identity$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.valrivik.imsconnection.models.Step getParcel() {
        return step$$0;
    }

    public static com.valrivik.imsconnection.models.Step read(android.os.Parcel parcel$$2, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$2 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // The key is reserved but not yet filled, which means the step refers back to itself
            // while still being read; this cannot be resolved.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivik.imsconnection.models.Step) identity$$2 .get(identity$$3));
        }
        int reservation$$0 = identity$$2 .reserve();
        // The Step constructor makes a default Location and NavigationAction, and the two reads
        // below replace both.
        Step step$$3 = new com.valrivik.imsconnection.models.Step();
        identity$$2 .put(reservation$$0, step$$3);
        // Each setField reads its nested value at once, so the parcel is consumed in the same
        // order write produced it.
        InjectionUtil.setField(com.valrivik.imsconnection.models.Step.class, step$$3, "startLocation", com.valrivik.imsconnection.models.Location$$Parcelable.read(parcel$$2, identity$$2));
        InjectionUtil.setField(com.valrivik.imsconnection.models.Step.class, step$$3, "action", com.valrivik.imsconnection.models.NavigationAction$$Parcelable.read(parcel$$2, identity$$2));
        // Binding the finished step to its parcel key lets later references to it return this
        // instance.
        identity$$2 .put(identity$$3, step$$3);
        return step$$3;
    }

}
