/*
 * Registers two fake running apps, one of them on the ignore list, creates the boost shortcut and
 * launches TapBoostActivity with the intent that shortcut carries. After waiting for the ad
 * layout, it checks the freed amount, which package was killed, and that leaving the screen
 * finishes it. text and waitFor are shared with BoostTest.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.text;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.waitFor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import phone.cleaner.speed.booster.truecleaner.activity.TapBoostActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

/** Job 8: one-tap boost (TapBoostActivity) opened from the home-screen shortcut. */
@RunWith(RobolectricTestRunner.class)
public class TapBoostTest {

    @Test
    public void shortcutBoostsShowsTheAmountAndClosesWhenLeft() throws Exception {
        Device.setUp();
        // Only com.big may count: 2048 alone must read "2.00 MB", while adding com.ignored's 1024
        // would make 3072.
        Device.runningApp("com.big", 101, 2048);
        Device.runningApp("com.ignored", 102, 1024);
        AppSettings.getInstance().setIgnoreList(new HashSet<>(Collections.singleton("com.ignored")));
        Application app = RuntimeEnvironment.getApplication();

        SizeFormatter.createBoostShortcut(app);
        // The shortcut request goes out as a broadcast, so the last intent sent holds the launch
        // intent under EXTRA_SHORTCUT_INTENT.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(TapBoostActivity.class.getName(), shortcut.getComponent().getClassName());
        // Creating the shortcut must leave the smart tap boost setting off.
        assertFalse(AppSettings.getInstance().isSmartTapBoost());

        ActivityController<TapBoostActivity> controller =
                Robolectric.buildActivity(TapBoostActivity.class, shortcut).setup();
        TapBoostActivity activity = controller.get();
        waitFor(activity.findViewById(R.id.ad_layout));
        assertEquals("2.00 MB of memory freed",
                text(activity, R.id.text_status));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow's getBackgroundPackage is the package last passed to killBackgroundProcesses,
        // so com.big must be the last package killed.
        assertEquals("com.big", shadowOf(am).getBackgroundPackage());
        assertFalse(activity.isFinishing());

        // Pause and stop alone, with no destroy, must be enough for the activity to finish itself.
        controller.pause().stop();
        assertTrue(activity.isFinishing());
    }
}
