/*
 * Builds MainActivity with Robolectric after Device.setUp and drains the main looper, then checks
 * where start-up leads. With no saved language, the activity finishes, LanguageActivity is started
 * and RemoteConfig reports 2 for getAd. With "de" persisted through LocaleHelper beforehand, the
 * activity keeps running and its resources use language de.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.cleaner.speed.booster.truecleaner.activity.LanguageActivity;
import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.util.LocaleHelper;

/** Job 1: Booster applies the saved language, loads the remote-config defaults, opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void firstRunInEnglishSendsTheUserToTheLanguageScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what start-up posted to the main looper, so a redirect made that way is
        // visible to getNextStartedActivity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // 2 is the value getAd must report once start-up has run.
        assertEquals(2, RemoteConfig.getInstance().getAd());
    }

    @Test
    public void savedLanguageIsAppliedToTheScreens() {
        // Persisted before the activity is built, so it is in place when setup() runs the start-up
        // path.
        LocaleHelper.persistLanguage(RuntimeEnvironment.getApplication(), "de");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(!activity.isFinishing());
    }
}
