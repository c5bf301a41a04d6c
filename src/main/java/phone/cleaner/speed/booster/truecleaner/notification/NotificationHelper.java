/*
 * Static helpers for notifications that share no state. loadBitmap fetches an image over HTTP.
 * buildIntent picks the activity that a Notification opens, based on its type. showNotification
 * wraps an Intent in a back stack with MainActivity's parents and posts it with the given title,
 * message and bitmaps, which are the kinds of values the other two methods return.
 */
package phone.cleaner.speed.booster.truecleaner.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;
import phone.cleaner.speed.booster.truecleaner.activity.WebActivity;

public class NotificationHelper {
    /**
     * Returns null on any failure, such as a malformed URL, a network error or data that is not an
     * image. When called on the main thread, Android's network-on-main-thread check throws, the
     * exception is caught here, and the result is null.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL aURL = new URL(url);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream also returns null when the bytes cannot be decoded as an image.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception ignored) {

        } finally {
            // Closes the response stream and releases the connection, loaded or not.
            if (conn != null) conn.disconnect();
        }

        return bitmap;
    }

    public static void showNotification(Context context, int id, Intent intent, String title, String message, Bitmap icon, Bitmap image) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent chain of MainActivity is added below the target intent, so pressing back from
        // the opened screen leads through those parents.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.ic_junk)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);

        // A null or empty message leaves the content text unset, so only the title is shown.
        if (!TextUtils.isEmpty(message)) {
            notificationBuilder.setContentText(message);
        }

        // Without an image the notification keeps the default style; with one it expands to show
        // the picture.
        if (image != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with an id that is already shown replaces that notification, and
        // FLAG_UPDATE_CURRENT replaces the extras of its PendingIntent.
        notificationManager.notify(id, notificationBuilder.build());
    }

    public static Intent buildIntent(Context context, Notification notification) {
        // This guard keeps the switch from receiving null, and it rewrites the caller's object,
        // which keeps "main" afterwards.
        if (TextUtils.isEmpty(notification.type)) {
            notification.type = "main";
        }

        Intent intent;
        switch (notification.type) {
            // Only "web" opens WebActivity, carrying notification.data. Any other type opens
            // MainActivity with the type itself as the "data" extra; for example, type "junk"
            // yields MainActivity with data "junk".
            case "web":
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("data", notification.data);
                break;

            default:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("data", notification.type);
                break;
        }

        // CLEAR_TOP closes activities above the target when it is already in the task, instead of
        // stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
