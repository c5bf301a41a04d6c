/*
 * Holds a single checked flag, set at construction and public to change.
 */
package phone.cleaner.speed.booster.truecleaner.event;

public class CheckState {
    public boolean checked;

    public CheckState(boolean checked){

        this.checked = checked;
    }
}
