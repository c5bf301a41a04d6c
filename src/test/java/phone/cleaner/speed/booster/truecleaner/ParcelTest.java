/*
 * Round-trips Notification and TutorItem through an Android Parcel using the Parceler wrapper
 * classes. Each roundTrip helper writes the wrapper, rewinds the parcel to position 0 and reads
 * through CREATOR, so the read starts where the write began. The tests cover every field set,
 * every field left null and a null object. They also cover the IdentityCollection table, which
 * makes an object written twice come back as one instance.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import phone.cleaner.speed.booster.truecleaner.data.TutorItem;
import phone.cleaner.speed.booster.truecleaner.data.TutorItem$$Parcelable;
import phone.cleaner.speed.booster.truecleaner.notification.Notification;
import phone.cleaner.speed.booster.truecleaner.notification.Notification$$Parcelable;

/** Job 13: Notification and TutorItem survive a parcel round trip, with nulls and shared references. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Notification roundTrip(Notification n) {
        Parcel parcel = Parcel.obtain();
        new Notification$$Parcelable(n).writeToParcel(parcel, 0);
        // Without rewinding, the read would start at the end of the written data.
        parcel.setDataPosition(0);
        return Notification$$Parcelable.CREATOR.createFromParcel(parcel).getNotification();
    }

    private static TutorItem roundTrip(TutorItem item) {
        Parcel parcel = Parcel.obtain();
        new TutorItem$$Parcelable(item).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return TutorItem$$Parcelable.CREATOR.createFromParcel(parcel).getItem();
    }

    /**
     * Lists all eight string fields in a fixed order so two notifications compare with a single
     * list equality.
     */
    private static String[] fields(Notification n) {
        return new String[]{n.data, n.id, n.type, n.category, n.msg, n.image, n.icon, n.title};
    }

    @Test
    public void notificationRoundTrip() {
        Notification n = new Notification();
        n.data = "d";
        n.id = "i";
        n.type = "t";
        n.category = "c";
        n.msg = "m";
        n.image = "im";
        n.icon = "ic";
        n.title = "ti";
        assertEquals(Arrays.asList(fields(n)), Arrays.asList(fields(roundTrip(n))));
        // A default Notification comes back with all eight fields null, matching a list of eight
        // nulls.
        assertEquals(Arrays.asList(new String[8]), Arrays.asList(fields(roundTrip(new Notification()))));
        // A null object is written so that it reads back as null.
        assertNull(roundTrip((Notification) null));
    }

    @Test
    public void tutorItemRoundTrip() {
        TutorItem item = new TutorItem();
        item.x = 1;
        item.y = 2;
        item.image = 3;
        item.title = "title";
        item.desc = "desc";
        TutorItem back = roundTrip(item);
        // Int and string fields come back with the same values, in the same order.
        assertEquals(Arrays.asList(1, 2, 3, "title", "desc"), Arrays.asList(back.x, back.y, back.image, back.title, back.desc));
        back = roundTrip(new TutorItem());
        assertNull(back.title);
        assertNull(back.desc);
        assertNull(roundTrip((TutorItem) null));
    }

    @Test
    public void sharedReferencesComeBackAsOneObject() {
        Notification n = new Notification();
        TutorItem item = new TutorItem();
        Parcel parcel = Parcel.obtain();
        // One collection shared by every write lets the second write of n and of item refer back
        // to the first instead of copying it.
        IdentityCollection written = new IdentityCollection();
        Notification$$Parcelable.write(n, parcel, 0, written);
        Notification$$Parcelable.write(n, parcel, 0, written);
        // A new Notification with the same null fields is still a distinct object and is written
        // in full.
        Notification$$Parcelable.write(new Notification(), parcel, 0, written);
        TutorItem$$Parcelable.write(item, parcel, 0, written);
        TutorItem$$Parcelable.write(item, parcel, 0, written);
        parcel.setDataPosition(0);

        // Reading uses its own collection and must follow the write order exactly: n, n, the new
        // Notification, item, item.
        IdentityCollection read = new IdentityCollection();
        Notification first = Notification$$Parcelable.read(parcel, read);
        assertSame(first, Notification$$Parcelable.read(parcel, read));
        assertNotSame(first, Notification$$Parcelable.read(parcel, read));
        TutorItem firstItem = TutorItem$$Parcelable.read(parcel, read);
        assertSame(firstItem, TutorItem$$Parcelable.read(parcel, read));
        // Ending at the data size shows all five records were consumed, with nothing left over.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
