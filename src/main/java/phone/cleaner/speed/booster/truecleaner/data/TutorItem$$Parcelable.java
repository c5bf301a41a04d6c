/*
 * Lets a TutorItem be passed in an Android Parcel by writing and reading its fields in one fixed
 * order: image, x, y, title, desc. An IdentityCollection records each item handled, so an item met
 * again is written as its identity number alone and read back as the same instance. writeToParcel
 * and CREATOR each start a fresh collection, and getItem and getParcel return the wrapped item.
 */
package phone.cleaner.speed.booster.truecleaner.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorItem$$Parcelable implements Parcelable {
    private TutorItem tutorItem;

    public static final Parcelable.Creator<TutorItem$$Parcelable> CREATOR = new Creator<TutorItem$$Parcelable>() {
        public TutorItem$$Parcelable createFromParcel(Parcel parcel) {
            return new TutorItem$$Parcelable(TutorItem$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        public TutorItem$$Parcelable[] newArray(int size) {
            return new TutorItem$$Parcelable[size];
        }
    };

    public TutorItem$$Parcelable(TutorItem item) {
        this.tutorItem = item;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(tutorItem, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * The first int is always the identity, which read consumes before deciding whether field
     * values follow.
     */
    public static void write(TutorItem item, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(item);
        if (identity != -1) {
            // already written: only its identity is stored
            parcel.writeInt(identity);
        } else {
            // The fields must stay in the same order as in read, or values land in the wrong
            // fields.
            parcel.writeInt(identityMap.put(item));
            parcel.writeInt(item.image);
            parcel.writeInt(item.x);
            parcel.writeInt(item.y);
            parcel.writeString(item.title);
            parcel.writeString(item.desc);
        }
    }

    public int describeContents() {
        return 0;
    }

    public TutorItem getItem() {
        return tutorItem;
    }

    public static TutorItem read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        TutorItem item;
        int identity = parcel.readInt();
        // A reserved identity means the item is still being read, so a reference back to it cannot
        // be resolved.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            item = (TutorItem) identityMap.get(identity);
        } else {
            // The reservation marks the build as in progress until the item is stored under the
            // identity from the stream.
            int reservation = identityMap.reserve();
            item = new TutorItem();
            identityMap.put(reservation, item);

            item.image = parcel.readInt();
            item.x = parcel.readInt();
            item.y = parcel.readInt();
            item.title = parcel.readString();
            item.desc = parcel.readString();
            identityMap.put(identity, item);
        }
        return item;
    }

    public Object getParcel() {
        return getItem();
    }
}
