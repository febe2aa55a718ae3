/*
 * Moves a News through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand it to the static write or read, which other wrappers can also call
 * with a shared collection. write emits an identity key and then the three strings. read consumes
 * them in the same order, so changing the order on one side only would misread every later field.
 */
package com.valrivik.imsconnection.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for News. Layout: identity key, title, content, publishDate.
 */
public class News$$Parcelable
    implements Parcelable, ParcelWrapper<News>
{

    private News news$$0;
    public final static Parcelable.Creator<News$$Parcelable> CREATOR = new Creator<News$$Parcelable>() {


        @Override
        public News$$Parcelable createFromParcel(Parcel parcel) {
            // Each rebuild uses its own IdentityCollection, so keys in this parcel never resolve
            // to objects from another one.
            return new News$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public News$$Parcelable[] newArray(int size) {
            return new News$$Parcelable[size] ;
        }

    };

    public News$$Parcelable(News news) {
        news$$0 = news;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(news$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(News news, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (null included, which is always key 0) goes out as its key
        // only.
        int key = identityMap .getKey(news);
        if (key != -1) {
            parcel .writeInt(key);
            return ;
        }
        // put returns the new key, and it is written first so that read can register the object
        // under it.
        parcel .writeInt(identityMap .put(news));
        // Fields are found by name through InjectionUtil, so renaming a News field needs the same
        // change here and in read.
        parcel .writeString(InjectionUtil.getField(String.class, News.class, news, "title"));
        parcel .writeString(InjectionUtil.getField(String.class, News.class, news, "content"));
        parcel .writeString(InjectionUtil.getField(String.class, News.class, news, "publishDate"));
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public News getParcel() {
        return news$$0;
    }

    /**
     * Mirrors write: a known key returns the object already built, anything else reads the
     * fields in write order.
     */
    public static News read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int newsId = parcel .readInt();
        if (identityMap .containsKey(newsId)) {
            if (identityMap .isReserved(newsId)) {
                // A reserved key means the object was referenced while it was still being filled
                // in.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((News) identityMap .get(newsId));
        }
        // The reserved slot holds the object while its fields are read, and the final put then
        // files it under the parcel's key for later references.
        int reservedIndex = identityMap .reserve();
        News news = new News();
        identityMap .put(reservedIndex, news);
        InjectionUtil.setField(News.class, news, "title", parcel .readString());
        InjectionUtil.setField(News.class, news, "content", parcel .readString());
        InjectionUtil.setField(News.class, news, "publishDate", parcel .readString());
        identityMap .put(newsId, news);
        return news;
    }

}
