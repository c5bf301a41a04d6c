/*
 * Builds the fake phone that every test in this package starts from. setUp re-enables ButterKnife
 * clicks, empties the static service and memory tables and fixes the storage and RAM figures.
 * runningApp then adds apps one by one. The Memory shadow answers per-process memory queries from
 * the same static table, so the two stay in step only while every app is added through runningApp.
 * setUp must run before each test because the static state outlives a test.
 */
package phone.cleaner.speed.booster.truecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone under the host: Robolectric reports no storage, memory or running apps until told, so
 * this gives it 32 GB of storage with 8 GB free, 4 GB of RAM with 1.5 GB free, and the running
 * apps a test names.
 */
public class Device {

    /**
     * Static, so it grows across runningApp calls until setUp clears it.
     */
    private static final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
    /**
     * Maps a pid to its private memory in KB; only the Memory shadow reads it.
     */
    private static final Map<Integer, Integer> privateDirtyKb = new HashMap<>();

    public static void setUp() {
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ends right
        // after a click leaves that runnable in the looper's dropped queue, so clicks are re-enabled.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        services.clear();
        privateDirtyKb.clear();
        // 4096-byte blocks: 8,388,608 blocks are 32 GB, 2,097,152 are 8 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 2097152, 2097152);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes, or 4 GB total. 3L << 29 is 1.5 GB free, so 2.5 GB is in
        // use.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 3L << 29;
        shadowOf(activityManager()).setMemoryInfo(memoryInfo);
    }

    /** Installs a user app and runs one service of it in process pid, using kb of private memory. */
    public static void runningApp(String packageName, int pid, int kb) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = packageName;
        // Installing the package lets the package manager resolve it; its label is the package
        // name itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = packageName;
        service.pid = pid;
        service.service = new ComponentName(packageName, packageName + ".Service");
        services.add(service);
        // The whole list is handed over each time, so apps added earlier keep running.
        shadowOf(activityManager()).setServices(services);
        privateDirtyKb.put(pid, kb);
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Each process's memory, which Robolectric leaves unanswered (robolectric.properties names it). */
    @Implements(ActivityManager.class)
    public static class Memory extends ShadowActivityManager {

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                Integer kb = privateDirtyKb.get(pids[i]);
                // A pid that was never registered reports 0 KB instead of failing when a null
                // Integer is unboxed.
                infos[i].otherPrivateDirty = kb == null ? 0 : kb;
            }
            return infos;
        }
    }
}
