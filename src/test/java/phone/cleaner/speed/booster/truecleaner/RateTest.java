/*
 * Drives MainActivity through Robolectric's lifecycle to check when the rate dialog appears and
 * what its two buttons do. setUp prepares the device and clears the pending-locale flag before the
 * activity is built. Each check then goes through back(), which may post a CheckState event,
 * cycles the activity from pause to resume, drains the main looper and looks up the fragment
 * tagged "rateFragment". The assertions depend on AppSettings state left by earlier steps, such as
 * the saved junk size and what a button press recorded.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

/** Job 11: the rate dialog (RateFragment), shown on the home screen after a clean (job 2). */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        Device.setUp();
        // Set before setup(), which runs create through resume at once, so the activity sees the
        // value from its first callback.
        AppSettings.getInstance().setLocalePending(false);
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The user comes back to the home screen (after a clean when cleaned); returns the rate dialog. */
    private Dialog back(Boolean cleaned) {
        if (cleaned != null) {
            EventBus.getDefault().post(new CheckState(cleaned));
        }
        // A full stop and restart makes the activity pass through onRestart and onResume again.
        // Idling afterwards runs whatever those callbacks posted to the main thread before the
        // fragment lookup.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A null result means no rate fragment was added; a fragment whose dialog has not been
        // created yet also gives null.
        DialogFragment rate = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("rateFragment");
        return rate == null ? null : rate.getDialog();
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_message)).getText().toString();
    }

    @Test
    public void showsAtLeast1GbAndLaterPutsItOff() {
        assertNull(back(null));
        // 200L << 20 is 209,715,200 bytes, yet the message must read "1.00 GB", so amounts under 1
        // GB have to be shown as 1 GB.
        AppSettings.getInstance().setJunkSize(200L << 20);
        Dialog dialog = back(true);
        MainActivity a = home.get();
        assertEquals(a.getString(R.string.rate_message, "1.00 GB"), message(dialog));

        // After Later the dialog closes. A plain return without a new CheckState then gives no
        // dialog, and the next return after a clean shows it again.
        dialog.findViewById(R.id.button_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(back(null));
        assertNotNull(back(true));
    }

    @Test
    public void rateUsOpensTheStoreAndIsNotAskedAgain() {
        // 5L << 30 is 5,368,709,120 bytes, exactly 5 × 1024³, and must read "5.00 GB".
        AppSettings.getInstance().setJunkSize(5L << 30);
        Dialog dialog = back(true);
        MainActivity a = home.get();
        assertEquals(a.getString(R.string.rate_message, "5.00 GB"), message(dialog));

        dialog.findViewById(R.id.button_rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertNull(back(true));
    }
}
