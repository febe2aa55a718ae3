/*
 * Moves a TravelMode through a Parcel by writing an id followed by the constant's name, and
 * rebuilds it by looking the name up again. An IdentityCollection maps ids to values already read,
 * so a mode that repeats within the same parcel is written once.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TravelMode$$Parcelable
    implements Parcelable, ParcelWrapper<TravelMode>
{

    /**
     * The wrapped value; it may be null, which write stores as a null name.
     */
    private TravelMode travelMode$$0;
    public final static Parcelable.Creator<TravelMode$$Parcelable> CREATOR = new Creator<TravelMode$$Parcelable>() {


        @Override
        public TravelMode$$Parcelable createFromParcel(Parcel parcel) {
            return new TravelMode$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TravelMode$$Parcelable[] newArray(int size) {
            return new TravelMode$$Parcelable[size] ;
        }

    };

    public TravelMode$$Parcelable(TravelMode travelMode) {
        travelMode$$0 = travelMode;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(travelMode$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TravelMode travelMode, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value already written in this parcel is written as its id alone, and read returns the
        // stored value for that id.
        int key = identityMap .getKey(travelMode);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        parcel .writeInt(identityMap .put(travelMode));
        // Only the constant's name is stored, not its ordinal, so renaming a constant stops older
        // parcels from reading back, while reordering the constants does not.
        parcel .writeString(((travelMode == null)?null:travelMode .name()));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public TravelMode getParcel() {
        return travelMode$$0;
    }

    public static TravelMode read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int travelModeId = parcel .readInt();
        if (identityMap .containsKey(travelModeId)) {
            if (identityMap .isReserved(travelModeId)) {
                // A reserved id has no finished value yet, so the parcel refers back into
                // something still being built.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TravelMode) identityMap .get(travelModeId));
        }
        String name = parcel .readString();
        // A null name restores null. A name with no matching constant makes Enum.valueOf throw
        // IllegalArgumentException.
        TravelMode travelMode = ((name == null)?null:(TravelMode)Enum.valueOf(TravelMode.class, name));
        identityMap .put(travelModeId, travelMode);
        return travelMode;
    }

}
