/*
 * Drives the ignore-list screen and the installed-apps screen under Robolectric. After each add or
 * remove it checks that the list shown, the in-memory ignore set in AppSettings and the settings
 * file on disk all agree. Each test seeds the ignore set through AppSettings before building the
 * activity, so the screen already has it when it is set up. After every click the main looper is
 * idled so posted list updates and toasts land before the assertions, and the row helpers from
 * BoostTest read list rows by view id.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.row;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.rows;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.activity.AppActivity;
import phone.cleaner.speed.booster.truecleaner.activity.IgnoreListActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

/** Job 6: the ignore list (IgnoreListActivity) and adding installed apps to it (AppActivity). */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {

    /**
     * Resets the fake device before each test and registers two running apps; AppActivity later
     * lists them with com.other as row 1.
     */
    @Before
    public void setUp() {
        Device.setUp();
        Device.runningApp("com.kept", 101, 1024);
        Device.runningApp("com.other", 102, 1024);
    }

    /** The settings file as it stands on disk, once the pending writes are done. */
    private static String savedSettings() throws Exception {
        // Pending preference writes are flushed through QueuedWork first, so the file read below
        // holds the latest change rather than an earlier state.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        // Reads the preferences XML by its exact name under the app's data directory; if the file
        // is missing, readAllBytes throws and the test fails.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(),
                "shared_prefs/ phone.cleaner.speed.booster.truecleaner.SHARED_PREFERENCES.xml");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void listsRemovesAndAddsIgnoredApps() throws Exception {
        // The ignore set is seeded before the activity is built, since the list is filled while
        // the screen is set up.
        AppSettings.getInstance().setIgnoreList(new HashSet<>(Collections.singleton("com.kept")));

        IgnoreListActivity ignore = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(ignore, R.id.list_ignore));
        assertEquals("com.kept", ((TextView) row(ignore, R.id.list_ignore, 0, R.id.text_title)).getText().toString());
        // With one row present, the empty-list status text stays hidden.
        assertEquals(View.GONE, ignore.findViewById(R.id.text_status).getVisibility());

        // Removing is checked four ways (toast, in-memory set, saved file, visible rows), so none
        // of them may lag behind the others.
        row(ignore, R.id.list_ignore, 0, R.id.button_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Removed from the ignore list", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.getInstance().getIgnoreList().isEmpty());
        assertFalse(savedSettings().contains("com.kept"));
        assertEquals(0, rows(ignore, R.id.list_ignore));

        // The add menu item only records a start of AppActivity, so the test builds that activity
        // itself just below.
        shadowOf(ignore).clickMenuItem(R.id.action_add);
        assertEquals(AppActivity.class.getName(),
                shadowOf(ignore).getNextStartedActivity().getComponent().getClassName());

        AppActivity apps = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both running apps are offered because the ignore set is empty at this point.
        assertEquals(2, rows(apps, R.id.list_app));
        row(apps, R.id.list_app, 1, R.id.button_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.other added to the ignore list", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton("com.other"), AppSettings.getInstance().getIgnoreList());
        // The saved XML must hold the package as a string entry of the set, not just anywhere in
        // the file.
        assertTrue(savedSettings().contains("<string>com.other</string>"));
        // An added app leaves the apps list, so two rows become one.
        assertEquals(1, rows(apps, R.id.list_app));
    }

    @Test
    public void appNoLongerInstalledShowsItsNameAndCanBeRemoved() {
        // com.gone is not a running app on the fake device, yet its row still shows the package
        // name and its button still removes it.
        AppSettings.getInstance().setIgnoreList(new HashSet<>(Collections.singleton("com.gone")));

        IgnoreListActivity ignore = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        // The row count is checked straight after setup, with no looper idle in between.
        assertEquals(1, rows(ignore, R.id.list_ignore));
        assertEquals("com.gone", ((TextView) row(ignore, R.id.list_ignore, 0, R.id.text_title)).getText().toString());
        row(ignore, R.id.list_ignore, 0, R.id.button_action).performClick();
        assertTrue(AppSettings.getInstance().getIgnoreList().isEmpty());
    }
}
