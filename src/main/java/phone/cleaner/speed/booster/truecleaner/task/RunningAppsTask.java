/*
 * Builds the list shown for RAM boosting from apps that have running services, on a background
 * thread. Each service's process is mapped to its package, and the app itself plus system or
 * updated system apps are dropped. Packages on the AppSettings ignore list start unchecked.
 * Private dirty memory is then queried for all collected pids in one call and added to each
 * package's item. The sorted list reaches the ValueCallback in onPostExecute.
 */
package phone.cleaner.speed.booster.truecleaner.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import phone.cleaner.speed.booster.truecleaner.callback.ValueCallback;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

public class RunningAppsTask extends AsyncTask<Void, Void, ArrayList<CacheItem>>{

	private ValueCallback<ArrayList<CacheItem>> callback;
	private Context context;
	
	public RunningAppsTask(ValueCallback<ArrayList<CacheItem>> callback, Context context){
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected ArrayList<CacheItem> doInBackground(Void... voids) {

		HashMap<String, CacheItem> items = new HashMap<>();
		SparseArray<String> namesById = new SparseArray<>();

		ArrayList<Integer> ids = new ArrayList<>();

		HashSet<String> ignoreList = AppSettings.getInstance().getIgnoreList();

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		 
		activityManager.getRunningAppProcesses();
		
		PackageManager packageManager = context.getPackageManager();

		List<ActivityManager.RunningServiceInfo> runningServiceInfo = activityManager.getRunningServices(Integer.MAX_VALUE);
		android.util.Log.d("Main","--runningServiceInfo size " + runningServiceInfo.size());
		for(int i = 0; i < runningServiceInfo.size(); i++){
			// Strips any process suffix, so "com.example.app:remote" gives "com.example.app".
			String packageName = runningServiceInfo.get(i).process.split(":")[0];
			if(!packageName.equalsIgnoreCase(context.getPackageName())){
				try {
					ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

					if((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
						int id = runningServiceInfo.get(i).pid;
						if(!ids.contains(id)){
							ids.add(id);
							CacheItem item = new CacheItem();
							item.name = packageName;
							item.pid = id;
							// Ignore-list packages start unchecked, so RamBoostTask skips them.
							if(ignoreList.contains(packageName)) item.unchecked = true;

							item.icon = packageManager
									.getApplicationIcon(appInfo);
							item.label = packageManager.getApplicationLabel(appInfo);
							namesById.put(id, packageName);
							// ids dedupes by pid, not by package. A package seen again under a new
							// pid replaces its map entry, but both pids still map to that package,
							// so the size loop below adds both processes into the surviving item.
							items.put(packageName, item);
						}
					}
				}catch (PackageManager.NameNotFoundException e){
					android.util.Log.d("Main","eNameNotFoundException "+e.getMessage());
				}
			}
			if(isCancelled()) break;
		}
		
		int[] idsArray = new int[ids.size()];
		
		for(int i = 0; i < ids.size(); i++){
			if(isCancelled()) break;
			idsArray[i] = ids.get(i);
		}
		
		// Results come back in the same order as idsArray, which is what lets index i pair an
		// entry with its pid.
		Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(idsArray);
		
		for(int i = 0; i < infos.length; i++){
			if(isCancelled()) break;
			CacheItem item = items.get(namesById.get(idsArray[i]));
			// getTotalPrivateDirty reports kilobytes, and multiplying by 1024 gives bytes, so 2048
			// kB adds 2,097,152.
			item.size += infos[i].getTotalPrivateDirty() * 1024;
		}
		
		ArrayList<CacheItem> all = new ArrayList<>();
		
		all.addAll(items.values());
		
		// The order comes from CacheItem's own compareTo.
		Collections.sort(all);
		
		return all;
	}

	@Override
	protected void onPostExecute(ArrayList<CacheItem> result) {

		deliverResult(result);
	}

	protected void deliverResult(ArrayList<CacheItem> items){
		callback.onResult(items);
	}
}
