/*
 * Describes one storage entry for display, with its file, size, label, icon and checked state, and
 * orders entries largest first.
 */
package phone.cleaner.speed.booster.truecleaner.data;

import android.graphics.drawable.Drawable;

import java.io.File;

public class StorageItem implements Comparable {

    public String name;
    public long size;
    public CharSequence label;
    public Drawable icon;
    public boolean unchecked;
    public File file;

    public StorageItem() {}

    /**
     * Fills every field but unchecked, which stays false.
     */
    public StorageItem(String name, long size, CharSequence label, Drawable icon, File file) {
        this.name = name;
        this.size = size;
        this.label = label;
        this.icon = icon;
        this.file = file;
    }

    /**
     * A 1,024-byte item against a 512-byte one returns -1, so sorting puts the larger first; equal
     * sizes give 0.
     */
    public int compareBySize(StorageItem another) {
        if (this.size > another.size) {
            return -1;
        } else if (this.size < another.size) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return this.name + " : " + this.size + "\n";
    }

    @Override
    public int compareTo(Object o) {
        return this.compareBySize((StorageItem) o);
    }
}
