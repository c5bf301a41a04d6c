// Stand-in for Firebase JobDispatcher (small working replacement): instead of Google Play services,
// the job's service is started on the main thread once the trigger's window opens.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        final Intent intent = new Intent(context, job.service)
                .putExtra(JobService.EXTRA_TAG, job.tag)
                .putExtra(JobService.EXTRA_EXTRAS, job.extras);
        // Only the window start is used here: the job starts after that many seconds, whereas the
        // real driver lets Google Play services choose a time within the window.
        long delaySeconds = job.trigger instanceof JobTrigger.ExecutionWindowTrigger
                ? ((JobTrigger.ExecutionWindowTrigger) job.trigger).getWindowStart() : 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        }, delaySeconds * 1000);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
