/*
 * Finds junk in three groups and removes whatever the user leaves selected. The first group is app
 * cache folders under each storage root's Android/data. The second is other files: .log and .tmp
 * files, JPEG thumbnails in DCIM/.thumbnails, and empty folders. The third is running apps, which
 * arrive through ValueCallback. onCreateView resolves the storage roots and block size, then
 * starts the cache scan, the other scan and the running-apps task. Each scan's result handler
 * fills its section, adds its total to selectedBytes and reports to showResultsIfReady, which
 * enables the clean button or shows the cleaned status. clean() then starts the RAM boost and
 * DeleteTask together, and onCleanDone waits for both before it records the result.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.JunkActivity;
import phone.cleaner.speed.booster.truecleaner.adapter.JunkAdapter;
import phone.cleaner.speed.booster.truecleaner.adapter.RAMAdapter;
import phone.cleaner.speed.booster.truecleaner.callback.ItemConsumer;
import phone.cleaner.speed.booster.truecleaner.callback.StateListener;
import phone.cleaner.speed.booster.truecleaner.callback.ValueCallback;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;
import phone.cleaner.speed.booster.truecleaner.data.StorageItem;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.event.AdLoadedEvent;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.task.RamBoostTask;
import phone.cleaner.speed.booster.truecleaner.task.RunningAppsTask;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

/**
 * Acts as the callback target for three roles: ValueCallback receives the running-app list,
 * ItemConsumer receives the boost result through onItem, and StateListener receives per-item
 * toggles for the memory list.
 */
