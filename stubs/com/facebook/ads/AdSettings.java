// Stand-in for Facebook Audience Network: no ad network here, so there are no test devices to set.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored in this stub; the library registers the hash so the device receives test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
