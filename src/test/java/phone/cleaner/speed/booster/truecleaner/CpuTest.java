/*
 * Drives the CPU cooler on the fake phone from Device with two apps that each run a service. It
 * checks the status line and list, then cools down. The wait first follows the real clock until
 * both apps are killed, then the looper clock across the remote cpu_timer countdown. A second
 * screen opened right afterwards must only report that the CPU is already optimized.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.rows;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.text;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.waitFor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import phone.cleaner.speed.booster.truecleaner.activity.CPUActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

/** Job 7: CPU cooler (CPUActivity): apps with running services, cool down, countdown, result. */
@RunWith(RobolectricTestRunner.class)
public class CpuTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void coolDownKillsTheAppsAndShowsTheResultAfterTheCountdown() throws Exception {
        Device.runningApp("com.first", 101, 1024);
        Device.runningApp("com.second", 102, 1024);

        CPUActivity activity = Robolectric.buildActivity(CPUActivity.class).setup().get();
        waitFor(activity.findViewById(R.id.button_clean));
        assertEquals("2 apps are slowing down your phone", text(activity, R.id.text_status));
        assertEquals(2, rows(activity, R.id.list_apps));

        activity.findViewById(R.id.button_clean).performClick();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long timer = RemoteConfig.getInstance().getCpuTimer();
        // Real time passes here until the last app, com.second, has been killed; the looper clock
        // is left untouched.
        for (int i = 0; i < 250 && !"com.second".equals(shadowOf(am).getBackgroundPackage()); i++) {
            Thread.sleep(20);
        }
        // Stopping 500 ms short of the remote timer, the cooling text must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timer - 500));
        assertEquals("com.second", shadowOf(am).getBackgroundPackage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_cool).getVisibility());

        // Another second takes the clock 500 ms past the timer, so the countdown has ended and the
        // result shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.text_cool).getVisibility());
        assertEquals("Apps optimized", text(activity, R.id.text_status));

        // Within the rescan interval the screen only says so.
        activity = Robolectric.buildActivity(CPUActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CPU is already optimized", text(activity, R.id.text_status));
    }
}
