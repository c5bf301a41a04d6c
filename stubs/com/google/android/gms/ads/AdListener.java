// Stand-in for Google Mobile Ads: no ad network here; the app overrides the callbacks it needs.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * This stub has only these two callbacks.
     */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
