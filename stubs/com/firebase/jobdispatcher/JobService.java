// Stand-in for Firebase JobDispatcher (small working replacement): the service that runs a job. It is
// started by GooglePlayDriver with the job's tag and extras in the intent.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";

    private static final class Params implements JobParameters {
        private final String tag;
        private final Bundle extras;
        private final int startId;

        Params(String tag, Bundle extras, int startId) {
            this.tag = tag;
            this.extras = extras;
            this.startId = startId;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public Bundle getExtras() {
            return extras;
        }
    }

    /** Returns true while the job goes on in the background; it then ends with jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Params params = new Params(intent.getStringExtra(EXTRA_TAG), intent.getBundleExtra(EXTRA_EXTRAS), startId);
        if (!onStartJob(params)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** Ends the job; a reschedule is not done here. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        // In this stub needsReschedule is ignored and the service just stops; the real library
        // runs the job again when needsReschedule is true.
        stopSelf(((Params) job).startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
