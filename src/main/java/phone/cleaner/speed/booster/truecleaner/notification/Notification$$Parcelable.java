/*
 * Writes a Notification into an Android Parcel and reads it back. Parceler's IdentityCollection
 * makes sure each instance is written once, and later occurrences are written only as its key.
 * writeToParcel and CREATOR each start with a fresh IdentityCollection. The static write and read
 * must handle the eight string fields in the same order.
 */
package phone.cleaner.speed.booster.truecleaner.notification;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable implements Parcelable {

    private Notification notification;

    /**
     * Android requires this CREATOR for Parcelable types; createFromParcel rebuilds the
     * Notification and wraps it.
     */
    public static final Parcelable.Creator<Notification$$Parcelable> CREATOR = new Parcelable.Creator<Notification$$Parcelable>(){

        @Override
        public Notification$$Parcelable createFromParcel(Parcel parcel) {
            return new Notification$$Parcelable(Notification$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Notification$$Parcelable[] newArray(int n) {
            return new Notification$$Parcelable[n];
        }
    };

    public Notification$$Parcelable(Notification notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        Notification$$Parcelable.write(this.notification, parcel, n, new IdentityCollection());
    }

    public static void write(Notification notification, Parcel parcel, int n, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written. For example, if one Notification is
        // written twice with the same map, the first call writes its key plus eight strings and
        // the second writes only the key.
        int key = identityMap.getKey(notification);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The new key is written first so read can tell a full record from a back-reference.
        parcel.writeInt(identityMap.put(notification));
        // This field order must match the order of the readString calls in read.
        parcel.writeString(notification.msg);
        parcel.writeString(notification.image);
        parcel.writeString(notification.data);
        parcel.writeString(notification.icon);
        parcel.writeString(notification.id);
        parcel.writeString(notification.title);
        parcel.writeString(notification.type);
        parcel.writeString(notification.category);
    }

    public static Notification read(Parcel parcel, IdentityCollection identityMap) {
        // The identity comes first, mirroring write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity is one whose instance is still being read, so meeting it again
            // means the data refers back into itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Notification)identityMap.get(identity);
        }
        Notification notification = new Notification();
        // Reserve a slot so that references to this instance can be resolved while reading it
        int reservation = identityMap.reserve();
        identityMap.put(reservation, notification);
        notification.msg = parcel.readString();
        notification.image = parcel.readString();
        notification.data = parcel.readString();
        notification.icon = parcel.readString();
        notification.id = parcel.readString();
        notification.title = parcel.readString();
        notification.type = parcel.readString();
        notification.category = parcel.readString();
        // Registering under the identity from the parcel lets later back-references in the same
        // parcel resolve to this instance.
        identityMap.put(identity, notification);
        return notification;
    }

    public Notification getNotification() {
        return this.notification;
    }

    /**
     * Returns the same wrapped object as getNotification.
     */
    public Object getParcel() {
        return this.getNotification();
    }
}
