// Stand-in for Google Mobile Ads: no ad network here, so the banner is a plain empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the unit id and the ad size.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Nothing to load, and no listener to tell. */
    public void loadAd(AdRequest request) {
    }
}
