/*
 * Feeds Firebase data messages to NotificationService and inspects the result: a notification
 * posted directly, a job started to fetch an image first, or only the config-pending flag set.
 * push builds a RemoteMessage from alternating key and value strings, delivers it to a freshly
 * created service and idles the main looper. opens reads the intent a notification tap would
 * launch. intentPerType calls NotificationHelper.buildIntent directly to fix which activity and
 * data each message type maps to.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.activity.WebActivity;
import phone.cleaner.speed.booster.truecleaner.notification.NotificationHelper;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.service.NotificationJobService;
import phone.cleaner.speed.booster.truecleaner.service.NotificationService;

/** Job 9: push messages become notifications (directly or through a job) or set the config flag. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadowed notification manager is shared by the whole test instance and read after each
     * push.
     */
    private final ShadowNotificationManager manager =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments are taken two at a time as key then value, so they must come in even numbers.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opens(Notification notification) {
        // A PendingIntent can carry a stack of intents; the last one is the activity shown on top.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void dataMessageBecomesNotificationOpeningTheApp() {
        push("type", "main", "title", "Clean up", "msg", "Your phone has junk");

        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("Clean up", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your phone has junk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
        // This notification is posted directly: no job service was started for it.
        assertNull(shadowOf(app).getNextStartedService());

        // Without a type the message opens the app too.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push("title", "No type");
        assertEquals(MainActivity.class.getName(), opens(manager.getAllNotifications().get(0)).getComponent().getClassName());
    }

    @Test
    public void fetchConfigActionSetsTheFlagAndShowsNothing() {
        AppSettings.getInstance().setConfigPending(false);
        // An action with no data leaves the flag unset; only fetch_config sets it, and neither
        // posts a notification.
        push("type", "action");
        assertFalse(AppSettings.getInstance().isConfigPending());
        push("type", "action", "data", "fetch_config");

        assertTrue(AppSettings.getInstance().isConfigPending());
        assertEquals(0, manager.size());
    }

    @Test
    public void imageMessageIsShownByTheJobWithItsPicture() throws Exception {
        // Bytes the local server returns for every path, taken as the notification picture.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Binds to loopback on port 0 so the system picks a free port, which is read back to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/image.png";
            push("type", "web", "data", "file:///help.html", "title", "News", "image", url);
            // With an image, the service posts nothing itself and instead starts
            // NotificationJobService with an intent.
            assertEquals(0, manager.size());

            Intent job = shadowOf(app).getNextStartedService();
            assertEquals(NotificationJobService.class.getName(), job.getComponent().getClassName());
            // The job is run by hand from the recorded intent, and the loop polls up to 200 times
            // at 20 ms for its notification.
            Robolectric.buildService(NotificationJobService.class, job).create().startCommand(0, 1);
            for (int i = 0; i < 200 && manager.size() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped even when the job or the polling throws.
            server.stop(0);
        }
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(WebActivity.class.getName(), opens(notification).getComponent().getClassName());
        // A web message opens WebActivity, carrying the message data as its data extra.
        assertEquals("file:///help.html", opens(notification).getStringExtra("data"));
    }

    @Test
    public void intentPerType() {
        phone.cleaner.speed.booster.truecleaner.notification.Notification n =
                new phone.cleaner.speed.booster.truecleaner.notification.Notification();
        n.data = "file:///page.html";
        // A web message opens WebActivity with the message data; every other type opens
        // MainActivity with the type as data, and null and empty both fall back to main.
        for (String type : new String[]{null, "", "main", "web", "clean"}) {
            n.type = type;
            Intent intent = NotificationHelper.buildIntent(app, n);
            boolean web = "web".equals(type);
            String expected = web ? "file:///page.html" : type == null || type.isEmpty() ? "main" : type;
            assertEquals((web ? WebActivity.class : MainActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(expected, intent.getStringExtra("data"));
            // Every built intent carries FLAG_ACTIVITY_CLEAR_TOP, whatever the type.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
