/*
 * The helpers keep no state of their own and share it through two singletons. The rescan check
 * reads the time_action interval from RemoteConfig, and the share text comes from the same remote
 * config. The shortcut request writes its outcome back to AppSettings. The push dispatcher calls
 * straight into MainActivity's card handlers. Everything else builds an intent and starts or
 * broadcasts it from the caller's context.
 */
package phone.cleaner.speed.booster.truecleaner.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.activity.TapBoostActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

/**
 * Static helpers shared by the screens: sizes, network state, the rescan interval, and the
 * intents for settings, store, share and the one-tap-boost shortcut.
 */
public class SizeFormatter {

    /**
     * Counts in 1024s with the app's units: under 1 MB in KB, under 1 GB in MB, else GB, with two
     * decimals in the context's locale. Example: 1536 bytes gives "1.50 KB".
     */
    public static String formatSize(Context context, long bytes) {
        // The value starts in KB, because the division below already turns bytes into kilobytes.
        int unit = R.string.sp_kb;
        double value = bytes / 1024.0;
        // The two checks are separate ifs rather than else-if, so one value can step up twice. For
        // example, 3L << 29 bytes is 1,572,864 KB, then 1536 MB, then "1.50 GB". GB is the top
        // unit, so 5 TB shows as "5120.00 GB".
        if (value >= 1024) {
            unit = R.string.sp_mb;
            value /= 1024;
        }
        if (value >= 1024) {
            unit = R.string.sp_gb;
            value /= 1024;
        }
        // The configuration locale sets the decimal mark, so a comma locale prints "1,50".
        // Negative input never reaches the MB branch and stays in KB.
        return String.format(context.getResources().getConfiguration().locale, "%.2f", value) + context.getString(unit);
    }

    /**
     * Plain alias: it returns exactly what formatSize does for the same arguments.
     */
    public static String format(Context context, long bytes) {
        return formatSize(context, bytes);
    }

    public static boolean isNetworkAvailable(Context context) {
        // No active network gives null, which counts as offline. The tests reach the offline
        // screens by setting this to null.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True once the remote time_action interval (ms) has passed since lastMillis, so the scan or
     * boost runs again. A lastMillis of 0 (never done) is always elapsed.
     */
    public static boolean isIntervalElapsed(long lastMillis) {
        // A lastMillis in the future gives a negative difference and reads as not elapsed. With an
        // interval of one hour, a time 59 minutes old returns false and one 61 minutes old returns
        // true.
        return System.currentTimeMillis() - lastMillis >= RemoteConfig.getInstance().getTimeAction();
    }

    /**
     * Asks the launcher for a home-screen shortcut that opens TapBoostActivity, then clears the
     * setting so MainActivity does not ask again on every start.
     */
    public static void createBoostShortcut(Context context) {
        Intent boostIntent = new Intent(context, TapBoostActivity.class);
        // ACTION_MAIN on the explicit intent makes the launcher icon open TapBoostActivity like an
        // entry point.
        boostIntent.setAction(Intent.ACTION_MAIN);

        // Launchers that do not listen for this broadcast drop it, and nothing reports back either
        // way.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, boostIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
        context.sendBroadcast(intent);

        // The setting is cleared whether or not a launcher added the shortcut; HomeTest expects it
        // false after the first start.
        AppSettings.getInstance().setSmartTapBoost(false);
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the screen a push names in the "data" extra (see NotificationHelper.buildIntent):
     * "junk", "ram" or "cpu", through the same handlers as the home cards. Other values stay here.
     */
    public static void initMainScreen(MainActivity activity) {
        // A missing extra gives null, and calling equals on the literals handles that without a
        // check.
        String type = activity.getIntent().getStringExtra("data");
        if ("junk".equals(type)) {
            activity.onJunk();
        } else if ("ram".equals(type)) {
            activity.onRAM();
        } else if ("cpu".equals(type)) {
            activity.onCpu();
        }
    }

    /**
     * Opens the system details page of this app, where the user can change permissions.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Opens the store app on the package page, or the web page when no store app is installed.
     */
    public static void openStore(Context context, String packageName) {
        try {
            // The market scheme works only when an installed app handles it; otherwise
            // startActivity throws and the https page is tried instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Starts MainActivity in a fresh task, so every screen is created again with the saved
     * language, and finishes the calling screen.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK works only together with NEW_TASK, and together they throw away the whole
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shares the remote share_url as plain text through the system chooser.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, RemoteConfig.getInstance().getShareUrl());
        // A null title leaves the chooser with the system's default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
