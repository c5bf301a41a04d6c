/*
 * Runs as a Robolectric test driven by system properties: it prepares the fake device and an
 * optional locale, then takes one of two paths. With start.push set, it delivers that payload and
 * prints the notifications. Otherwise it builds an intent, follows activities that redirect at
 * once, and prints the visible texts of the window, the latest dialog and the latest toast. It
 * then renders the decor view into a PNG. parse, idle and printTexts are the helpers both paths
 * share.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import phone.cleaner.speed.booster.truecleaner.service.NotificationService;

/**
 * The start command, not part of `mvn test` (README): starts Booster and an activity under
 * Robolectric as the launcher does, prints the texts on screen and saves it as a PNG under
 * target/start/; or hands one push message to NotificationService and prints the notification.
 * System properties: start.activity (class name, default the launcher activity), start.extras and
 * start.push ("key=value;key=value"), start.locale (the phone's language tag, e.g. "de" or "en-US").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.setUp();
        String locale = System.getProperty("start.locale", "");
        if (!locale.isEmpty()) {
            Locale phone = Locale.forLanguageTag(locale);
            // The qualifier selects localized resources: "en-US" parses to language en and country
            // US, giving "en-rUS", while "de" gives just "de".
            RuntimeEnvironment.setQualifiers(phone.getLanguage() + (phone.getCountry().isEmpty() ? "" : "-r" + phone.getCountry()));
            // The JVM default is set as well, for code that formats with Locale.getDefault()
            // instead of the resource configuration.
            Locale.setDefault(phone);
        }
        String push = System.getProperty("start.push");
        // A push run returns before any activity is started, so start.activity and start.extras
        // have no effect then.
        if (push != null) {
            push(app, parse(push));
            return;
        }
        String name = System.getProperty("start.activity", "");
        // An empty name takes the launcher intent. A name without a dot is read as a simple class
        // in the app's activity package, so "MainActivity" becomes the package name plus
        // ".activity.MainActivity". A dotted name is used as given.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.contains(".") ? name : app.getPackageName() + ".activity." + name);
        // Extras are always put as strings; the default empty property yields no pairs.
        for (Map.Entry<String, String> extra : parse(System.getProperty("start.extras", "")).entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        Activity activity = launch(intent);
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The bitmap takes the laid-out size of the decor view. The NATIVE graphics mode on the
        // class is what lets draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start", activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/start on the first run. The quality value 100 does not matter for
        // PNG, which is lossless.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved: " + png.getAbsolutePath());
    }

    /** Starts the intent's activity; one that starts another and finishes is followed. */
    private static Activity launch(Intent intent) throws Exception {
        // Each pass builds the component through create, start and resume, drains the looper and
        // looks at what it started. The loop stops at the first activity that is still running,
        // that started nothing, or that started an intent without a component. Otherwise that
        // intent is launched next, so MainActivity finishing into LanguageActivity on a first run
        // in English (as StartTest checks) ends on LanguageActivity.
        while (true) {
            // The class must be on the test classpath and extend Activity, or Class.forName or
            // asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("-> started " + next);
            }
            if (!activity.isFinishing() || next == null || next.getComponent() == null) {
                return activity;
            }
            intent = next;
        }
    }

    /** Hands the data map to NotificationService as the push host would, and runs a scheduled job. */
    private static void push(Application app, Map<String, String> data) throws Exception {
        // The service is only created, never started; onMessageReceived is called directly with a
        // RemoteMessage built from the parsed map.
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage(data));
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent job;
        // Every service started through the app is built and given one start command, in order,
        // including services started by earlier jobs.
        while ((job = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("-> job " + job.getComponent().getShortClassName());
            Robolectric.buildService(Class.forName(job.getComponent().getClassName()).asSubclass(Service.class), job)
                    .create().startCommand(0, 1);
            // Each job gets up to 200 waits of 50 ms, about 10 seconds, and stops as soon as any
            // notification exists. Once one has been posted, later jobs do not wait at all.
            for (int i = 0; i < 200 && shadowOf(manager).size() == 0; i++) {
                Thread.sleep(50);
                idle();
            }
        }
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (notification.extras.containsKey(Notification.EXTRA_PICTURE) ? " | with picture" : ""));
            // The intent saved in the notification's PendingIntent shows which component a tap
            // opens and its "data" extra.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("   opens " + opens.getComponent().getShortClassName() + " data=" + opens.getStringExtra("data"));
        }
        if (shadowOf(manager).size() == 0) {
            System.out.println("== no notification");
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group is
        // skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Texts print in depth-first child order, and empty text views print nothing. Buttons
        // extend TextView, so their labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Map<String, String> parse(String pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs are split on ';' and then at the first '=', so values may contain '='. A pair with
        // no '=' or a leading '=' is dropped, keys are trimmed but values are not, and a repeated
        // key keeps its last value. For example, "a=1; b=2=3" gives {a=1, b=2=3} in input order.
        for (String pair : pairs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * Runs every task already due on the main looper; tasks posted with a delay past the current
     * looper time stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
