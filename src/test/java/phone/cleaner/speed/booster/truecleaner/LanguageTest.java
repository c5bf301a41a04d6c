/*
 * Checks the language picker and LocaleHelper. Picking a language saves it, clears the
 * pending-locale flag and restarts MainActivity in a fresh task, and a saved language overrides
 * the one a caller asks for. German strings are compared to prove the chosen locale reached the
 * resources.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.cleaner.speed.booster.truecleaner.activity.LanguageActivity;
import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.util.LocaleHelper;

/** Job 3: the language screen (LanguageActivity) and the language choice (LocaleHelper). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void aPickedLanguageIsSavedAndTheAppRestartsInIt() {
        Device.setUp();
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.list_content);
        // Two languages are offered, each row a TextView in list order, English first.
        assertEquals(2, list.getChildCount());
        assertEquals("English", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Deutsch", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("de", LocaleHelper.getLanguage(a));
        // Picking a language leaves no locale change pending.
        assertFalse(AppSettings.getInstance().isLocalePending());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set while ignoring any others the intent carries.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(a.isFinishing());

        // MainActivity built from the recorded restart intent already shows German text, its
        // free-storage label starting with Frei.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertTrue(((TextView) main.findViewById(R.id.text_storage_free)).getText().toString().startsWith("Frei: "));
    }

    @Test
    public void theSavedLanguageWinsOverTheAskedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // This test skips Device.setUp, so no language is saved yet.
        assertEquals("", LocaleHelper.getLanguage(context));
        assertEquals("Speicher", LocaleHelper.setLocale(context, "de").getString(R.string.title_storage));
        // Once de is saved, asking for en still gives German resources and de stays saved.
        assertEquals("Speicher", LocaleHelper.setLocale(context, "en").getString(R.string.title_storage));
        assertEquals("de", LocaleHelper.getLanguage(context));
    }
}
