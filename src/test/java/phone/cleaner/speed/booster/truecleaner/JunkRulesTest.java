/*
 * Pins down which files the junk scan counts and deletes, and how the status total moves as single
 * rows and whole sections are checked and unchecked. Files are written under emulated external
 * storage with JunkTest.file, and the scan and clean run through JunkTest.scan and JunkTest.clean.
 * Sizes are compared as the formatted strings from JunkTest.size. The Storage shadow gives the app
 * its own files folder, which the scan counts as one more empty folder, so expected totals add a
 * block for it.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.cleaner.speed.booster.truecleaner.JunkTest.block;
import static phone.cleaner.speed.booster.truecleaner.JunkTest.file;
import static phone.cleaner.speed.booster.truecleaner.JunkTest.size;
import static phone.cleaner.speed.booster.truecleaner.JunkTest.status;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.cleaner.speed.booster.truecleaner.activity.JunkActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

/** Job 4 rules: what the junk scan matches and deletes, and the totals as items and sections are checked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkTest.Storage.class)
public class JunkRulesTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Builds one string per visible RecyclerView child, title then a space then size, so a whole
     * list, order included, is compared in one assertEquals.
     */
    private static List<String> rows(JunkActivity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(((TextView) view.getChildAt(i).findViewById(R.id.text_title)).getText() + " "
                    + ((TextView) view.getChildAt(i).findViewById(R.id.text_size)).getText());
        }
        return rows;
    }

    /**
     * Taps the checkbox of a row picked by its index among the RecyclerView's children, then idles
     * so the total is recomputed before the next assertion.
     */
    private static void click(JunkActivity activity, int list, int row) {
        RecyclerView view = activity.findViewById(list);
        view.getChildAt(row).findViewById(R.id.checkbox_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view by id, such as a section checkbox, then idles the looper.
     */
    private static void click(JunkActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanMatchesCachesThumbnailsLogAndTmpFilesAndEmptyFolders() throws Exception {
        // Only a running app's cache folder is counted; com.gone.app below has a cache file but is
        // not running, so that file is kept.
        Device.runningApp("com.example.cached", 11, 0);
        File cache = file("Android/data/com.example.cached/cache/img/a.bin", 30000);
        // Must be deleted: the nested cache file, a log whose extension is upper case, a
        // zero-length tmp file, a JPEG under .thumbnails and an empty folder.
        File[] junk = {cache, file("logs/App.LOG", 2000), file("x/zero.tmp", 0),
                file("DCIM/.thumbnails/t.JPEG", 4000), new File(Environment.getExternalStorageDirectory(), "Empty")};
        junk[4].mkdirs();
        // Must survive: another app's cache, the running app's files data, names without the exact
        // log or tmp extension, a png thumbnail, a jpg one folder deeper under .thumbnails, and
        // the cache subfolder itself.
        File[] kept = {file("Android/data/com.gone.app/cache/b.bin", 9000),
                file("Android/data/com.example.cached/files/data.bin", 1000), file("logs/readme.txt", 100),
                file("logs/catalog", 100), file("x/xtmp", 100),
                file("DCIM/.thumbnails/t.png", 300), file("DCIM/.thumbnails/old/t2.jpg", 500),
                cache.getParentFile()};

        JunkActivity activity = JunkTest.scan();
        // Only com.example.cached has a cache row, sized at its one 30000-byte file; its files
        // folder is not cache.
        assertEquals(Arrays.asList("com.example.cached " + size(30000)), rows(activity, R.id.list_cache));
        // A zero-length file and each empty folder (Empty, the app's own files folder) count one block.
        assertEquals(Arrays.asList(activity.getString(R.string.thumb) + " " + size(4000),
                activity.getString(R.string.log) + " " + size(2000),
                activity.getString(R.string.tmp_files) + " " + size(block()),
                activity.getString(R.string.empty_folders) + " " + size(2 * block())),
                rows(activity, R.id.list_other));

        JunkTest.clean(activity);
        for (File f : junk) {
            assertFalse(f.getPath(), f.exists());
        }
        for (File f : kept) {
            assertTrue(f.getPath(), f.exists());
        }
    }

    @Test
    public void totalsFollowTheCheckedItemsAndSections() throws Exception {
        // The third argument sets the memory rows: 1000 KB for a and 500 KB for b, 1500 * 1024
        // bytes together.
        Device.runningApp("com.example.a", 11, 1000);
        Device.runningApp("com.example.b", 12, 500);
        File a = file("Android/data/com.example.a/cache/a.bin", 30000);
        File b = file("Android/data/com.example.b/cache/b.bin", 20000);
        File log = file("app.log", 2000);
        // Other junk is the 2000-byte log plus one block for the app's own empty files folder.
        long other = 2000 + block();
        // For example, with a 4096-byte block: 30000 + 20000 + 6096 + 1536000 = 1592096 bytes,
        // shown as 1.52 MB.
        long all = 30000 + 20000 + other + 1500 * 1024;

        JunkActivity activity = JunkTest.scan();
        assertEquals(size(all), status(activity));
        // Cache rows: a (30000), b (20000). Unchecking the section, then checking a row and the
        // section again, ends with everything checked.
        click(activity, R.id.list_cache, 0);
        assertEquals(size(all - 30000), status(activity));
        click(activity, R.id.checkbox_cache);
        assertEquals(size(all - 50000), status(activity));
        click(activity, R.id.list_cache, 0);
        assertEquals(size(all - 20000), status(activity));
        click(activity, R.id.checkbox_cache);
        assertEquals(size(all), status(activity));
        // Unchecking row 1 alone leaves out just b's 20000 bytes.
        click(activity, R.id.list_cache, 1);
        assertEquals(size(all - 20000), status(activity));

        // Other rows: log files, empty folders; the same steps.
        click(activity, R.id.list_other, 0);
        click(activity, R.id.checkbox_other);
        // With row 0 and then the section unchecked, the whole other section is gone from the
        // total on top of b's 20000.
        assertEquals(size(all - 20000 - other), status(activity));
        click(activity, R.id.list_other, 0);
        click(activity, R.id.checkbox_other);
        assertEquals(size(all - 20000), status(activity));

        // Memory rows: a (1000 KB), b (500 KB).
        click(activity, R.id.checkbox_memory);
        // Unchecking the memory section removes both apps' 1500 KB.
        assertEquals(size(all - 20000 - 1500 * 1024), status(activity));
        click(activity, R.id.checkbox_memory);
        // After the section is rechecked, unchecking row 1 leaves out only b's 500 KB.
        click(activity, R.id.list_memory, 1);
        assertEquals(size(all - 20000 - 500 * 1024), status(activity));

        JunkTest.clean(activity);
        // Only checked items are cleaned: a's cache and the log are deleted, while b's unchecked
        // cache remains.
        assertFalse(a.exists() || log.exists());
        assertTrue(b.exists());
        // Only a is killed, since b's memory row is unchecked; the saved junk size equals the last
        // total shown.
        assertEquals("com.example.a", JunkTest.killed());
        assertEquals(all - 20000 - 500 * 1024, AppSettings.getInstance().getJunkSize());
    }
}
