/*
 * Drives the gift-box ad screen through its lifecycle on the fake phone from Device. The first
 * case checks which views show before start and after the ad arrives, what a retry does and how
 * close ends the screen. The second case takes the network away first and expects an error toast
 * and the screen closing.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import phone.cleaner.speed.booster.truecleaner.activity.AdActivity;

/** Job 12: the gift-box screen loads and shows an ad, retries, closes; offline it toasts and closes. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheAdRetriesAndCloses() {
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).create();
        AdActivity activity = controller.get();
        View status = activity.findViewById(R.id.layout_status);
        ViewGroup ad = activity.findViewById(R.id.ad_layout);
        View actions = activity.findViewById(R.id.layout_action);
        // Created but not yet started, the screen shows only the status layout and has no ad yet.
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, ad.getVisibility());

        // The ad is requested once the screen is running, and its result arrives through the
        // looper, hence the idle.
        controller.start().resume().visible();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals("Test ad fb-gift", ((TextView) ad.findViewById(R.id.text_title)).getText().toString());

        activity.findViewById(R.id.image_retry).performClick();
        // Retry hides the ad at once, before any looper work.
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, ad.getVisibility());
        idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Exactly one child after the reload means the new ad replaced the old view instead of
        // being added beside it.
        assertEquals(1, ad.getChildCount());

        activity.findViewById(R.id.image_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkToastsAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what isNetworkAvailable reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();

        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
