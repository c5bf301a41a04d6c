// Stand-in for AppBrain: no ad network here; the offer wall has a plain label and opens nothing.
package com.appbrain;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

public interface AdService {

    void setOfferWallClickListener(Context context, View view);

    void setOfferWallMenuItemClickListener(Context context, MenuItem item);

    String getOfferWallButtonLabel(Context context);
}
