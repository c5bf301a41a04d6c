/*
 * Drives the RAM screen against the fake phone from Device. The first case runs three apps with
 * one on the ignore list, changes a tick, boosts, follows the countdown of freed memory and opens
 * the ignore list from the menu. The second case moves the stored boost time a minute either side
 * of the remote interval. The static helpers waitFor, rows, row and text are shared with CpuTest
 * and HomeTest.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.activity.DetailsActivity;
import phone.cleaner.speed.booster.truecleaner.activity.IgnoreListActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

/** Job 5: RAM boost (DetailsActivity), with the ignore list in the scan and boost and the rescan interval. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Idles the main looper until the view is shown (AsyncTasks answer from a real thread). */
    static void waitFor(View view) throws InterruptedException {
        // It gives up after 250 rounds of 20 ms, about five seconds of real time. The assert after
        // the loop then fails with the view's actual visibility.
        for (int i = 0; i < 250 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Lays the list out on a tall screen and returns its row count. */
    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without a measure and a layout the RecyclerView has created no rows and reports zero
        // children. 3000 px is tall enough for every row in these cases.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildCount();
    }

    static View row(Activity activity, int list, int index, int id) {
        // The index counts laid-out children, so call rows first.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(index).findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boostKillsTheCheckedAppsAndCountsDownTheFreedMemory() throws Exception {
        Device.runningApp("com.big", 101, 2048);
        Device.runningApp("com.ignored", 102, 1024);
        Device.runningApp("com.small", 103, 512);
        // A fresh mutable set is passed, so the stored list is never a shared singleton.
        AppSettings.getInstance().setIgnoreList(new HashSet<>(Collections.singleton("com.ignored")));

        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        waitFor(activity.findViewById(R.id.button_clean));
        // The ignored app is still listed, just left unticked, so there are three rows.
        assertEquals(3, rows(activity, R.id.list_apps));
        CheckBox big = (CheckBox) row(activity, R.id.list_apps, 0, R.id.checkbox_item);
        CheckBox ignored = (CheckBox) row(activity, R.id.list_apps, 1, R.id.checkbox_item);
        CheckBox small = (CheckBox) row(activity, R.id.list_apps, 2, R.id.checkbox_item);
        assertTrue(big.isChecked());
        assertFalse(ignored.isChecked());
        assertTrue(small.isChecked());

        // The user unticks the small app: it stays running and leaves the total.
        small.performClick();
        // Only com.big's 2048 KB stays ticked, which shows as "2.00 MB". Before the untick,
        // com.small's 512 KB made it 2.50 MB.
        assertEquals("2.00 MB", text(activity, R.id.text_memory));

        activity.findViewById(R.id.button_clean).performClick();
        // The countdown starts from the ticked total in whole MB.
        assertEquals("2 MB", text(activity, R.id.text_value));
        TextView freed = activity.findViewById(R.id.text_freeable);
        for (int i = 0; i < 250 && !"Freed".contentEquals(freed.getText()); i++) {
            // Each round advances looper time by 100 ms and also sleeps on the real clock, since
            // the freed count runs down on timed steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("Freed", freed.getText().toString());
        assertEquals("0 MB", text(activity, R.id.text_value));
        assertEquals("2.00 MB", text(activity, R.id.text_memory));
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps the last package passed to killBackgroundProcesses, and only com.big
        // was ticked.
        assertEquals("com.big", shadowOf(am).getBackgroundPackage());
        // A stored boost time above 0 is what puts the next visit inside the rescan interval.
        assertTrue(AppSettings.getInstance().getRamTime() > 0);

        shadowOf(activity).clickMenuItem(R.id.action_ignore);
        assertEquals(IgnoreListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withinTheIntervalTheScreenShowsBoosted() throws Exception {
        Device.runningApp("com.big", 101, 2048);
        long interval = RemoteConfig.getInstance().getTimeAction();

        // The boost is dated a minute short of the interval, so the screen must not scan.
        AppSettings.getInstance().setRamTime(System.currentTimeMillis() - interval + 60000);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Memory is already boosted", text(activity, R.id.text_memory));

        // The boost is dated a minute past the interval, so the scan runs and lists the single
        // app.
        AppSettings.getInstance().setRamTime(System.currentTimeMillis() - interval - 60000);
        activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        waitFor(activity.findViewById(R.id.button_clean));
        assertEquals(1, rows(activity, R.id.list_apps));
    }
}
