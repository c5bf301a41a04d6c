/*
 * Holds the eight string fields of a notification; the @Parcel mark lets Parceler pass it through
 * Notification$$Parcelable.
 */
package phone.cleaner.speed.booster.truecleaner.notification;

import org.parceler.Parcel;

@Parcel
public class Notification {
    public String data;
    public String id;
    public String type;
    public String category;
    public String msg;
    public String image;
    public String icon;
    public String title;
}
