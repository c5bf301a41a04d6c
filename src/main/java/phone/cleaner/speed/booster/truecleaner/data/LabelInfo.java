/*
 * Plain holder for a title, a description and a hint string.
 */
package phone.cleaner.speed.booster.truecleaner.data;

public class LabelInfo {

    public String title;
    public String desc;
    public String hint;
}
