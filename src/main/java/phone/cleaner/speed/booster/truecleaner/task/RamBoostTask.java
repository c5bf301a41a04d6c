/*
 * Runs off the main thread. The caller passes the item list to execute, the loop works through it
 * package by package, and onPostExecute hands the total to the ItemConsumer on the main thread.
 */
package phone.cleaner.speed.booster.truecleaner.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.callback.ItemConsumer;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;

/**
 * Kills the background processes of every checked item. It returns the sum of those items'
 * recorded sizes, not a fresh measurement.
 */
public class RamBoostTask extends AsyncTask<ArrayList<CacheItem>, Void, Long> {
    private ItemConsumer<Long> callback;
    private Context context;


    public RamBoostTask(ItemConsumer<Long> callback, Context context) {

        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Long doInBackground(ArrayList<CacheItem>... lists) {

        long freed = 0;

        // Only the first list passed to execute is used, and a missing or null list yields 0.
        if (lists == null || lists.length <= 0 || lists[0] == null) return freed;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        for (CacheItem item : lists[0]){
            // A cancel stops the loop with a partial total, and AsyncTask then skips
            // onPostExecute, so the callback is not called.
            if (isCancelled()) break;
            if (!item.unchecked) {
                Log.d("RAMBoostTask", "BoostRAM doInBackground" + item.name);

                activityManager.killBackgroundProcesses(item.name);
                // For example, checked items of 40 MB and 25 MB plus an unchecked 10 MB item give
                // 65 MB.
                freed += item.size;
            }
        }

        return freed;
    }

    @Override
    protected void onPostExecute(Long result) {

        deliverResult(result);
    }

    protected void deliverResult(Long size){

        callback.onItem(size);
    }
}
