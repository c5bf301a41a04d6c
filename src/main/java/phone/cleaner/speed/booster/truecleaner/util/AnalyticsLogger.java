/*
 * Logs a Firebase Analytics event named by action with a value parameter of 1; a null analytics
 * instance makes the call do nothing.
 */
package phone.cleaner.speed.booster.truecleaner.util;

import android.os.Bundle;

public class AnalyticsLogger {

    public static void logEvent(com.google.firebase.analytics.FirebaseAnalytics analytics, String action) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("value", 1);
            analytics.logEvent(action, bundle);
        }
    }
}
