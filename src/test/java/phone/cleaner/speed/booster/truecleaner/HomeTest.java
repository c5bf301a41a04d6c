/*
 * Drives the home screen on the fake phone from Device, always past the language question. It
 * checks the storage and RAM figures and their refresh on BoostFinished, then each card and row
 * with the storage permission dance. It also covers the toolbar menu, the offline cards, the
 * update prompt driven by a local remote-config file, the tutorial prompts and the first-run
 * AppSettings values. Several cases depend on first-run state: the shortcut broadcast and the
 * pending tutorial happen only because AppSettings starts fresh for each test.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.cleaner.speed.booster.truecleaner.BoostTest.text;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.event.BoostFinished;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

/** Job 2: the home screen (MainActivity), with TutorialPrompter and the AppSettings defaults. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application for the current test, used for system services, permissions and
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** The home screen, past the first-run language question as LanguageActivity leaves it. */
    private MainActivity home() {
        // Leaving the locale pending would divert the start to the language screen.
        AppSettings.getInstance().setLocalePending(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next(android.app.Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Explicit intents are named by short class name, and implicit ones such as settings or
        // the chooser by their action.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    @Test
    public void showsStorageAndRamAndRefreshesThemOnBoostFinished() {
        MainActivity a = home();
        // Two seconds of looper time let the delayed figure updates land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Storage is 8,388,608 blocks with 2,097,152 free, so 24 of 32 GB are used, which is 75%.
        assertEquals("75%", text(a, R.id.text_storage_percent));
        assertEquals(75, ((ProgressBar) a.findViewById(R.id.progressbar_storage)).getProgress());
        assertEquals(a.getString(R.string.gb_used, "24.00 GB"), text(a, R.id.text_storage_used));
        assertEquals(a.getString(R.string.gb_free, "8.00 GB"), text(a, R.id.text_storage_free));
        assertEquals(a.getString(R.string.gb_total, "32.00 GB"), text(a, R.id.text_storage_total));
        // RAM has 2.5 of 4 GB in use, which is 62.5% and shows as 63%.
        assertEquals("63%", text(a, R.id.text_ram_percent));
        assertEquals(a.getString(R.string.gb_free, "1.50 GB"), text(a, R.id.text_ram_free));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        // 3L << 30 leaves 3 GB free, so 1 of 4 GB is used, which is 25%. The event must make the
        // screen reread this.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        EventBus.getDefault().post(new BoostFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("25%", text(a, R.id.text_ram_percent));
        assertEquals(a.getString(R.string.gb_free, "3.00 GB"), text(a, R.id.text_ram_free));
    }

    @Test
    public void cardsAndRowsOpenTheToolsAskingForStorageFirst() {
        MainActivity a = home();
        a.findViewById(R.id.junk).performClick();
        idle();
        // Without the storage permission the junk card first shows an explanation dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.permission_storage), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Denied for ever: the app's settings open, where the user can allow it.
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(a));

        // Once the permission is granted, every card and row opens its tool directly, with no
        // dialog in between.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] views = {R.id.junk, R.id.layout_storage, R.id.ram, R.id.layout_ram, R.id.cpu};
        String[] opens = {".activity.JunkActivity", ".activity.JunkActivity", ".activity.DetailsActivity", ".activity.DetailsActivity", ".activity.CPUActivity"};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            idle();
            assertEquals(opens[i], next(a));
        }
    }

    @Test
    public void menuSharesAddsTheShortcutRatesAndOpensGiftBoxAndLanguage() {
        MainActivity a = home();
        // First run: the one-tap-boost shortcut is asked for once.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertFalse(AppSettings.getInstance().isSmartTapBoost());
        android.view.Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text equals the store URL of this package, which is the remote share_url value
        // in these tests.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.action_boost, 0);
        // Index 1 is the shortcut the menu just asked for; index 0 is the one sent on first start.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(".activity.TapBoostActivity", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getShortClassName());
        assertEquals(a.getString(R.string.msg_one_tap_boost), ShadowToast.getTextOfLatestToast());

        menu.performIdentifierAction(R.id.action_rate, 0);
        // Under Robolectric the market intent starts without an ActivityNotFoundException, so
        // openStore never falls back to the https page.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        // The gift-box item is a custom action view, so it is clicked directly rather than through
        // performIdentifierAction.
        menu.findItem(R.id.action_ad).getActionView().performClick();
        assertEquals(".activity.AdActivity", next(a));

        menu.performIdentifierAction(R.id.action_language, 0);
        assertEquals(".activity.LanguageActivity", next(a));
        // Choosing a language also finishes the home screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineCardsOpenNetworkSettingsAndShare() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = home();
        ViewGroup content = a.findViewById(R.id.main_content);
        int cards = content.getChildCount();
        // The offline network and share cards are the last two children of the main content.
        ViewGroup net = (ViewGroup) content.getChildAt(cards - 2);
        ViewGroup share = (ViewGroup) content.getChildAt(cards - 1);
        assertEquals(a.getString(R.string.net_title), ((TextView) net.findViewById(R.id.text_title)).getText().toString());
        assertEquals(a.getString(R.string.share_title), ((TextView) share.findViewById(R.id.text_title)).getText().toString());

        net.findViewById(R.id.layout_action).performClick();
        assertEquals(Settings.ACTION_SETTINGS, next(a));
        share.findViewById(R.id.layout_action).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(a));
    }

    @Test
    public void offersTheUpdateOnlyWhenTheRemoteVersionIsAboveTheApps() throws Exception {
        remoteVersion(2);
        try {
            // The fetch stores version 2, but the running start still uses the old config, so no
            // prompt appears yet.
            home(); // fetches: the new version is active from the next start on
            int shown = ShadowDialog.getShownDialogs().size();
            MainActivity a = home();
            // Exactly one new dialog shows: the update offer.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.update_app), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            // The config lives on between tests: the app's own version leaves no update to offer.
            remoteVersion(1);
            home();
        }
        // With the remote version back at 1, a further start shows no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** What the remote-config server would send on the next fetch. */
    private void remoteVersion(int code) throws Exception {
        // The file in the app's files directory is what the next fetch reads; each call overwrites
        // it with a single version_code line.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "remote_config.properties"))) {
            out.write("version_code=" + code + "\n");
        }
    }

    @Test
    public void tutorialPromptsEachPartOnceOnTheFirstRun() {
        assertTrue(AppSettings.getInstance().isTutorPending());
        MainActivity a = home();
        ViewGroup content = a.findViewById(android.R.id.content);
        int[] texts = {R.string.tut_storage_desc, R.string.tut_ram_desc, R.string.tut_junk, R.string.tut_ram, R.string.tut_cpu, R.string.tut_more};
        // One second of looper time brings up the first prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int text : texts) {
            // Each prompt is added as a second child of the content frame, and one click removes
            // it and shows the next.
            assertEquals(2, content.getChildCount());
            ViewGroup prompt = (ViewGroup) content.getChildAt(1);
            assertEquals(a.getString(text), ((TextView) prompt.getChildAt(0)).getText().toString());
            prompt.performClick();
            idle();
        }
        // After the sixth prompt only the screen's own layout remains and the flag is cleared.
        assertEquals(1, content.getChildCount());
        assertFalse(AppSettings.getInstance().isTutorPending());

        a = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Because the flag is now false, a later start shows no prompt even after two seconds.
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void settingsDefaultsForAFirstRun() {
        AppSettings settings = AppSettings.getInstance();
        // A fresh install has the language, tutorial and rating steps pending and the shortcut
        // still to be asked for, but no config fetch pending.
        assertTrue(settings.isLocalePending() && settings.isTutorPending() && settings.isRatePending() && settings.isSmartTapBoost());
        assertFalse(settings.isConfigPending());
        // The five counters and times all start at 0, so their sum is 0.
        assertEquals(0, settings.getJunkSize() + settings.getJunkTime() + settings.getRamTime() + settings.getCpuTime() + settings.getInterCount());
        assertTrue(settings.getIgnoreList().isEmpty());
        // incrementTutorId returns the new value, so the first call gives 1 and the second gives
        // 2.
        assertEquals(1, settings.incrementTutorId());
        assertEquals(2, settings.incrementTutorId());
        settings.incrementInterCount();
        // incrementInterCount stores the new count, which reads back as 1 after one call.
        assertEquals(1, settings.getInterCount());
    }
}
