/*
 * Holds one tutorial step's position, image, title and description.
 */
package phone.cleaner.speed.booster.truecleaner.data;

import org.parceler.Parcel;

@Parcel
public class TutorItem {

    public int x;
    public int y;
    public int image;
    public String title;
    public String desc;
}
