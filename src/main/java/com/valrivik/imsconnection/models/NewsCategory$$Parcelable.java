/*
 * Parcelable wrapper that writes a NewsCategory and its news list into an Android Parcel and
 * rebuilds it, reading and setting private fields through InjectionUtil. write and read share an
 * IdentityCollection, so an object met a second time is written only as its key, and read hands
 * back the same instance for it. The fields go in the order newsList, name, id, and read must
 * consume them in exactly that order. Each News goes through News$$Parcelable with the same
 * collection, so a News referenced twice is still one instance after reading.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class NewsCategory$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivik.imsconnection.models.NewsCategory>
{

    /**
     * This is the wrapped category, which getParcel returns unchanged.
     */
    private com.valrivik.imsconnection.models.NewsCategory newsCategory$$0;
    public final static android.os.Parcelable.Creator<NewsCategory$$Parcelable>CREATOR = new Creator<NewsCategory$$Parcelable>() {


        @Override
        public com.valrivik.imsconnection.models.NewsCategory$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            // Each top-level read starts a new IdentityCollection, so keys are meaningful only
            // within one parcel.
            return new com.valrivik.imsconnection.models.NewsCategory$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        @Override
        public com.valrivik.imsconnection.models.NewsCategory$$Parcelable[] newArray(int size) {
            return new com.valrivik.imsconnection.models.NewsCategory$$Parcelable[size] ;
        }

    }
    ;

    public NewsCategory$$Parcelable(com.valrivik.imsconnection.models.NewsCategory newsCategory$$2) {
        newsCategory$$0 = newsCategory$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(newsCategory$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivik.imsconnection.models.NewsCategory newsCategory$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // getKey returns -1 for an object not yet written. Otherwise only the key is emitted; for
        // example, a category already stored under key 3 costs the single int 3.
        int identity$$1 = identity$$0 .getKey( newsCategory$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            // put assigns the key that read later uses to register the rebuilt object.
            parcel$$1 .writeInt( identity$$0 .put(newsCategory$$1));
            // A null list is written as -1 so that read restores null rather than an empty list.
            // Otherwise the size comes first, so two news give the int 2 followed by both entries.
            if (InjectionUtil.getField( new InjectionUtil.GenericType<java.util.List<com.valrivik.imsconnection.models.News>>(), com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$1, "newsList") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField( new InjectionUtil.GenericType<java.util.List<com.valrivik.imsconnection.models.News>>(), com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$1, "newsList").size());
                for (com.valrivik.imsconnection.models.News News$$1 : InjectionUtil.getField( new InjectionUtil.GenericType<java.util.List<com.valrivik.imsconnection.models.News>>(), com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$1, "newsList")) {
                    com.valrivik.imsconnection.models.News$$Parcelable.write(News$$1, parcel$$1 , flags, identity$$0);
                }
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$1, "name"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$1, "id"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.valrivik.imsconnection.models.NewsCategory getParcel() {
        return newsCategory$$0;
    }

    public static com.valrivik.imsconnection.models.NewsCategory read(android.os.Parcel parcel$$2, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$2 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // A key that is reserved but not yet filled means this object is still being built
            // further up the read chain, and the read cannot go on.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivik.imsconnection.models.NewsCategory) identity$$2 .get(identity$$3));
        }
        // The empty instance is registered before any nested reads start. The final put binds it
        // to the key from the parcel, so any later reference to that key returns this object.
        int reservation$$0 = identity$$2 .reserve();
        NewsCategory newsCategory$$3 = new com.valrivik.imsconnection.models.NewsCategory();
        identity$$2 .put(reservation$$0, newsCategory$$3);
        java.util.List newsList$$0;
        int list$$2 = parcel$$2 .readInt();
        // Any negative count gives null, matching the -1 that write emits for a null list.
        if (list$$2< 0) {
            newsList$$0 = null;
        } else {
            // The list is sized to the stored count and filled in the order the items were
            // written.
            newsList$$0 = new java.util.ArrayList(list$$2);
            for (int i$$0 = 0; (i$$0 <list$$2); i$$0++) {
                newsList$$0 .add(com.valrivik.imsconnection.models.News$$Parcelable.read(parcel$$2, identity$$2));
            }
        }
        InjectionUtil.setField(com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$3, "newsList", newsList$$0);
        // name and id must be read in the same order write emitted them; swapping the two reads
        // would exchange the strings.
        InjectionUtil.setField(com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$3, "name", parcel$$2 .readString());
        InjectionUtil.setField(com.valrivik.imsconnection.models.NewsCategory.class, newsCategory$$3, "id", parcel$$2 .readString());
        identity$$2 .put(identity$$3, newsCategory$$3);
        return newsCategory$$3;
    }

}
