/*
 * Receives Firebase Cloud Messaging data messages and routes each one by its type. A message whose
 * type is "action" only changes app settings. Any other message is shown directly when it names no
 * icon or image. Otherwise a one-shot job is scheduled for NotificationJobService, which loads
 * those bitmaps. The job carries the same seven fields in a Bundle, under the keys that
 * NotificationJobService reads back.
 */
package phone.cleaner.speed.booster.truecleaner.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.notification.NotificationHelper;
import phone.cleaner.speed.booster.truecleaner.notification.Notification;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Copies seven keys from the message data. An absent key leaves its field null, which the
     * later TextUtils.isEmpty checks treat like an empty string.
     */
    private Notification buildNotification(Map<String, String> data) {
        try {
            Notification notification = new Notification();
            notification.icon = data.get("icon");
            notification.image = data.get("image");
            notification.title = data.get("title");
            notification.msg = data.get("msg");
            notification.type = data.get("type");
            notification.data = data.get("data");
            notification.category = data.get("category");

            return notification;
        } catch (Exception e) {
            return null;
        }
    }


    private void showNotification(Notification notification) {
        //build intent
        Intent intent = NotificationHelper.buildIntent(this, notification);
        if (intent != null) {
            // Only reached when both icon and image are empty, so the launcher icon is used and no
            // image is passed.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            NotificationHelper.showNotification(this, new Random().nextInt(),
                    intent, notification.title, notification.msg, icon, null);
        }
    }


    private void scheduleJob(Notification notification) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Bundle bundle = new Bundle();
        bundle.putString("title", notification.title);
        bundle.putString("msg", notification.msg);
        bundle.putString("icon", notification.icon);
        bundle.putString("image", notification.image);
        bundle.putString("type", notification.type);
        bundle.putString("data", notification.data);
        bundle.putString("category", notification.category);
        // The tag includes the current time, so separate messages do not share one tag. The job
        // runs once, inside an execution window of 0 to 5 seconds, and retries back off
        // exponentially.
        dispatcher.schedule(dispatcher.newJobBuilder().setService(NotificationJobService.class)
                .setTag("NotificationService" + System.currentTimeMillis())
                .setConstraints(new int[]{2}).setRecurring(false)
                .setLifetime(1)
                .setTrigger(Trigger.executionWindow(0, 5))
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setExtras(bundle)
                .build());
    }

    /**
     * Only "fetch_config" has an effect. Other values, and a missing one, are ignored.
     */
    private void handleAction(Notification notification) {
        // String.valueOf turns a null data field into a non-null string, so the switch cannot
        // throw on a missing key.
        switch (String.valueOf(notification.data)) {
            case "fetch_config":
                // Only sets a flag in AppSettings; this service fetches nothing itself.
                AppSettings.getInstance().setConfigPending(true);
                break;
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A message with an empty data map is ignored entirely.
        if (data.size() > 0) {
            Notification notification = buildNotification(data);

            if (notification != null) {
                // equalsIgnoreCase is called on the literal, so "Action" also matches and a null
                // type falls through to the display branch.
                if ("action".equalsIgnoreCase(notification.type)) {
                    handleAction(notification);
                } else {
                    // A non-empty icon or image must be loaded by NotificationHelper.loadBitmap,
                    // so such messages go through the scheduled job instead of being shown here.
                    if (TextUtils.isEmpty(notification.icon) && TextUtils.isEmpty(notification.image)) {
                        showNotification(notification);
                    } else {
                        //jobdispatcher
                        scheduleJob(notification);
                    }
                }
            }
        }
    }

}
