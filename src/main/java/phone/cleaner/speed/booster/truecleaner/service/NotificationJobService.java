/*
 * Runs a scheduled job that turns the string extras of its parameters into a Notification and
 * shows it from a background task. onStartJob copies seven keyed strings, each defaulting to an
 * empty string, and hands them to an AsyncTask. That task builds the tap intent through
 * NotificationHelper, loads an icon and an optional image, and posts the notification. The job
 * stays open until the task calls jobFinished in its finally block, which runs whether showing
 * succeeded or threw.
 */
package phone.cleaner.speed.booster.truecleaner.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.Random;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.notification.NotificationHelper;
import phone.cleaner.speed.booster.truecleaner.notification.Notification;

public class NotificationJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Returning true tells the dispatcher that work goes on in another thread; with no extras
        // there is nothing to do, so false ends the job at once.
        boolean hasWork = false;

        Bundle extras = jobParameters.getExtras();
        if (extras != null) {
            hasWork = true;

            Notification notification = new Notification();
            notification.title = extras.getString("title", "");
            notification.msg = extras.getString("msg", "");
            notification.icon = extras.getString("icon", "");
            notification.image = extras.getString("image", "");
            notification.type = extras.getString("type", "");
            notification.data = extras.getString("data", "");
            notification.category = extras.getString("category", "");

            new NotificationTask(jobParameters).execute(notification);
        }

        //是否还有工作要做
        return hasWork;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the dispatcher to run the job again if it is stopped before
        // jobFinished is called.
        return true;
    }


    //AsyncTask是一个轻量级后台任务类
    private class NotificationTask extends AsyncTask<Notification, Void, Void> {

        // Each task keeps its own job's parameters, so it calls jobFinished for that job even
        // when another job has started since.
        private final JobParameters jobParameters;

        NotificationTask(JobParameters jobParameters) {
            this.jobParameters = jobParameters;
        }

        @Override
        protected Void doInBackground(Notification... notifications) {
            try {
                Notification notification = notifications[0];
                if (notification != null) {
                    //build intent
                    Intent intent = NotificationHelper.buildIntent(NotificationJobService.this, notification);
                    if (intent != null) {
                        Bitmap icon = null;
                        Bitmap image = null;
                        // An empty icon string falls back to the launcher icon from resources,
                        // while an empty image string just leaves the image null.
                        if (TextUtils.isEmpty(notification.icon)) {
                            icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        } else {
                            icon = NotificationHelper.loadBitmap(notification.icon);
                        }
                        if (TextUtils.isEmpty(notification.image)) {
                            image = null;
                        } else {
                            image = NotificationHelper.loadBitmap(notification.image);
                        }

                        // A fresh random int is passed on each call, so repeated messages are not
                        // all given one fixed value.
                        NotificationHelper.showNotification(NotificationJobService.this, new Random().nextInt(),
                                intent, notification.title, notification.msg, icon, image);
                    }
                }
            } catch (Exception e) {
                Log.e("NotificationJobService", "NotificationTask doInBackground " + e.getMessage());
            } finally {
                // needsReschedule is false, so the job is closed even after an exception, and a
                // failed load is only logged and not retried.
                jobFinished(jobParameters, false);
                Log.e("NotificationJobService", "NotificationTask doInBackground jobFinished");
            }

            return null;
        }
    }
}
