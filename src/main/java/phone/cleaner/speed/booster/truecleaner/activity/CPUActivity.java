/*
 * Scans running services for installed non-system apps, lists them, and on request kills their
 * background processes behind a cooling animation, then shows a result screen with ads and action
 * cards. onCreate either starts ProcessScanTask or, when the stored CPU timestamp is still within
 * the interval, goes straight to the result. onClean starts KillProcessesTask and a countdown
 * together, and whichever of the two ends second calls showResult, using the shared timerFinished
 * flag. isDone marks that the list stage is over, and ad callbacks use it to pick the small slot
 * before cleaning or the large slot after. onDestroy cancels both tasks and the timer and destroys
 * the ad objects.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animation.builder.AnimationBuilder;
import com.appbrain.AppBrain;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.permission.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.adapter.CPUAdapter;
import phone.cleaner.speed.booster.truecleaner.callback.AdProvider;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.util.ActionCardFactory;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

public class CPUActivity extends BaseActivity implements AdListener, AdProvider {
    @BindView(R.id.layout_button)
    FrameLayout layoutButton;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.button_clean)
    Button buttonClean;
    @BindView(R.id.button_apps)
    Button buttonApps;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.list_apps)
    RecyclerView listApps;
    @BindView(R.id.ad_rm)
    CardView layoutRm;
    @BindView(R.id.layout_options)
    LinearLayout layoutOptions;
    @BindView(R.id.image_status)
    ImageView imageStatus;
    @BindView(R.id.card_list_apps)
    CardView cardListApps;
    @BindView(R.id.image_cool)
    ImageView imageCool;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.label_rm)
    TextView labelRm;
    @BindView(R.id.text_apps_title)
    TextView textAppsTitle;
    @BindView(R.id.text_cool)
    TextView textCool;
    @BindView(R.id.main_content)
    LinearLayout mainLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept so onDestroy can cancel the scan; cleanTask below is held for the same reason.
     */
    private AsyncTask scanTask;
    private AsyncTask cleanTask;
    private CPUAdapter appsAdapter;
    private ActivityManager activityManager;
    /**
     * Set by ProcessScanTask.onPostExecute and read by KillProcessesTask on a background thread;
     * it stays null until a scan has finished.
     */
    private ArrayList<String> runningApps;
    /**
     * Created only when storage permission is requested; onRequestPermissionsResult forwards
     * results to it when it is non-null.
     */
    private PermissionHelper permissionHelper;

    public FirebaseAnalytics analytics;
    /**
     * Read from remote config when the activity instance is constructed, so a config change takes
     * effect only for a new instance.
     */
    private long countdownMillis = RemoteConfig.getInstance().getCpuTimer();
    // The result is shown once both this timer and the clean task have finished.
    private CountDownTimer countdown = new CountDownTimer(countdownMillis, countdownMillis) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // Whichever of this callback and KillProcessesTask.onPostExecute runs second finds the
            // flag already true and shows the result; the first only sets it. Example: timer 3000
            // ms, clean done at 1200 ms, so the task sets the flag and the result appears at 3000
            // ms.
            if (timerFinished) {
                showResult(null);
            } else {
                timerFinished = true;
            }
        }
    };

    /**
     * Starts false; it is never reset, so each instance shows the clean result at most once
     * through this handshake.
     */
    private boolean timerFinished;
    /**
     * True once the user has tapped clean, or immediately when the scan is skipped; ad load
     * callbacks read it to choose a slot.
     */
    private boolean isDone;

    /**
     * A null or empty message falls back to the cleaned_apps text. Called after cleaning, after an
     * empty scan, and when the scan is skipped.
     */
    private void showResult(String message) {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
        textCool.setVisibility(View.GONE);
        imageCool.setVisibility(View.GONE);
        labelRm.setVisibility(View.GONE);
        textAppsTitle.setVisibility(View.GONE);
        cardListApps.setVisibility(View.GONE);
        // Shrinks the app bar back to wrap_content, undoing the MATCH_PARENT height that
        // revealAppBar sets for the animation.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textStatus.setText(TextUtils.isEmpty(message) ? getString(R.string.cleaned_apps) : message);
        layoutStatus.setVisibility(View.VISIBLE);
        imageStatus.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        revealContent();
        AnalyticsLogger.logEvent(analytics, "CPU_Boost");
    }

    /**
     * Non-cancelable, so the dialog closes only through OK. action 1 requests storage permission
     * and any other value opens this app's settings screen.
     */
    private void showPermissionDialog(String message, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (action == 1) {
                    requestStoragePermission();
                } else {
                    SizeFormatter.openAppSettings(CPUActivity.this);
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * largeAdView is assigned only in its onAdLoaded callback, so a non-null value means an AdMob
     * ad is ready; otherwise the Facebook large ad is tried, and it shows nothing unless loaded.
     */
    private void revealContent() {
        if (largeAdView != null)
            showAdmobAd();
        else
            showFacebookLargeAd();

        listApps.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        listApps.setVisibility(View.VISIBLE);
        layoutOptions.setVisibility(View.VISIBLE);
        buttonApps.setVisibility(View.VISIBLE);
        addActionCards();
        YoYo.with(Techniques.SlideInUp).duration(300).playOn(layoutStatus);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutRm);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutOptions);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(buttonApps);
        // Stores the current time so a later onCreate within the interval skips the scan and shows
        // the optimized status.
        AppSettings.getInstance().setCpuTime(System.currentTimeMillis());
    }


    /**
     * Cards appear only when no network is available: one opens system settings, the other shares
     * the app. Each call appends new cards to layoutAction.
     */
    private void addActionCards() {
        if (!SizeFormatter.isNetworkAvailable(this)) {
            layoutAction.setVisibility(View.VISIBLE);
            ViewGroup card = ActionCardFactory.createActionCard(this, layoutAction, R.color.colorAccent, R.drawable.ic_wifi_white_24dp, R.string.net_title, R.string.net_desc, R.string.net_action);
            card.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    AnalyticsLogger.logEvent(analytics, "Action_Internet");
                }
            });
            layoutAction.addView(card);
            card = ActionCardFactory.createActionCard(this, layoutAction, R.color.amber_dark, R.drawable.ic_share_white_24dp, R.string.share_title, R.string.share_desc, R.string.share_action);
            card.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SizeFormatter.shareApp(CPUActivity.this);
                    AnalyticsLogger.logEvent(analytics, "Action_Share");
                }
            });
            layoutAction.addView(card);
            YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutAction);
        }
    }

    /**
     * The app bar is stretched to fill the parent and revealed with a circle growing from the
     * bottom centre. Example: width 1080 and height 560 give a centre at (540, 560), and the
     * radius is the display height in pixels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealAppBar() {
        appBarLayout.setVisibility(View.INVISIBLE);
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int cx = appBarLayout.getWidth() / 2;
        int cy = appBarLayout.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int finalRadius = dm.heightPixels;

        // TargetApi only silences lint; this runtime check keeps createCircularReveal away from
        // older devices, which just show the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(appBarLayout, cx, cy, 0, finalRadius);
            appBarLayout.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
        }
        imageCool.setVisibility(View.VISIBLE);
        textCool.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        layoutOptions.setVisibility(View.GONE);
        initAds();

        analytics = FirebaseAnalytics.getInstance(this);
        listApps.setNestedScrollingEnabled(false);
        listApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listApps.setHasFixedSize(true);
        listApps.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // The stored CPU time decides the path: past the interval, the scan runs (with an AdMob
        // small ad if the ad setting is 1); otherwise the result is shown at once.
        if (SizeFormatter.isIntervalElapsed(AppSettings.getInstance().getCpuTime())) {
            if (RemoteConfig.getInstance().getAd() == 1) {
                loadSmallAd();
            }
            scanTask = new ProcessScanTask().execute();
        } else {
            // Set before showResult so any ad that loads later goes to the large slot instead of
            // the small one.
            isDone = true;
            showResult(getString(R.string.status_cpu_optimized));
        }
    }

    @Override
    protected void onDestroy() {
        if (countdown != null)
            countdown.cancel();

        if (layoutRm!=null){
            layoutRm.removeAllViews();
        }

        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }

        if (cleanTask != null) {
            cleanTask.cancel(true);
            cleanTask = null;
        }

        if (fbNativeAd != null) {
            fbNativeAd.setAdListener(null);
            fbNativeAd.destroy();
            fbNativeAd = null;
        }

        if (smallAdView != null) {
            smallAdView.setAdListener(null);
            smallAdView.destroy();
            smallAdView = null;
        }

        if (largeAdView != null){
            largeAdView.setAdListener(null);
            largeAdView.destroy();
            largeAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_clean)
    public void onClean() {
        isDone = true;
        layoutButton.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        listApps.setAdapter(null);
        listApps.setVisibility(View.GONE);
        revealAppBar();
        // Loops forever on the cool image; it stops showing only when showResult hides imageCool.
        AnimationBuilder.create().target(imageCool).duration(1000).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();
        cleanTask = new KillProcessesTask().execute();
        // The same counter is also incremented in onStart.
        AppSettings.getInstance().incrementInterCount();
        countdown.start();
    }

    @OnClick(R.id.junk)
    public void onJunk() {
        // Opens the junk screen only with storage permission; otherwise the dialog with action 1
        // leads to requestStoragePermission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, JunkActivity.class));
            AnalyticsLogger.logEvent(analytics, "CPU_Junk");
            finish();
        } else {
            showPermissionDialog(getString(R.string.permission_storage), 1);
        }
    }

    @OnClick(R.id.ram)
    public void onRam() {
        startActivity(new Intent(this, DetailsActivity.class));
        AnalyticsLogger.logEvent(analytics, "CPU_RAM");
        finish();
    }

    @OnClick(R.id.cpu)
    public void onCpu() {
        AnalyticsLogger.logEvent(analytics, "CPU_CPU");
        // recreate runs onCreate again, which repeats the interval check against the stored CPU
        // time.
        recreate();
    }

    /**
     * Produces the package list from running services: each process name is cut at the first ':'
     * and kept only if it belongs to an app flagged neither as system nor as an updated system
     * app.
     */
    private class ProcessScanTask extends AsyncTask<Void, Void, ArrayList<String>> {

        protected ArrayList<String> doInBackground(Void... params) {
            final ArrayList<String> packageNames = new ArrayList<>();
            String TAG = "Main";
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            PackageManager pm = getPackageManager();
            ApplicationInfo ai;

            for (int i = 0; i < procInfos.size(); i++) {
                if (isCancelled()) {
                    break;
                }
            }

            // Integer.MAX_VALUE asks for every running service rather than a capped number.
            List<ActivityManager.RunningServiceInfo> procServices = am.getRunningServices(Integer.MAX_VALUE);
            for (int i = 0; i < procServices.size(); i++) {
                if (isCancelled()) {
                    break;
                }
                String service = procServices.get(i).process;
                // Example: a process named "com.example.app:remote" yields package
                // "com.example.app"; a name without ':' is used whole.
                String packageName = service.split(":")[0];
                try {
                    ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                        // Several services of one app map to the same package, so the contains
                        // check keeps each package once.
                        if (!packageNames.contains(packageName)) {
                            packageNames.add(packageName);
                        }
                    }

                } catch (PackageManager.NameNotFoundException eNameNotFoundException) {
                    Log.d(TAG, "eNameNotFoundException " + eNameNotFoundException.getMessage());
                }

            }
            // Removes this app's own package so it is never offered for killing.
            packageNames.remove(getPackageName());

            return packageNames;
        }

        @Override
        protected void onPostExecute(ArrayList<String> packages) {
            try {
                runningApps = packages;
                if (runningApps != null && runningApps.size() > 0) {
                    progressBar.setVisibility(View.GONE);
                    cardListApps.setVisibility(View.VISIBLE);
                    textStatus.setText(getString(R.string.optimize_apps, runningApps.size()));
                    mainLayout.setVisibility(View.VISIBLE);
                    buttonClean.setVisibility(View.VISIBLE);
                    appsAdapter = new CPUAdapter(CPUActivity.this, runningApps);
                    listApps.setAdapter(appsAdapter);
                } else {
                    showResult(null);
                }
            }
            catch (Exception e){
                Log.d("CPUActivity", "onPostExecute " + e.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestStoragePermission() {
        // Request code 100 identifies this request in the forwarded permission result.
        permissionHelper = new PermissionHelper(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        permissionHelper.request(new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }

            // Only the permanently denied case acts, by sending the user to this app's settings to
            // grant the permission by hand.
            @Override
            public void onDeniedForever() {
                SizeFormatter.openAppSettings(CPUActivity.this);
            }
        });
    }

    /**
     * Calls killBackgroundProcesses for each scanned package. Cancellation is checked after each
     * kill, and an exception ends the loop but is caught, so onPostExecute still runs.
     */
    private class KillProcessesTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            try {
                if (runningApps != null) {
                    for (String app : runningApps) {
                        activityManager.killBackgroundProcesses(app);

                        if (isCancelled()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("CPUActivity", "CleanCPU doInBackground e " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Same handshake as the countdown's onFinish: the later of the two shows the result.
            if (timerFinished) {
                showResult(null);
            } else {
                timerFinished = true;
            }

            // When a rating prompt is pending, posts CheckState(true) on the EventBus for any
            // registered subscriber.
            if (AppSettings.getInstance().isRatePending())
                EventBus.getDefault().post(new CheckState(true));
        }
    }

    /**
     * smallAdView fills the slot only before cleaning; largeAdView stays null until its ad loads.
     */
    private NativeExpressAdView smallAdView;
    private NativeExpressAdView largeAdView;

    /**
     * Ad setting 1 preloads an AdMob large ad, setting 2 loads a Facebook ad, and any other value
     * loads neither. The AppBrain offer wall is attached to buttonApps.
     */
    private void initAds() {
        AppBrain.addTestDevice(getString(R.string.test_device_ab));
        AppBrain.init(this);
        AppBrain.getAds().setOfferWallClickListener(this, buttonApps);

        if (RemoteConfig.getInstance().getAd() == 1) {
            loadLargeAd();
        } else if (RemoteConfig.getInstance().getAd() == 2) {
            loadFacebookAd();
        }
    }

    private void loadSmallAd() {
        smallAdView = new NativeExpressAdView(this);
        smallAdView.setAdUnitId(getString(R.string.admob_cpu_small));
        // Width is the screen width in dp minus 20, e.g. 360 dp gives 340 dp; the height comes
        // from an integer resource.
        smallAdView.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 20, getResources().getInteger(R.integer.ad_native_small)));
        smallAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    // Inserted only while the list stage is still showing; once cleaning starts,
                    // the slot is left for the large ad.
                    if (!isDone && layoutRm!=null) {
                        layoutRm.setVisibility(View.VISIBLE);
                        layoutRm.removeAllViews();
                        layoutRm.addView(smallAdView);
                    }
                }
                catch (Exception e){

                }

            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob)).build();
        smallAdView.loadAd(adRequest);
    }


    private void loadLargeAd() {
        // Held in a local until it loads, so the field becomes non-null only for a loaded ad,
        // which revealContent relies on.
        final NativeExpressAdView largeAd = new NativeExpressAdView(this);
        largeAd.setAdUnitId(getString(R.string.admob_cpu_large));
        largeAd.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 20, getResources().getInteger(R.integer.ad_native_large)));
        largeAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                largeAdView = largeAd;

                // If cleaning has already begun, the slot is filled right away instead of waiting
                // for revealContent.
                if (isDone) {
                    showAdmobAd();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob)).build();
        largeAd.loadAd(adRequest);


    }

    /**
     * Replaces whatever layoutRm holds, such as the small ad, with the large AdMob view;
     * exceptions are swallowed.
     */
    private void showAdmobAd() {
        try {
            if (layoutRm.getVisibility() != View.VISIBLE) {
                layoutRm.setVisibility(View.VISIBLE);

            }
            layoutRm.removeAllViews();
            layoutRm.addView(largeAdView);

            layoutRm.setFocusable(true);
            layoutRm.setFocusableInTouchMode(true);
        }
        catch (Exception e){

        }

    }

    /**
     * One NativeAd instance feeds both the small and the large layout; adContainer holds whichever
     * layout was inflated last.
     */
    private NativeAd fbNativeAd;
    private LinearLayout adContainer;

    private void loadFacebookAd() {
        // This activity is the listener, so load results arrive in onAdLoaded and onError below.
        fbNativeAd = new NativeAd(this, getString(R.string.fb_ram));
        fbNativeAd.setAdListener(this);
        fbNativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (isDone) {
            showFacebookLargeAd();
        } else {
            showFacebookSmallAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("CPUActivity", "loadNativeAd onError " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Shown only when fbNativeAd is non-null and its isAdLoaded() check passes. Views are looked up inside
     * layoutRm, so the first matching id in that container is used.
     */
    private void showFacebookSmallAd() {
        if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
            try {
                labelRm.setVisibility(View.VISIBLE);
                layoutRm.setVisibility(View.VISIBLE);
                // Inflated without attaching and then added, and the slot is not cleared first, so
                // this layout is appended to whatever layoutRm holds.
                adContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ad_small, layoutRm, false);
                layoutRm.addView(adContainer);
                LinearLayout adChoicesContainer = (LinearLayout) layoutRm.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(this, fbNativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                ImageView adIcon = (ImageView) layoutRm.findViewById(R.id.image_logo);
                TextView adTitle = (TextView) layoutRm.findViewById(R.id.text_title);
                TextView adBody = (TextView) layoutRm.findViewById(R.id.text_desc);
                Button adCallToAction = (Button) layoutRm.findViewById(R.id.button_action);
                adCallToAction.setText(fbNativeAd.getAdCallToAction());
                adTitle.setText(fbNativeAd.getAdTitle());
                adBody.setText(fbNativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), adIcon);
                // Registers the whole slot, so a tap anywhere in layoutRm counts as an ad click.
                fbNativeAd.registerViewForInteraction(layoutRm);
            } catch (Exception e) {
                Log.d("CPUActivity", " FBAd " + e.getMessage());
            }
        }
    }

    /**
     * Unlike the small version, this one clears the slot first and shows the cover image and a
     * shimmer effect.
     */
    private void showFacebookLargeAd() {
        if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
            try {
                layoutRm.setVisibility(View.VISIBLE);
                layoutRm.removeAllViews();
                layoutRm.setFocusable(true);
                layoutRm.setFocusableInTouchMode(true);
                adContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ad_large_top, layoutRm, false);
                layoutRm.addView(adContainer);
                LinearLayout adChoicesContainer = (LinearLayout) layoutRm.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(this, fbNativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                ImageView adIcon = (ImageView) layoutRm.findViewById(R.id.image_logo);
                ImageView image = (ImageView) layoutRm.findViewById(R.id.image_large);
                TextView adTitle = (TextView) layoutRm.findViewById(R.id.text_title);
                TextView adBody = (TextView) layoutRm.findViewById(R.id.text_desc);
                Button adCallToAction = (Button) layoutRm.findViewById(R.id.button_action);
                ShimmerFrameLayout container = (ShimmerFrameLayout) layoutRm.findViewById(R.id.shimmer);
                adCallToAction.setText(fbNativeAd.getAdCallToAction());
                adTitle.setText(fbNativeAd.getAdTitle());
                adBody.setText(fbNativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), adIcon);
                NativeAd.Image adImage = fbNativeAd.getAdCoverImage();
                image.setVisibility(View.VISIBLE);
                NativeAd.downloadAndDisplayImage(adImage, image);
                // The shimmer runs a 3000 ms cycle at base alpha 0.7 and starts by itself.
                container.setBaseAlpha(0.7f);
                container.setDuration(3000);
                container.setDropoff(0.8f);
                container.setIntensity(0.01f);
                container.setAutoStart(true);
                fbNativeAd.registerViewForInteraction(layoutRm);
            } catch (Exception e) {
                Log.d("CPUActivity", " e " + e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppSettings.getInstance().incrementInterCount();
    }

    @Override
    public void openRamBoost() {
    }

    @Override
    public void openCpuCooler() {
    }

    @Override
    public void openJunkClean() {
    }

    /**
     * Both AdProvider getters return null here; this activity places its ads in layoutRm itself.
     */
    @Override
    public NativeExpressAdView getAdMobAd() {
        return null;
    }

    @Override
    public NativeAd getFacebookAd() {
        return null;
    }
}
