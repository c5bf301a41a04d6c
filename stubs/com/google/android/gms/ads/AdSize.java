// Stand-in for Google Mobile Ads: no ad network here; a plain width/height pair in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width, height picked by the network (-1 and -2 as in the real library). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * Nothing in this stub reads the width or height.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
