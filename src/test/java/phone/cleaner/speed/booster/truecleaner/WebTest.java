/*
 * Starts WebActivity with a "data" URL and the title "Help", then drives it through Robolectric's
 * WebView shadow. It checks the loaded URL and the action-bar title, and calls the installed
 * WebViewClient's onPageFinished by hand to see the progress bar hidden. A faked two-page history
 * tests that back returns a page before the screen closes. Finally it checks that a null or empty
 * URL, or the Up item, closes the screen.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.cleaner.speed.booster.truecleaner.activity.WebActivity;

/** Job 10: the web page screen loads the "data" URL under its title, walks back, hides progress. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Every start idles the main looper, so work posted during setup has run before the checks.
     */
    private static WebActivity start(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("data", data).putExtra("title", "Help");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loadsThePageWalksBackAndHidesProgress() {
        WebActivity activity = start("file:///help.html");
        WebView web = activity.findViewById(R.id.web_view);
        View progress = activity.findViewById(R.id.progressbar);

        assertEquals("file:///help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // onPageFinished is invoked directly on the client the activity installed, standing in for
        // a finished page load.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///help.html");
        assertEquals(View.GONE, progress.getVisibility());

        // History is pushed by hand. With two entries, the first back press returns to help.html
        // and keeps the activity open; the second, with nothing left to go back to, finishes it.
        shadowOf(web).pushEntryToHistory("file:///help.html");
        shadowOf(web).pushEntryToHistory("file:///more.html");
        activity.onBackPressed();
        assertEquals("file:///help.html", web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutAPageOrOnUp() {
        // Both a null and an empty "data" value must finish the activity during setup.
        assertTrue(start(null).isFinishing());
        assertTrue(start("").isFinishing());
        WebActivity activity = start("file:///help.html");
        // android.R.id.home is the action bar's Up item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