public class JunkFragment extends Fragment implements ValueCallback<ArrayList<CacheItem>>,
        ItemConsumer, StateListener {

    public static String TAG = "JunkFragment";
    private Unbinder unbinder;
    /**
     * ButterKnife binds these views in onCreateView and unbinder releases them in onDestroyView,
     * so they are usable only between those calls. Each of the three sections has the same set of
     * checkbox, title, size text, progress bar, expand icon and list.
     */
    @BindView(R.id.checkbox_cache)
    CheckBox checkCache;
    @BindView(R.id.text_cache)
    TextView textCache;
    @BindView(R.id.text_cache_size)
    TextView textCacheSize;
    @BindView(R.id.progressbar_cache)
    ProgressBar progressCache;
    @BindView(R.id.image_cache)
    ImageView imageCache;
    @BindView(R.id.list_cache)
    RecyclerView listCache;
    @BindView(R.id.checkbox_other)
    CheckBox checkOther;
    @BindView(R.id.text_other)
    TextView textOther;
    @BindView(R.id.text_other_size)
    TextView textOtherSize;
    @BindView(R.id.progressbar_other)
    ProgressBar progressOther;
    @BindView(R.id.image_other)
    ImageView imageOther;
    @BindView(R.id.list_other)
    RecyclerView listOther;
    @BindView(R.id.checkbox_memory)
    CheckBox checkMemory;
    @BindView(R.id.text_memory)
    TextView textMemory;
    @BindView(R.id.text_memory_size)
    TextView textMemorySize;
    @BindView(R.id.progressbar_memory)
    ProgressBar progressMemory;
    @BindView(R.id.image_memory)
    ImageView imageMemory;
    @BindView(R.id.list_memory)
    RecyclerView listMemory;

    @BindView(R.id.button_clean)
    Button buttonClean;
    @BindView(R.id.card_top_ad)
    CardView cardTopAd;
    @BindView(R.id.label_top_ad)
    TextView labelTopAd;
    /**
     * Storage roots built by loadCacheDirs; both storage scans walk this same list, one root at a
     * time.
     */
    private ArrayList<String> cacheDirs;
    /**
     * Number of scans that have reported to showResultsIfReady; the results are shown only once it
     * reaches three.
     */
    private int scanDoneCount;
    /**
     * Grand total of selected bytes across the cache, other and memory sections. It is shown in
     * the activity's status text, passed to showCleanedSize and added to the stored junk size.
     */
    private long selectedBytes;
    /**
     * Number of finished clean steps; the boost and DeleteTask each add one through onCleanDone.
     */
    private int cleanDoneCount;
    private RAMAdapter memoryAdapter;
    private ArrayList<CacheItem> memoryItems;
    private long memorySelectedBytes;
    private JunkActivity activity;
    public com.google.firebase.analytics.FirebaseAnalytics analytics;
    private RunningAppsTask memoryScanTask;
    private RamBoostTask memoryCleanTask;
    /**
     * Summed file sizes for thumbnails, logs and temp files found by OtherScanTask.
     * buildOtherItems replaces a zero sum with the file count times blockSize.
     */
    private long thumbBytes;
    private long logBytes;
    private long tmpBytes;
    /**
     * Block size in bytes of the data partition, set by initBlockSize before the scans start and
     * used to size empty folders and zero-byte categories.
     */
    private long blockSize;

    /**
     * Section contents; an item whose unchecked flag is true is skipped by DeleteTask.
     */
    private ArrayList<StorageItem> cacheItems;
    private ArrayList<StorageItem> otherItems;
    /**
     * Paths gathered by the other scan; DeleteTask deletes a whole list when its category item
     * stays checked.
     */
    private ArrayList<String> emptyFolders;
    private ArrayList<String> logFiles;
    private ArrayList<String> tmpFiles;
    private ArrayList<String> thumbFiles;
    private long emptyFolderBytes;
    private JunkAdapter cacheAdapter;
    private JunkAdapter otherAdapter;
    /**
     * Selected bytes per section. The check handlers move each one together with selectedBytes by
     * the same amount.
     */
    private long cacheSelectedBytes;
    private long otherSelectedBytes;
    private CacheScanTask cacheScanTask;
    private OtherScanTask otherScanTask;
    private PackageManager packageManager;
    private DeleteTask deleteTask;
    private NativeAd fbAd;
    private NativeExpressAdView admobAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_junk, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (JunkActivity) getActivity();
        // This registration lets junkAd receive AdLoadedEvent; onDestroyView removes it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupList(listCache);
        setupList(listOther);
        setupList(listMemory);
        packageManager = activity.getPackageManager();
        analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity);

        // These two calls must come before the tasks below, because both scans read cacheDirs and
        // buildOtherItems reads blockSize.
        loadCacheDirs();
        initBlockSize();

        // Both scans start with execute(), which on API 11 and newer queues them on AsyncTask's
        // serial executor, so the other scan begins only after the cache scan has finished.
        cacheScanTask = new CacheScanTask();
        cacheScanTask.execute(cacheDirs);

        otherScanTask = new OtherScanTask();
        otherScanTask.execute(cacheDirs);

        memoryScanTask = new RunningAppsTask(this, activity);
        memoryScanTask.execute();

        return view;
    }

    /**
     * Picks the ad source from RemoteConfig: a value of 1 loads an AdMob native express view, 2
     * shows the NativeAd held by the activity, and any other value adds no ad.
     */
    private void loadFbAd() {
        if (RemoteConfig.getInstance().getAd() == 1) {
            loadAdmobBanner();
        } else if (RemoteConfig.getInstance().getAd() == 2) {
            loadAd();
        }
    }


    private void loadAdmobBanner() {

        admobAd = new NativeExpressAdView(getActivity());
        admobAd.setAdUnitId(getString(R.string.admob_junk_small));
        // The ad width is the screen width in dp minus 20, so a 360 dp screen gives 340 dp; the
        // height comes from the ad_native_small integer resource.
        admobAd.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 20,
                getResources().getInteger(R.integer.ad_native_small)));
        // The view goes into the card before loading, and the card's visibility changes only in
        // onAdLoaded below.
        cardTopAd.addView(admobAd);
        admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Only this callback makes the banner's card visible, so a banner that
                        // never calls onAdLoaded() leaves it hidden.
                        if (cardTopAd != null) {
                            cardTopAd.setVisibility(View.VISIBLE);
                        }
                    }
                });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        admobAd.loadAd(adRequest);
    }

    /**
     * Does nothing unless the activity's NativeAd exists, has finished loading and the fragment is
     * attached. It then inflates ad_small into the top card, fills the call-to-action, title, body
     * and icon, and registers the card for clicks. Any exception is logged and leaves the card as
     * far as it got.
     */
    public void loadAd() {

        fbAd = activity.getFacebookAd();
        if (fbAd != null) {
            if (fbAd.isAdLoaded()) {
                if (isAdded()) {
                    try {
                        labelTopAd.setVisibility(View.VISIBLE);
                        cardTopAd.setVisibility(View.VISIBLE);
                        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_small, cardTopAd, false);
                        cardTopAd.addView(adView);

                        // These lookups search the card, so they find the views of the ad_small
                        // layout just added to it.
                        LinearLayout adChoicesContainer = (LinearLayout) cardTopAd.findViewById(R.id.ad_choices_container);
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(activity, fbAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        ImageView img_logo = (ImageView) cardTopAd.findViewById(R.id.image_logo);
                        TextView tv_title = (TextView) cardTopAd.findViewById(R.id.text_title);
                        TextView tv_desc = (TextView) cardTopAd.findViewById(R.id.text_desc);
                        Button btn_action = (Button) cardTopAd.findViewById(R.id.button_action);
                        btn_action.setText(fbAd.getAdCallToAction());
                        tv_title.setText(fbAd.getAdTitle());
                        tv_desc.setText(fbAd.getAdBody());

                        NativeAd.downloadAndDisplayImage(fbAd.getAdIcon(), img_logo);
                        fbAd.registerViewForInteraction(cardTopAd);
                    } catch (Exception e) {
                        Log.d(TAG, " FBAd " + e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Nested scrolling is off, so the list does not run its own nested scroll. Fixed size lets
     * RecyclerView skip relayout when the adapter's contents change.
     */
    private void setupList(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * pos indexes memoryItems. For example, checking a 150 MB app while the grand total is 400 MB
     * raises it to 550 MB, and the memory section total rises by the same 150 MB.
     */
    @Override
    public void onStateChanged(int pos, boolean checked) {
        CacheItem memoryItem = memoryItems.get(pos);
        memoryItem.unchecked = !checked;
        memoryItems.set(pos, memoryItem);
        if (checked) {
            selectedBytes += memoryItem.size;
            memorySelectedBytes += memoryItem.size;
        } else {
            selectedBytes -= memoryItem.size;
            memorySelectedBytes -= memoryItem.size;
        }
        activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
    }

    /**
     * Handles the boost result as one of the two clean steps, then logs the event; the Long value
     * itself is not used.
     */
    public void onBoostFinished(Long result) {
        onCleanDone();
        AnalyticsLogger.logEvent(analytics, "Junk_Boost");
        // CheckState(true) is posted only while AppSettings still has a rate prompt pending.
        if (AppSettings.getInstance().isRatePending()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckState(true));
        }
    }

    @Override
    public void onItem(Object result) {
        // The cast throws ClassCastException if anything other than a Long is passed.
        onBoostFinished((Long) result);
    }

    @Override
    public void onResult(ArrayList<CacheItem> result) {
        // When the fragment is detached the list is dropped, no view is touched and
        // showResultsIfReady is not called for this scan.
        if (isAdded()) {
            showMemoryItems(result);
        }
    }

    /**
     * Both branches refresh the status text so it always shows the new grand total after one cache
     * row changes.
     */
    public void onCacheItemChecked(int pos, boolean checked) {
        // unchecked stores the inverse of checked, and the cache total and overall total move
        // together by the item's size.
        StorageItem storageItem = cacheItems.get(pos);
        storageItem.unchecked = !checked;
        cacheItems.set(pos, storageItem);
        if (checked) {
            cacheSelectedBytes += storageItem.size;
            selectedBytes += storageItem.size;
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        } else {
            cacheSelectedBytes -= storageItem.size;
            selectedBytes -= storageItem.size;
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        }
    }

    /**
     * The section total leaves out apps whose name is in the AppSettings ignore list. For example,
     * apps of 100, 200 and 50 MB with the 50 MB one ignored give 300 MB. A null or empty list
     * shows the section as done with no size.
     */
    public void showMemoryItems(ArrayList<CacheItem> result) {
        try {
            memoryItems = result;
            memorySelectedBytes = 0;
            if (memoryItems != null) {
                HashSet<String> ignoredList = AppSettings.getInstance().getIgnoreList();
                for (CacheItem memoryItem : memoryItems) {
                    if (!ignoredList.contains(memoryItem.name)) {
                        memorySelectedBytes += memoryItem.size;
                    }
                }
            }
            if (memoryItems != null && memoryItems.size() > 0) {
                memoryAdapter = new RAMAdapter(activity, this, memoryItems);
                listMemory.setAdapter(memoryAdapter);
                progressMemory.setVisibility(View.GONE);
                checkMemory.setVisibility(View.VISIBLE);
                imageMemory.setVisibility(View.VISIBLE);
                textMemorySize.setText(SizeFormatter.format(activity, memorySelectedBytes));
                // The section total is added to the grand total only once, here, after the list is
                // shown.
                selectedBytes += memorySelectedBytes;
                activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
            } else {
                textMemory.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.dark_grey));
                imageMemory.setImageResource(R.drawable.ic_clean_success_accent);
                imageMemory.setVisibility(View.VISIBLE);
                progressMemory.setVisibility(View.GONE);
                textMemorySize.setVisibility(View.GONE);
            }
            showResultsIfReady();
        } catch (Exception e) {
            Log.d(TAG, "onPostExecute " + e.getMessage());
        }
    }

    /**
     * Works like onCacheItemChecked but on otherItems and otherSelectedBytes. An item's unchecked
     * flag decides whether DeleteTask clears its whole category list.
     */
    public void onOtherItemChecked(int pos, boolean checked) {
        StorageItem storageItem = otherItems.get(pos);
        storageItem.unchecked = !checked;
        otherItems.set(pos, storageItem);
        if (checked) {
            otherSelectedBytes += storageItem.size;
            selectedBytes += storageItem.size;
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        } else {
            otherSelectedBytes -= storageItem.size;
            selectedBytes -= storageItem.size;
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        }
    }

    /**
     * showCleanedSize gets the total before anything is deleted. RamBoostTask receives memoryItems
     * with their current unchecked flags. DeleteTask runs on THREAD_POOL_EXECUTOR so it runs
     * alongside the boost instead of waiting behind it on the serial executor.
     */
    @OnClick(R.id.button_clean)
    public void clean() {
        activity.showCleanedSize(selectedBytes);
        memoryCleanTask = new RamBoostTask(this, activity);
        memoryCleanTask.execute(memoryItems);
        deleteTask = new DeleteTask();
        deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppSettings.getInstance().incrementInterCount();
    }

    @Override
    public void onDestroyView() {

        // Cancelling the tasks first keeps their onPostExecute from running after this teardown.
        // The event bus registration made in onCreateView is removed further down.
        if (otherScanTask != null) {
            otherScanTask.cancel(true);
            otherScanTask = null;
        }

        if (cacheScanTask != null) {
            cacheScanTask.cancel(true);
            cacheScanTask = null;
        }

        if (memoryScanTask != null) {
            memoryScanTask.cancel(true);
            memoryScanTask = null;
        }

        if (memoryCleanTask != null) {
            memoryCleanTask.cancel(true);
            memoryCleanTask = null;
        }

        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask = null;
        }

        // Both ad listeners are cleared before destroy so no ad callback reaches this fragment
        // after its views are unbound.
        if (fbAd != null) {
            fbAd.setAdListener(null);
            fbAd.destroy();
            fbAd = null;
        }

        if (admobAd != null) {
            admobAd.setAdListener(null);
            admobAd.destroy();
            admobAd = null;
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Adds this clean's total to the stored running junk size. For example, a stored 1 GB plus 250
     * MB selected saves 1.25 GB.
     */
    private void recordCleanResult() {
        AppSettings.getInstance().setJunkSize(AppSettings.getInstance().getJunkSize() + selectedBytes);
        AnalyticsLogger.logEvent(analytics, "Junk_Clean");
    }

    // Runs once both the RAM boost and the file deletion have finished
    private void onCleanDone() {
        // The boost's handler and DeleteTask.onPostExecute each call this once, so only the second
        // of the two to finish refreshes the activity and records the result.
        cleanDoneCount++;
        if (cleanDoneCount >= 2) {
            activity.refreshCleanedSize();
            recordCleanResult();
        }
    }

    // Runs once the cache, other and memory scans have all finished
    private void showResultsIfReady() {
        // Each of the three scans calls this once, but only when isAdded() is true and nothing threw
        // before the call. If any path returns early, the count stays below 3 and the clean button
        // is never enabled here.
        scanDoneCount++;
        if (scanDoneCount >= 3) {
            // Sections that found items are expanded when all results are in; empty sections keep
            // their done icon.
            if (cacheItems != null && cacheItems.size() > 0) {
                if (listCache.getVisibility() != View.VISIBLE) {
                    imageCache.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    listCache.setVisibility(View.VISIBLE);
                }
            }
            if (otherItems != null && otherItems.size() > 0) {
                if (listOther.getVisibility() != View.VISIBLE) {
                    imageOther.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    listOther.setVisibility(View.VISIBLE);
                }
            }
            if (memoryItems != null && memoryItems.size() > 0) {
                if (listMemory.getVisibility() != View.VISIBLE) {
                    imageMemory.setImageResource(R.drawable.ic_expand_less_black_24dp);
                    listMemory.setVisibility(View.VISIBLE);
                }
            }

            // When nothing is selected the button stays disabled, and the activity shows the
            // cleaned status instead.
            if (selectedBytes > 0) {
                buttonClean.setEnabled(true);
                buttonClean.setText(getString(R.string.clean));
            } else {
                activity.showResult(getString(R.string.status_junk_cleaned));
            }
        }
    }

    /**
     * Walks the tree depth first. A directory whose listing is null or empty, including the root
     * passed in, is recorded as an empty folder. Files that are neither .log nor .tmp are ignored.
     */
    private void collectJunk(File directory) {
        File[] list = directory.listFiles();
        if (list != null && list.length > 0) {
            for (File f : list) {
                if (f.isDirectory()) {
                    collectJunk(f);
                } else {
                    String path = f.getName().toLowerCase();
                    // The match is on the name's extension, after lowercasing. So "app.LOG"
                    // counts as a log file and "cache.tmp" as a temp file, but "catalog" and
                    // "xtmp" as neither.
                    if (path.endsWith(".log")) {
                        logFiles.add(f.getAbsolutePath());
                        logBytes += f.length();
                    } else if (path.endsWith(".tmp")) {
                        tmpFiles.add(f.getAbsolutePath());
                        tmpBytes += f.length();
                    }
                }
            }
        } else {
            emptyFolders.add(directory.getAbsolutePath());
        }
    }

    /**
     * Lists only the given directory, not its subfolders. The filter matches the name's ending
     * without a dot, so "photo.jpg" and "A.JPEG" both count. A missing directory lists as null and
     * adds nothing.
     */
    private void collectThumbnails(File directory) {
        File[] files = directory.listFiles(new FileFilter() {
            String[] extensions = {"jpg", "jpeg"};

            @Override
            public boolean accept(File pathname) {
                boolean condition = false;
                for (String extension : extensions) {
                    if (pathname.getName().toLowerCase().endsWith(extension)) {
                        condition = true;
                        break;
                    }
                }
                return condition;
            }
        });
        if (files != null) {
            for (File f : files) {
                thumbBytes += f.length();
                thumbFiles.add(f.getAbsolutePath());
            }
        }
    }

    private void buildOtherItems() {
        // Empty folders are sized by count, for example 3 folders times a 4096-byte block gives
        // 12288 bytes.
        emptyFolderBytes = emptyFolders.size() * blockSize;
        Drawable folderIcon = android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.ic_folder);

        // A category gets an item only when its list has entries. The name set on each item is
        // what DeleteTask switches on to pick the list to delete. Every size is added to
        // otherSelectedBytes, so all categories start selected.
        otherItems = new ArrayList<>();

        if (thumbFiles != null && thumbFiles.size() > 0) {
            StorageItem item = new StorageItem();
            item.name = "O1";
            item.icon = folderIcon;
            item.label = getString(R.string.thumb);
            // The fallback keeps a category of zero-byte files from showing zero, for example 2
            // empty log files with a 4096-byte block become 8192 bytes.
            if (thumbBytes == 0) {
                thumbBytes = thumbFiles.size() * blockSize;
            }
            item.size = thumbBytes;
            otherItems.add(item);
            otherSelectedBytes += thumbBytes;
        }
        if (logFiles != null && logFiles.size() > 0) {
            StorageItem item = new StorageItem();
            item.name = "O2";
            item.icon = folderIcon;
            item.label = getString(R.string.log);
            if (logBytes == 0) {
                logBytes = logFiles.size() * blockSize;
            }
            item.size = logBytes;
            otherItems.add(item);
            otherSelectedBytes += logBytes;
        }
        if (thumbFiles != null && tmpFiles.size() > 0) {
            StorageItem item = new StorageItem();
            item.name = "O3";
            item.icon = folderIcon;
            item.label = getString(R.string.tmp_files);
            if (tmpBytes == 0) {
                tmpBytes = tmpFiles.size() * blockSize;
            }
            item.size = tmpBytes;
            otherItems.add(item);
            otherSelectedBytes += tmpBytes;
        }
        if (emptyFolders != null && emptyFolders.size() > 0) {
            StorageItem item = new StorageItem();
            item.name = "O4";
            item.icon = folderIcon;
            item.label = getString(R.string.empty_folders);
            if (emptyFolderBytes == 0) {
                emptyFolderBytes = emptyFolders.size() * blockSize;
            }
            item.size = emptyFolderBytes;
            otherItems.add(item);
            otherSelectedBytes += emptyFolderBytes;
        }
    }

    /**
     * getBlockSizeLong exists only from API 18 (JELLY_BEAN_MR2); older releases use the int
     * getter.
     */
    private void initBlockSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
    }

    /**
     * Expands or collapses the cache list and flips the arrow icon; taps do nothing while the
     * section has no items.
     */
    @OnClick(R.id.layout_cache)
    public void onCache() {
        if (cacheItems != null && cacheItems.size() > 0) {
            if (listCache.getVisibility() == View.VISIBLE) {
                imageCache.setImageResource(R.drawable.ic_expand_more_black_24dp);
                listCache.setVisibility(View.GONE);
            } else {
                imageCache.setImageResource(R.drawable.ic_expand_less_black_24dp);
                listCache.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same toggle for the memory list, active only when it has items.
     */
    @OnClick(R.id.layout_memory)
    public void onMemory() {
        if (memoryItems != null && memoryItems.size() > 0) {
            if (listMemory.getVisibility() == View.VISIBLE) {
                imageMemory.setImageResource(R.drawable.ic_expand_more_black_24dp);
                listMemory.setVisibility(View.GONE);
            } else {
                imageMemory.setImageResource(R.drawable.ic_expand_less_black_24dp);
                listMemory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same toggle for the other list, active only when it has items.
     */
    @OnClick(R.id.layout_other)
    public void onOther() {
        if (otherItems != null && otherItems.size() > 0) {
            if (listOther.getVisibility() == View.VISIBLE) {
                imageOther.setImageResource(R.drawable.ic_expand_more_black_24dp);
                listOther.setVisibility(View.GONE);
            } else {
                imageOther.setImageResource(R.drawable.ic_expand_less_black_24dp);
                listOther.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checking first takes the current partial cache total out of the grand total, then adds back
     * the full sum, so each item counts once. For example, items of 10, 20 and 30 MB with the 20
     * MB one unchecked have a total of 40. Checking all then changes the grand total by -40 + 60 =
     * +20. Unchecking takes the whole cache total out and zeroes it.
     */
    @OnClick(R.id.checkbox_cache)
    public void onCheckBoxCache() {
        if (cacheItems != null) {
            if (checkCache.isChecked()) {
                selectedBytes -= cacheSelectedBytes;
                cacheSelectedBytes = 0;
                for (int i = 0; i < cacheItems.size(); i++) {
                    StorageItem item = cacheItems.get(i);
                    item.unchecked = false;
                    cacheItems.set(i, item);
                    cacheSelectedBytes += item.size;
                }
                selectedBytes += cacheSelectedBytes;
            } else {
                for (int i = 0; i < cacheItems.size(); i++) {
                    StorageItem item = cacheItems.get(i);
                    item.unchecked = true;
                    cacheItems.set(i, item);
                }
                selectedBytes -= cacheSelectedBytes;
                cacheSelectedBytes = 0;
            }
            cacheAdapter.notifyDataSetChanged();
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        }
    }

    /**
     * Counts only items whose flag actually changes. For example, apps of 100, 200 and 50 MB with
     * the 200 MB one unchecked add exactly 200 MB when all are checked. After either branch
     * memorySelectedBytes holds the amount just changed rather than the section total.
     */
    @OnClick(R.id.checkbox_memory)
    public void onCheckBoxMemory() {
        if (memoryItems != null) {
            memorySelectedBytes = 0;
            if (checkMemory.isChecked()) {
                for (int i = 0; i < memoryItems.size(); i++) {
                    CacheItem item = memoryItems.get(i);
                    if (item.unchecked) {
                        memorySelectedBytes += item.size;
                    }
                    item.unchecked = false;
                    memoryItems.set(i, item);
                }
                selectedBytes += memorySelectedBytes;
            } else {
                for (int i = 0; i < memoryItems.size(); i++) {
                    CacheItem item = memoryItems.get(i);
                    if (!item.unchecked) {
                        memorySelectedBytes += item.size;
                    }
                    item.unchecked = true;
                    memoryItems.set(i, item);
                }
                selectedBytes -= memorySelectedBytes;
            }
            memoryAdapter.notifyDataSetChanged();
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        }
    }

    /**
     * Uses the same subtract-then-re-add scheme as onCheckBoxCache, applied to otherItems and
     * otherSelectedBytes.
     */
    @OnClick(R.id.checkbox_other)
    public void onCheckBoxOther() {
        if (otherItems != null) {
            if (checkOther.isChecked()) {
                selectedBytes -= otherSelectedBytes;
                otherSelectedBytes = 0;
                for (int i = 0; i < otherItems.size(); i++) {
                    StorageItem item = otherItems.get(i);
                    item.unchecked = false;
                    otherItems.set(i, item);
                    otherSelectedBytes += item.size;
                }
                selectedBytes += otherSelectedBytes;
            } else {
                for (int i = 0; i < otherItems.size(); i++) {
                    StorageItem item = otherItems.get(i);
                    item.unchecked = true;
                    otherItems.set(i, item);
                }
                selectedBytes -= otherSelectedBytes;
                otherSelectedBytes = 0;
            }
            otherAdapter.notifyDataSetChanged();
            activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
        }
    }

    // Collects the storage roots by stripping the app's own files path from each external files dir
    private void loadCacheDirs() {
        cacheDirs = new ArrayList<>();
        File[] files = android.support.v4.content.ContextCompat.getExternalFilesDirs(activity, null);
        if (files != null) {
            for (File f : files) {
                // getExternalFilesDirs can return null entries for storage that is not available,
                // and those roots are skipped.
                if (f != null) {
                    // For example, "/storage/emulated/0/Android/data/<package>/files" becomes
                    // "/storage/emulated/0".
                    String s = f.getAbsolutePath().replaceAll("/Android/data/" + activity.getPackageName() + "/files", "");
                    cacheDirs.add(s);
                }
            }
        }
    }

    /**
     * Deletes every regular file below f, walking into subdirectories. f itself is deleted only
     * when its listing is null, as for a plain file; directories that were walked stay in place.
     */
    public static void deleteRecursively(File f) {
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files == null) {
                f.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void junkAd(AdLoadedEvent event) {
        loadFbAd();
    }

    /**
     * Any exception in the background pass is swallowed, so onPostExecute still runs and counts
     * the step. After cancel, AsyncTask calls onCancelled instead of onPostExecute, so onCleanDone
     * is not reached.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (cacheItems != null) {
                    for (StorageItem item : cacheItems) {
                        if (isCancelled()) {
                            break;
                        }
                        // An item is deleted only when unchecked is false. The check handlers store
                        // unchecked = !checked, so unchecked true means the user excluded the item.
                        if (!item.unchecked) {
                            deleteRecursively(item.file);
                        }
                    }
                }
                if (otherItems != null) {
                    for (StorageItem item : otherItems) {
                        if (isCancelled()) {
                            return null;
                        }
                        if (!item.unchecked) {
                            // The cases match the names set in buildOtherItems; a name not listed
                            // here deletes nothing.
                            switch (item.name) {
                                case "O1":
                                    deleteFiles(thumbFiles);
                                    break;
                                case "O2":
                                    deleteFiles(logFiles);
                                    break;
                                case "O3":
                                    deleteFiles(tmpFiles);
                                    break;
                                case "O4":
                                    deleteFiles(emptyFolders);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
            onCleanDone();
        }
    }

    /**
     * Paths that no longer exist are skipped. For empty-folder paths, File.delete removes the
     * directory only if it is still empty.
     */
    private void deleteFiles(ArrayList<String> files) {
        if (files != null) {
            for (String s : files) {
                File f = new File(s);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }


    /**
     * For each root, looks in Android/data for package folders and sizes the cache subfolder of
     * each. An item is added only for a non-empty cache that belongs to an installed package. It
     * returns null only when no parameters are given.
     */
    private class CacheScanTask extends AsyncTask<ArrayList<String>, StorageItem, ArrayList<StorageItem>> {
        @Override
        protected ArrayList<StorageItem> doInBackground(ArrayList<String>... params) {

            ArrayList<StorageItem> fileList = null;
            if (params == null || params.length <= 0) {
                return fileList;
            }
            fileList = new ArrayList<>();

            for (String dirName : params[0]) {

                if (isCancelled()) {
                    break;
                }

                // A root without an Android/data directory is skipped, so the roots are
                // independent of each other.
                File directory = new File(dirName + "/Android/data/");
                if (!directory.exists() || !directory.isDirectory()) {
                    continue;
                }

                File[] files = directory.listFiles();
                if (files == null) {
                    continue;
                }

                for (File f : files) {
                    if (isCancelled()) {
                        break;
                    }
                    if (f.isDirectory()) {
                        // Only the cache subfolder counts; other data in the package folder is
                        // never sized or listed.
                        File cacheDir = new File(f.toString() + "/cache");
                        if (cacheDir.isDirectory()) {
                            long bytes = getDirSize(cacheDir);
                            if (bytes > 0) {
                                try {
                                    // getApplicationInfo throws NameNotFoundException for folders
                                    // that don't match an installed package. The catch skips them,
                                    // and the size is added to cacheSelectedBytes only after the
                                    // item is added.
                                    ApplicationInfo info = packageManager.getApplicationInfo(f.getName(), 0);
                                    fileList.add(new StorageItem(f.getName(), bytes, packageManager.getApplicationLabel(info),
                                            packageManager.getApplicationIcon(info), cacheDir.getCanonicalFile()));
                                    cacheSelectedBytes += bytes;
                                } catch (Exception e) {
                                    Log.d(TAG, "JunkAnalyzeTask analyzeJunk " + e.getMessage());
                                }
                            }
                        }
                    }
                }

                // The list is sorted by StorageItem's natural order after each root, so items from
                // all roots end up in one sorted list.
                Collections.sort(fileList);
                Log.d(TAG, "JunkAnalyzeTask analyzeJunk fileList " + fileList.toString());

            }
            return fileList;
        }

        /**
         * Runs on the main thread, so it can apply the cacheSelectedBytes total summed in the
         * background to the views and the grand total. Any exception is swallowed, and if it
         * happens before showResultsIfReady the scan is not counted.
         */
        @Override
        protected void onPostExecute(ArrayList<StorageItem> result) {
            try {
                if (isAdded()) {
                    cacheItems = result;
                    if (cacheItems != null && cacheItems.size() > 0) {
                        cacheAdapter = new JunkAdapter(activity, JunkFragment.this, 1, cacheItems);
                        listCache.setAdapter(cacheAdapter);
                        progressCache.setVisibility(View.GONE);
                        checkCache.setVisibility(View.VISIBLE);
                        imageCache.setVisibility(View.VISIBLE);
                        textCacheSize.setText(SizeFormatter.format(activity, cacheSelectedBytes));
                        selectedBytes += cacheSelectedBytes;
                        activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
                    } else {
                        textCache.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.dark_grey));
                        imageCache.setImageResource(R.drawable.ic_clean_success_accent);
                        imageCache.setVisibility(View.VISIBLE);
                        progressCache.setVisibility(View.GONE);
                        textCacheSize.setVisibility(View.GONE);
                    }
                    showResultsIfReady();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Sums file lengths recursively; a directory that cannot be listed adds 0.
         */
        private long getDirSize(File file) {
            long totalSize = 0;
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        totalSize += getDirSize(f);
                    } else {
                        totalSize += f.length();
                    }
                }
            }
            return totalSize;
        }

    }

    /**
     * Fills the four path lists by walking each root with collectJunk and reading its
     * DCIM/.thumbnails folder. On the main thread it then builds the category items and the
     * section.
     */
    private class OtherScanTask extends AsyncTask<ArrayList<String>, Void, Void> {

        @Override
        protected void onPreExecute() {

            // The lists are created on the main thread before doInBackground starts adding to
            // them, and each run starts with empty lists.
            emptyFolders = new ArrayList<>();
            logFiles = new ArrayList<>();
            tmpFiles = new ArrayList<>();
            thumbFiles = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(ArrayList<String>... params) {

            if (params != null && params.length > 0) {
                for (String s : params[0]) {
                    collectJunk(new File(s));
                    collectThumbnails(new File(s + "/DCIM/.thumbnails"));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
            try {
                if (isAdded()) {
                    // buildOtherItems reads resources through getString and ContextCompat, so it
                    // runs only after the isAdded check.
                    buildOtherItems();
                    if (otherItems != null && otherItems.size() > 0) {
                        progressOther.setVisibility(View.GONE);
                        checkOther.setVisibility(View.VISIBLE);
                        imageOther.setVisibility(View.VISIBLE);
                        textOtherSize.setText(SizeFormatter.format(activity, otherSelectedBytes));
                        selectedBytes += otherSelectedBytes;
                        activity.getStatusText().setText(SizeFormatter.format(activity, selectedBytes));
                        // The adapter is attached only when at least one category exists; the
                        // empty branch leaves the list without one.
                        otherAdapter = new JunkAdapter(activity, JunkFragment.this, 2, otherItems);
                        listOther.setAdapter(otherAdapter);
                    } else {
                        textOther.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.dark_grey));
                        imageOther.setImageResource(R.drawable.ic_clean_success_accent);
                        imageOther.setVisibility(View.VISIBLE);
                        progressOther.setVisibility(View.GONE);
                        textOtherSize.setVisibility(View.GONE);
                    }
                    showResultsIfReady();
                }
            } catch (Exception e) {

            }
        }
    }
}
