/*
 * Runs the junk screen end to end and provides the helpers JunkRulesTest reuses. file writes
 * zero-filled files under external storage, and size formats byte counts the way the screen shows
 * them. scan builds the activity and polls until the clean button is enabled; clean taps it and
 * polls until the end fragment fills the container. The Storage shadow, installed through @Config,
 * makes the app's external files folder exist. The tests cover a full clean and the already-clean
 * state inside the RemoteConfig interval.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import phone.cleaner.speed.booster.truecleaner.activity.CPUActivity;
import phone.cleaner.speed.booster.truecleaner.activity.DetailsActivity;
import phone.cleaner.speed.booster.truecleaner.activity.JunkActivity;
import phone.cleaner.speed.booster.truecleaner.fragment.EndFragment;
import phone.cleaner.speed.booster.truecleaner.fragment.JunkFragment;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

/** Job 4: junk clean scans, deletes the junk, kills the apps, shows the end screen or "already clean". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkTest.Storage.class)
public class JunkTest {

    /** The phone's app folders, <storage>/Android/data/<pkg>/files; Robolectric's lack "files". */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Storage extends ShadowContextImpl {
        /**
         * Creates the folder and returns it as the only entry; being empty, it is counted by the
         * scan as one empty folder of one block.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/files");
            dir.mkdirs();
            return new File[] {dir};
        }
    }

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Writes the given number of zero bytes at a path relative to external storage, creating
     * parent folders first; a count of 0 leaves an empty file and an existing file is overwritten.
     */
    static File file(String path, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * Block size of the data partition as StatFs reports it; zero-length files and empty folders
     * each count as one block in expected totals.
     */
    static long block() {
        return new StatFs(Environment.getDataDirectory().getPath()).getBlockSizeLong();
    }

    /** A junk size as shown: in 1024s, two decimals, KB under 1 MB, else MB (no junk here reaches 1 GB). */
    static String size(long bytes) {
        // 1 << 20 is 1048576, the KB/MB boundary: 30000 bytes shows as 29.30 KB and 1592096 as
        // 1.52 MB, and Locale.US keeps the decimal point a dot.
        return bytes < 1 << 20 ? String.format(Locale.US, "%.2f KB", bytes / 1024.0)
                : String.format(Locale.US, "%.2f MB", bytes / 1048576.0);
    }

    /**
     * Polls up to 300 rounds, each advancing the main looper clock 50 ms and sleeping 20 ms of
     * real time, then asserts the condition so a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Opens the junk screen and waits for the three scans. */
    static JunkActivity scan() throws Exception {
        final JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        // The clean button becoming enabled is taken as the sign that all three scans are done.
        waitFor(() -> activity.findViewById(R.id.button_clean).isEnabled());
        return activity;
    }

    static void clean(final JunkActivity activity) throws Exception {
        activity.findViewById(R.id.button_clean).performClick();
        // Cleaning is done once EndFragment has replaced the list fragment in the container.
        waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof EndFragment);
    }

    static String status(JunkActivity activity) {
        return BoostTest.text(activity, R.id.text_status);
    }

    static String killed() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The package most recently passed to killBackgroundProcesses, as recorded by
        // Robolectric's activity manager shadow.
        return shadowOf(am).getBackgroundPackage();
    }

    @Test
    public void cleanDeletesTheJunkKillsTheAppsAndShowsTheEndScreen() throws Exception {
        Device.runningApp("com.example.game", 4242, 1000);
        File cache = file("Android/data/com.example.game/cache/img/a.bin", 30000);
        File log = file("logs/app.log", 2000);
        File tmp = file("x/note.tmp", 500);
        File thumb = file("DCIM/.thumbnails/t1.jpg", 4000);
        // A music file outside every junk rule, which must survive the clean.
        File keep = file("Music/song.mp3", 7000);
        File empty = new File(Environment.getExternalStorageDirectory(), "Empty");
        empty.mkdirs();
        // The empty folders are Empty and the app's own files folder, one block each.
        long total = 1000 * 1024 + 30000 + 2000 + 500 + 4000 + 2 * block();

        JunkActivity activity = scan();
        assertEquals(size(total), status(activity));
        clean(activity);

        assertFalse(cache.exists() || log.exists() || tmp.exists() || thumb.exists() || empty.exists());
        assertTrue(keep.exists());
        assertEquals("com.example.game", killed());
        // After cleaning, the status still shows the cleaned total, and the freeable text switches
        // to the cleaned message.
        assertEquals(size(total), status(activity));
        assertEquals(activity.getString(R.string.cleaned),
                BoostTest.text(activity, R.id.text_freeable));
        // The saved junk size is the exact byte total, not the rounded display value.
        assertEquals(total, AppSettings.getInstance().getJunkSize());

        // The ram tile opens DetailsActivity and finishes the junk screen.
        activity.findViewById(R.id.ram).performClick();
        assertEquals(DetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCleanWithinTheIntervalShowsAlreadyClean() throws Exception {
        File log = file("app.log", 2000);
        // A clean stamped now falls inside the interval, so the screen skips scanning, shows
        // EndFragment at once and leaves app.log alone.
        AppSettings.getInstance().setJunkTime(System.currentTimeMillis());
        JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.status_junk_cleaned), status(activity));
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof EndFragment);
        assertTrue(log.exists());

        // The junk shortcut asks for storage first.
        activity.findViewById(R.id.junk).performClick();
        // Accepting the dialog leads to a request for write-storage permission.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.findViewById(R.id.cpu).performClick();
        assertEquals(CPUActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the interval is over the screen scans again.
        AppSettings.getInstance().setJunkTime(
                System.currentTimeMillis() - RemoteConfig.getInstance().getTimeAction() - 1000);
        activity = scan();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof JunkFragment);
    }
}
