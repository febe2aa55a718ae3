/*
 * Flattens a StopItem into an Android Parcel and rebuilds it from one. It uses Parceler's
 * IdentityCollection so that an object met twice is written once and later referred to by its
 * integer key. writeToParcel and the CREATOR each start a fresh collection and pass it to the
 * static write and read, which hand it on to Transit$$Parcelable for each transit. Private fields
 * are reached by name through InjectionUtil, and latitude and longitude through
 * Location$$PackageHelper. read must consume values in exactly the order write produced them,
 * because a Parcel carries no field names.
 */
package com.valrivik.memovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivik.imsconnection.models.Location$$PackageHelper;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.Transit;
import com.valrivik.imsconnection.models.Transit$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StopItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivik.memovo.model.StopItem>
{

    /**
     * Wraps a StopItem for writing; the CREATOR also uses this constructor to hold the instance
     * rebuilt by read.
     */
    public StopItem$$Parcelable(com.valrivik.memovo.model.StopItem stopItem)
    {
        stopItem$$0 = stopItem;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A fresh IdentityCollection on each call limits shared-instance keys to this one parcel.
     */
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(stopItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivik.memovo.model.StopItem stopItem$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityCollection$$0)
    {
        // getKey returns -1 for an object not yet written with this collection. Any other value
        // means the object was already written, so only its key goes out and the reader looks it
        // up instead of reading its fields again.
        int identity$$0 = identityCollection$$0.getKey(stopItem$$1);
        if (identity$$0 != -1)
        {
            parcel$$1.writeInt(identity$$0);
        }
        else
        {
            // put assigns the next key and records the object before its fields are written, so a
            // nested reference back to this same object writes only that key.
            parcel$$1.writeInt(identityCollection$$0.put(stopItem$$1));
            // Each boolean goes out as an int, 1 for true and 0 for false, and read turns only 1
            // back into true. The order of these eight flags and the distance must match read
            // exactly.
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isArrival")).booleanValue()?1:0);
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isCurrent")).booleanValue()?1:0);
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isNextStop")).booleanValue()?1:0);
            parcel$$1.writeInt(((Integer) InjectionUtil.getField(int.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "distance")).intValue());
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "showBus")).booleanValue()?1:0);
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isDeparture")).booleanValue()?1:0);
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isPast")).booleanValue()?1:0);
            parcel$$1.writeInt(((Boolean) InjectionUtil.getField(boolean.class, com.valrivik.memovo.model.StopItem.class, stopItem$$1, "isBasic")).booleanValue()?1:0);
            // name, transits and id are fields of Stop, so they are looked up on Stop.class rather
            // than StopItem.class.
            parcel$$1.writeString((String) InjectionUtil.getField(java.lang.String.class, com.valrivik.imsconnection.models.Stop.class, stopItem$$1, "name"));
            // A null transits list is written as -1 (0xffffffff) so read can restore null; an
            // empty list writes 0 and comes back as an empty ArrayList.
            if ((java.util.List<com.valrivik.imsconnection.models.Transit>) InjectionUtil.getField(new InjectionUtil.GenericType(), com.valrivik.imsconnection.models.Stop.class, stopItem$$1, "transits") == null)
            {
                parcel$$1.writeInt(0xffffffff);
            }
            else
            {
                // The size goes first so read knows how many Transit records follow; for example,
                // 3 transits write the int 3 and then three Transit$$Parcelable records.
                parcel$$1.writeInt((int)((java.util.List<com.valrivik.imsconnection.models.Transit>) InjectionUtil.getField(new InjectionUtil.GenericType(), com.valrivik.imsconnection.models.Stop.class, stopItem$$1, "transits")).size());
                java.util.Iterator iterator$$0 = ((java.util.List<com.valrivik.imsconnection.models.Transit>) InjectionUtil.getField(new InjectionUtil.GenericType(), com.valrivik.imsconnection.models.Stop.class, stopItem$$1, "transits")).iterator();
                while (iterator$$0.hasNext())
                {
                    com.valrivik.imsconnection.models.Transit transit$$0 = (com.valrivik.imsconnection.models.Transit)iterator$$0.next();
                    // Sharing the identity collection lets a Transit already written elsewhere in
                    // this parcel go out as its key only.
                    Transit$$Parcelable.write(transit$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            parcel$$1.writeString((String) InjectionUtil.getField(java.lang.String.class, com.valrivik.imsconnection.models.Stop.class, stopItem$$1, "id"));
            // Latitude then longitude as doubles; read restores them in the same order.
            parcel$$1.writeDouble(Location$$PackageHelper.accessLocation$FG$latitude(stopItem$$1));
            parcel$$1.writeDouble(Location$$PackageHelper.accessLocation$FG$longitude(stopItem$$1));
        }
    }

    public com.valrivik.memovo.model.StopItem getParcel() {
        return stopItem$$0;
    }

    /**
     * Android uses this to rebuild the wrapper, and each createFromParcel starts its own
     * IdentityCollection to match writeToParcel.
     */
    public static final android.os.Parcelable.Creator<StopItem$$Parcelable> CREATOR = new android.os.Parcelable.Creator<StopItem$$Parcelable>()
    {


        public StopItem$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new StopItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }


        public StopItem$$Parcelable[] newArray(int size) {
            return new StopItem$$Parcelable[size];
        }

    }
    ;
    /**
     * The wrapped instance, set by the constructor and returned by getParcel.
     */
    private com.valrivik.memovo.model.StopItem stopItem$$0;

    public static com.valrivik.memovo.model.StopItem read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityCollection$$1)
    {
        // The first int is always the identity key, whether the writer sent a full record or only
        // a back-reference.
        int identity$$1 = parcel$$3.readInt();
        // A known key means this object was already rebuilt earlier in the parcel, so that same
        // instance is returned and no fields are read.
        if (identityCollection$$1.containsKey(identity$$1))
        {
            // A key that is only reserved belongs to an object still being built, which cannot be
            // handed out, so reading stops with an exception.
            if (identityCollection$$1.isReserved(identity$$1))
            {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivik.memovo.model.StopItem) identityCollection$$1.get(identity$$1);
        }
        // The new StopItem is reserved and registered before its fields are read, so nested reads
        // that refer back to it can find it.
        int reservation$$0 = identityCollection$$1.reserve();
        com.valrivik.memovo.model.StopItem stopItem$$2 = new com.valrivik.memovo.model.StopItem();
        identityCollection$$1.put(reservation$$0, stopItem$$2);
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isArrival", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isCurrent", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isNextStop", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "distance", Integer.valueOf(parcel$$3.readInt()));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "showBus", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isDeparture", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isPast", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.memovo.model.StopItem.class, stopItem$$2, "isBasic", Boolean.valueOf(parcel$$3.readInt() == 1));
        InjectionUtil.setField(com.valrivik.imsconnection.models.Stop.class, stopItem$$2, "name", parcel$$3.readString());
        int int$$0 = parcel$$3.readInt();
        // A negative count is write's -1 null marker. In that case the loop below does not run, so
        // the null list is never touched.
        java.util.ArrayList list$$0 = int$$0 < 0 ? null : new java.util.ArrayList(int$$0);
        for (int i$$0 = 0; i$$0 < int$$0; i$$0++)
        {
            list$$0.add((com.valrivik.imsconnection.models.Transit) Transit$$Parcelable.read(parcel$$3, identityCollection$$1));
        }
        InjectionUtil.setField(com.valrivik.imsconnection.models.Stop.class, stopItem$$2, "transits", list$$0);
        InjectionUtil.setField(com.valrivik.imsconnection.models.Stop.class, stopItem$$2, "id", parcel$$3.readString());
        double double$$0 = parcel$$3.readDouble();
        Location$$PackageHelper.accessLocation$FS$latitude(stopItem$$2, (double) double$$0);
        double double$$1 = parcel$$3.readDouble();
        Location$$PackageHelper.accessLocation$FS$longitude(stopItem$$2, (double) double$$1);
        // Records the finished object under the key read from the parcel, so later back-references
        // using that key resolve to it.
        identityCollection$$1.put(identity$$1, stopItem$$2);
        return stopItem$$2;
    }

}
