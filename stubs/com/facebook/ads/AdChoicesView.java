// Stand-in for Facebook Audience Network: no ad network here, so the AdChoices badge is a plain
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    /**
     * Stays empty and ignores its arguments, while the library's view shows the AdChoices icon
     * linked to the ad.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
