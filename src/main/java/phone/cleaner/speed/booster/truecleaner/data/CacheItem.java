/*
 * Holds one cache entry's display data and size, and orders entries largest first, so a sorted
 * list starts with the biggest cache.
 */
package phone.cleaner.speed.booster.truecleaner.data;

import android.graphics.drawable.Drawable;

public class CacheItem implements Comparable {
    public Drawable icon;
    public String name;
    public CharSequence label;
    public long size;
    public int pid;
    public boolean unchecked;

    /**
     * Descending order: sizes 500 and 200 give -1, so the 500-byte item sorts first; equal sizes
     * give 0.
     */
    public int compareBySize(CacheItem another) {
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
        return this.compareBySize((CacheItem) o);
    }
}
