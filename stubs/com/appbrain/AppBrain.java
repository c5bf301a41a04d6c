// Stand-in for AppBrain: no ad network here; init does nothing and the offer wall only logs a tap.
package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

public class AppBrain {

    private static final String TAG = "AppBrain";

    private static final AdService ADS = new AdService() {
        @Override
        public void setOfferWallClickListener(Context context, View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "offer wall clicked: nothing to open");
                }
            });
        }

        @Override
        public void setOfferWallMenuItemClickListener(Context context, MenuItem item) {
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    Log.i(TAG, "offer wall menu item clicked: nothing to open");
                    return true;
                }
            });
        }

        @Override
        public String getOfferWallButtonLabel(Context context) {
            return "Apps";
        }
    };

    public static void init(Context context) {
    }

    /**
     * Ignored in this stub; AppBrain's own method marks the device so that it is served test ads.
     */
    public static void addTestDevice(String deviceId) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
