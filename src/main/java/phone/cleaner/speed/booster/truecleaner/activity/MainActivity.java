/*
 * Runs the home screen: it fills storage and RAM cards with animated usage figures, sends card and
 * menu taps to the cleaning, details, language and settings screens, and loads ads whose kind is
 * chosen by RemoteConfig values. onCreate sets things up in a fixed order: language check, remote
 * config fetch, layout binding, EventBus registration, ads, usage cards, offline promo cards, then
 * the update prompt. onDestroy removes the EventBus registration and releases the ads. Events
 * bring state in from other screens: BoostFinished redraws both cards, and CheckState sets the
 * flag that onStart reads to show the rating dialog. onStart also shows the interstitial once the
 * AppSettings counter reaches two.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appbrain.AppBrain;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.callback.AdProvider;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.event.BoostFinished;
import phone.cleaner.speed.booster.truecleaner.fragment.RateFragment;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.util.ActionCardFactory;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;
import phone.cleaner.speed.booster.truecleaner.util.TutorialPrompter;

/**
 * Home screen showing storage and RAM usage, with entry points to the cleaning screens. Both cards
 * are refreshed whenever a BoostFinished event is posted.
 */
public class MainActivity extends BaseActivity implements AdProvider {

    @BindView(R.id.card_junk)
    CardView junk;
    @BindView(R.id.card_cpu)
    CardView cpu;
    @BindView(R.id.main_content)
    LinearLayout contentLayout;
    @BindView(R.id.progressbar_ram)
    ProgressBar progressRam;
    @BindView(R.id.img_ram)
    ImageView imgRam;
    @BindView(R.id.text_ram_percent)
    TextView ramPercent;
    @BindView(R.id.text_ram_used)
    TextView ramUsed;
    @BindView(R.id.layout_ram)
    LinearLayout layoutRam;
    @BindView(R.id.text_ram_free)
    TextView ramFree;
    @BindView(R.id.text_ram_total)
    TextView ramTotal;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_ram)
    CardView ram;
    @BindView(R.id.text_storage_free)
    TextView storageFree;
    @BindView(R.id.text_storage_percent)
    TextView storagePercent;
    @BindView(R.id.text_storage_used)
    TextView storageUsed;
    @BindView(R.id.progressbar_storage)
    ProgressBar progressStorage;
    @BindView(R.id.text_storage_total)
    TextView storageTotal;
    @BindView(R.id.layout_storage)
    LinearLayout layoutStorage;
    /**
     * Made visible only by an ad load callback; onResume reads its visibility to decide whether to
     * retry the top ad.
     */
    @BindView(R.id.ad_top)
    CardView adTop;
    @BindView(R.id.button_apps)
    Button buttonApps;
    private com.google.firebase.analytics.FirebaseAnalytics analytics;
    /**
     * Last value carried by a CheckState event; onStart reads it to decide whether to show the
     * rating dialog.
     */
    private boolean shouldRate;
    /**
     * Kept so onStart can tell whether a rating dialog is already attached before showing another.
     */
    RateFragment rateFragment;
    /**
     * Built in onCreate with the loading text; onPause dismisses it if it is showing.
     */
    private ProgressDialog progressDialog;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    /**
     * Created only when RemoteConfig's inter value is 0; otherwise it stays null and onStart never
     * shows an interstitial.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by loadAdmobBanner; onDestroy clears its listener, destroys it and nulls it.
     */
    private NativeExpressAdView bannerAd;
    // Set when the network was unavailable at start; the top ad is loaded again once it comes back
    private boolean offlineAtStart;
    /**
     * Holds the ad_small layout inflated into adTop after a Facebook native ad loads.
     */
    LinearLayout nativeAdView;
    /**
     * Action view of the action_ad menu item; it stays null if that item has no action view.
     */
    FrameLayout menuAdView;
    /**
     * Set by loadFacebookAd; its listener compares each incoming ad against this field before
     * rendering.
     */
    private NativeAd facebookAd;

    /**
     * When the config-pending flag is set, the fetch(0L) path is taken. The flag is cleared only after
     * a successful task, so a failed attempt takes the same path on the next onCreate. In both
     * branches activateFetched() runs only on success.
     */
    private void loadRemoteConfig() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        if (remoteConfig != null) {
            if (AppSettings.getInstance().isConfigPending()) {
                // fetch(0L) allows no cache age, so a pending refresh goes to the server instead
                // of reusing cached values.
                remoteConfig.fetch(0L).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                            AppSettings.getInstance().setConfigPending(false);
                        }
                    }
                });
            } else {
                // The no-argument fetch uses the library's default cache expiration, so recently
                // fetched values can be reused without a network round trip.
                remoteConfig.fetch().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        }
                    }
                });
            }
        }
    }

    @Override
    public com.google.android.gms.ads.NativeExpressAdView getAdMobAd() {
        return null;
    }

    @Override
    public com.facebook.ads.NativeAd getFacebookAd() {
        return null;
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

    @OnClick(R.id.cpu)
    public void onCpu() {
        // Opens the CPU screen and logs Main_CPU; unlike the junk entry points, no permission
        // check comes first.
        startActivity(new Intent(MainActivity.this, CPUActivity.class));
        AnalyticsLogger.logEvent(analytics, "Main_CPU");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that views built afterwards use the
        // no-action-bar style that setSupportActionBar(toolbar) relies on.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        // When the locale-pending flag is set and the device language is English, the language
        // picker opens and this activity finishes. For any other language the choice counts as
        // made: it is logged as language_<code> (for example language_de) and the flag is cleared.
        // finish() does not return early, so the rest of onCreate still runs.
        if (AppSettings.getInstance().isLocalePending()) {
            if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {
                openLanguageActivity();
            } else {
                analytics.logEvent("language_" + Locale.getDefault().getLanguage(), null);
                AppSettings.getInstance().setLocalePending(false);
            }
        }

        // Activation happens later in a completion callback on the main thread, so it cannot
        // affect the remaining steps of this onCreate.
        loadRemoteConfig();

        setContentView(R.layout.activity_cleaner_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Registered here and unregistered first thing in onDestroy, so both @Subscribe methods
        // receive events for the whole life of this instance.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        initAds();
        updateStorageInfo();
        updateRamInfo();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        // Starting offline appends two action cards to contentLayout, one opening system settings
        // and one sharing the app. They stay even after the network returns.
        if (!SizeFormatter.isNetworkAvailable(this)) {
            offlineAtStart = true;

            addPromoCards();
        }

        // The one-tap boost shortcut is requested again on every creation while this setting is
        // on.
        if (AppSettings.getInstance().isSmartTapBoost()) {
            SizeFormatter.createBoostShortcut(getApplicationContext());
        }

        // A configured version code above this build's shows the non-cancelable update dialog; for
        // example, installed 12 against configured 14 shows it, while 14 against 14 does not.
        if (SizeFormatter.getAppVersionCode(this) < RemoteConfig.getInstance().getVersionCode()) {
            showUpdateDialog();
        }

        SizeFormatter.initMainScreen(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // getActionView() gives null when the item has no action view; the click and animation
        // setup below is then skipped.
        menuAdView = (FrameLayout) menu.findItem(R.id.action_ad).getActionView();
        if (menuAdView != null) {
            // A gift-box value of 1 hands the view to AppBrain. Any other value opens AdActivity on
            // click.
            if (RemoteConfig.getInstance().getGiftBox() == 1) {
                AppBrain.getAds().setOfferWallClickListener(this, menuAdView);
            } else {
                menuAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, AdActivity.class));
                    }
                });
            }
        }

        if (menuAdView != null) {
            // Pulses the gift-box view for 500 ms in each direction, reversing forever.
            com.animation.builder.AnimationBuilder.create().target(menuAdView).duration(500).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.REVERSE).start();
        }

        com.appbrain.AdService adService = AppBrain.getAds();
        // Adds one more menu item, labelled by AppBrain, that opens its offer wall.
        adService.setOfferWallMenuItemClickListener(this, menu.add(adService.getOfferWallButtonLabel(this)));

        // While the tutorial is pending, the device subscribes to the all-users messaging topic,
        // and the prompts walk over the listed views in array order.
        if (AppSettings.getInstance().isTutorPending()) {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(RemoteConfig.getInstance().getTopicAll());
            View[] views = new View[]{layoutStorage, layoutRam, junk, ram, cpu, menuAdView};
            showHighlight(new TutorialPrompter(this, views));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so no BoostFinished or CheckState event reaches a destroyed activity.
        // The ad fields are nulled after release so nothing reuses them.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (facebookAd != null) {
            facebookAd.setAdListener(null);
            facebookAd.destroy();
            facebookAd = null;
        }
        if (bannerAd != null) {
            bannerAd.setAdListener(null);
            bannerAd.destroy();
            bannerAd = null;
        }
        // Clearing the listener stops onAdClosed from requesting another interstitial after this
        // point.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.junk)
    public void onJunk() {
        // Junk cleaning needs write access to external storage. Without it, a non-cancelable
        // dialog explains why, and its OK button starts the permission request (action 1).
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(MainActivity.this, JunkActivity.class));
            AnalyticsLogger.logEvent(analytics, "Main_Junk");
        } else {
            showPermissionDialog(getString(R.string.permission_storage), 1);
        }
    }

    @OnClick(R.id.layout_storage)
    public void onLayoutJunk() {
        // Same permission gate as onJunk, but logged under Main_Junk_Overview so the two entry
        // points show up separately.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(MainActivity.this, JunkActivity.class));
            AnalyticsLogger.logEvent(analytics, "Main_Junk_Overview");
        } else {
            showPermissionDialog(getString(R.string.permission_storage), 1);
        }
    }

    @OnClick(R.id.layout_ram)
    public void onLayoutRAM() {
        // The RAM overview layout and the RAM card both open DetailsActivity; only the logged
        // event name differs.
        startActivity(new Intent(MainActivity.this, DetailsActivity.class));
        AnalyticsLogger.logEvent(analytics, "Main_RAM_Overview");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // res starts true, so every item handled below is reported as consumed; unknown ids take
        // the superclass result.
        boolean res = true;

        int id = item.getItemId();
        if (id == R.id.action_share) {
            SizeFormatter.shareApp(this);
            AnalyticsLogger.logEvent(analytics, "Main_Share");
        } else if (id == R.id.action_boost) {
            // Adds the one-tap boost shortcut each time it is chosen and confirms with a short
            // toast.
            SizeFormatter.createBoostShortcut(getApplicationContext());
            Toast.makeText(this, getString(R.string.msg_one_tap_boost), Toast.LENGTH_SHORT).show();
            AnalyticsLogger.logEvent(analytics, "Shortcut_boost");
        } else if (id == R.id.action_rate) {
            SizeFormatter.openStore(this, getPackageName());
        } else if (id == R.id.action_language) {
            openLanguageActivity();
        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Override
    protected void onPause() {
        // Dismissed here so the loading dialog does not stay on screen once the activity is
        // paused.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onPause();
    }

    @OnClick(R.id.ram)
    public void onRAM() {
        startActivity(new Intent(MainActivity.this, DetailsActivity.class));
        AnalyticsLogger.logEvent(analytics, "Main_RAM");
    }

    private com.permission.helper.PermissionHelper permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass runs first; then the most recent PermissionHelper, if one exists, gets
        // the same arguments to match against its request code 100.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // offlineAtStart is never cleared, so every resume that has a network and a hidden adTop
        // loads the top ad again, until one load makes adTop visible.
        if (offlineAtStart && SizeFormatter.isNetworkAvailable(this) && adTop.getVisibility() != View.VISIBLE) {
            loadMainAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shown only after a CheckState event set shouldRate and the settings flag is set. A new
        // fragment replaces an existing one unless that one's isAdded() returns true.
        if (shouldRate && AppSettings.getInstance().isRatePending() && (rateFragment == null || !rateFragment.isAdded())) {
            rateFragment = new RateFragment();
            rateFragment.setCancelable(false);
            rateFragment.show(getSupportFragmentManager(), "rateFragment");
        }

        // Needs the AppSettings counter at 2 or more and a loaded ad. The counter goes back to 0
        // before show(), so a count of 3, for example, shows one ad and restarts counting from
        // zero.
        if (AppSettings.getInstance().getInterCount() >= 2 && interstitialAd != null && interstitialAd.isLoaded()) {
            AppSettings.getInstance().setInterCount(0);
            interstitialAd.show();
        }
    }

    @Subscribe
    public void onUpdate(BoostFinished event) {
        updateStorageInfo();
        updateRamInfo();
    }

    @Subscribe
    public void rate(CheckState checkState) {
        // Only records the value. The rating dialog can appear at the next onStart, and a false
        // value keeps it from appearing.
        shouldRate = checkState.checked;
    }

    private void openLanguageActivity() {
        // Finishing removes the home screen from the back stack, so leaving the picker with back
        // does not return here.
        startActivity(new Intent(this, LanguageActivity.class));
        finish();
    }

    private void addPromoCards() {
        // Each card is inflated by ActionCardFactory against contentLayout and then added with
        // addView. The click target is the card's layout_action child, not the whole card.
        ViewGroup group = ActionCardFactory.createActionCard(this, contentLayout, R.color.colorAccent, R.drawable.ic_wifi_white_24dp,
                R.string.net_title, R.string.net_desc, R.string.net_action);
        group.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(mainIntent);

                AnalyticsLogger.logEvent(analytics, "Action_Internet");
            }
        });
        contentLayout.addView(group);

        group = ActionCardFactory.createActionCard(this, contentLayout, R.color.amber_dark, R.drawable.ic_share_white_24dp,
                R.string.share_title, R.string.share_desc, R.string.share_action);
        group.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SizeFormatter.shareApp(MainActivity.this);

                AnalyticsLogger.logEvent(analytics, "Action_Share");
            }
        });
        contentLayout.addView(group);
    }

    private void updateStorageInfo() {
        // The figures describe the file system holding the external storage directory, as reported
        // by StatFs.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        int percentFree;
        // Before API 18 only the int block methods exist, so each count is widened to long before
        // multiplying by the block size. For example, 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000 bytes, past the int range.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blocksFree = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            storageFree.setText(getString(R.string.gb_free, SizeFormatter.formatSize(this, blocksFree)));
            long blocksTotal = (long) statFs.getBlockCount() * statFs.getBlockSize();
            storageTotal.setText(getString(R.string.gb_total, SizeFormatter.formatSize(this, blocksTotal)));
            long blocksUsed = (long) (statFs.getBlockCount() - statFs.getAvailableBlocks()) * statFs.getBlockSize();
            storageUsed.setText(getString(R.string.gb_used, SizeFormatter.formatSize(this, blocksUsed)));

            // Multiplying by 100 before dividing keeps integer division from collapsing to 0: 3 GB
            // free of 16 GB gives 300 / 16 = 18, not 0.
            percentFree = (int) (100 * blocksFree / blocksTotal);
        } else {
            storageFree.setText(getString(R.string.gb_free, SizeFormatter.formatSize(this, statFs.getAvailableBytes())));
            storageTotal.setText(getString(R.string.gb_total, SizeFormatter.formatSize(this, statFs.getTotalBytes())));
            storageUsed.setText(getString(R.string.gb_used, SizeFormatter.formatSize(this, statFs.getTotalBytes() - statFs.getAvailableBytes())));

            percentFree = (int) (100 * statFs.getAvailableBytes() / statFs.getTotalBytes());
        }

        ValueAnimator animator = new ValueAnimator();
        // The bar animates from 0 to the used share, which is the complement of the free share;
        // 18% free gives a sweep from 0 to 82 over 1.5 seconds.
        animator.setObjectValues(0, 100 - percentFree);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame the animated value is cast to int and written both as text such as
                // 82% and as the bar's progress.
                int currentValue = (int) animation.getAnimatedValue();
                storagePercent.setText(currentValue + "%");
                progressStorage.setProgress(currentValue);
            }
        });
        animator.start();
    }

    private void updateRamInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // availMem and totalMem come from one getMemoryInfo snapshot, so the free, total and used
        // texts agree with each other.
        activityManager.getMemoryInfo(memoryInfo);

        ramFree.setText(getString(R.string.gb_free, SizeFormatter.formatSize(this, memoryInfo.availMem)));
        ramTotal.setText(getString(R.string.gb_total, SizeFormatter.formatSize(this, memoryInfo.totalMem)));
        ramUsed.setText(getString(R.string.gb_used, SizeFormatter.formatSize(this, memoryInfo.totalMem - memoryInfo.availMem)));

        // Same scheme as storage: 1.5 GB available of 4 GB total gives 100 * 1.5 / 4 = 37 after
        // truncation, and the bar sweeps to 63.
        int percentFree = (int) (100 * memoryInfo.availMem / memoryInfo.totalMem);
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, 100 - percentFree);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                ramPercent.setText(currentValue + "%");
                progressRam.setProgress(currentValue);
            }
        });
        animator.start();
    }

    private void initAds() {
        // AppBrain is set up before the offer wall listener below uses it, and the interstitial
        // counter restarts at 0 on each creation.
        AppBrain.addTestDevice(getString(R.string.test_device_ab));
        AppBrain.init(this);
        AppSettings.getInstance().setInterCount(0);

        loadMainAd();

        // Only an inter value of 0 loads an interstitial; any other value leaves interstitialAd
        // null.
        if (RemoteConfig.getInstance().getInter() == 0) {
            loadInterstitialAd();
        }

        AppBrain.getAds().setOfferWallClickListener(this, buttonApps);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplication());
        interstitialAd.setAdUnitId(getString(R.string.inter_main));
        // Each onAdClosed() callback requests a fresh ad, so one can be ready for the next time it is
        // shown.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitial();
            }
        });
        requestInterstitial();
    }

    private void requestInterstitial() {
        // A fresh request is built on each call; the first call comes from loadInterstitialAd, and
        // later ones come from onAdClosed.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadMainAd() {
        // An ad value of 1 selects the AdMob native express banner and 2 the Facebook native ad.
        // Any other value loads no top ad, so adTop stays hidden.
        if (RemoteConfig.getInstance().getAd() == 1) {
            loadAdmobBanner();
        } else if (RemoteConfig.getInstance().getAd() == 2) {
            loadFacebookAd();
        }
    }

    private void loadAdmobBanner() {
        bannerAd = new NativeExpressAdView(getApplication());
        bannerAd.setAdUnitId(getString(R.string.admob_main_small));
        // Width is the screen width in dp minus 20, so 360 dp gives a 340 dp ad. Height comes from
        // the ad_native_small integer resource.
        bannerAd.setAdSize(new com.google.android.gms.ads.AdSize(getResources().getConfiguration().screenWidthDp - 20, getResources().getInteger(R.integer.ad_native_small)));

        // Emptying adTop first leaves only the newest banner in the card when this runs again from
        // onResume.
        adTop.removeAllViews();
        adTop.addView(bannerAd);

        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // adTop becomes visible only here, after a successful load, so a failed request
                // leaves the card hidden.
                if (adTop != null) {
                    adTop.setVisibility(View.VISIBLE);
                }
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        bannerAd.loadAd(adRequest);
    }

    private void loadFacebookAd() {
        com.facebook.ads.AdSettings.addTestDevice(getString(R.string.test_device_fb));

        facebookAd = new com.facebook.ads.NativeAd(this, getString(R.string.fb_main));

        facebookAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only the ad held in facebookAd is rendered; a callback for any other ad object
                // is ignored.
                if (ad == facebookAd) {
                    try {
                        adTop.setVisibility(View.VISIBLE);
                        // The card is emptied and refilled with ad_small. Its views are then
                        // looked up through adTop and filled from the ad's title, body, icon and
                        // call-to-action text.
                        adTop.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_small, adTop, false);
                        adTop.addView(nativeAdView);

                        ImageView adIcon = (ImageView) adTop.findViewById(R.id.image_logo);
                        TextView adTitle = (TextView) adTop.findViewById(R.id.text_title);
                        TextView adBody = (TextView) adTop.findViewById(R.id.text_desc);
                        LinearLayout adChoicesContainer = (LinearLayout) adTop.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, facebookAd, true);
                        adChoicesContainer.addView(adChoicesView);
                        Button nativeAdCallToAction = (Button) adTop.findViewById(R.id.button_action);
                        nativeAdCallToAction.setText(facebookAd.getAdCallToAction());

                        adTitle.setText(facebookAd.getAdTitle());
                        adBody.setText(facebookAd.getAdBody());

                        com.facebook.ads.NativeAd.downloadAndDisplayImage(facebookAd.getAdIcon(), adIcon);

                        // The whole card, not just the button, is registered for the ad's clicks
                        // and impressions.
                        facebookAd.registerViewForInteraction(adTop);
                    } catch (Exception e) {
                        // Any exception while filling the card is only logged at debug level; by
                        // then the card has already been made visible.
                        Log.d("MainActivity", " e " + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }


            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }


            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        facebookAd.loadAd();
    }

    private void showUpdateDialog() {
        // Non-cancelable, so back does not close it; OK opens the store page for this package.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.update_app));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SizeFormatter.openStore(MainActivity.this, getPackageName());
            }
        });
        builder.create().show();
    }

    /**
     * With action 1, OK requests the storage permission; any other value makes OK open the app's
     * settings screen instead. The callers in this class pass 1.
     */
    private void showPermissionDialog(String message, final int action) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (action == 1) {
                    requestStoragePermission();
                } else {
                    SizeFormatter.openAppSettings(MainActivity.this);
                }
            }
        });
        builder.create().show();
    }

    private void requestStoragePermission() {
        // Request code 100. The helper is kept in a field so onRequestPermissionsResult can
        // forward the result to it. Only its onDeniedForever() callback does anything: it opens the app's
        // settings.
        permissionHelper = new com.permission.helper.PermissionHelper(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        permissionHelper.request(new com.permission.helper.PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onDeniedForever() {
                SizeFormatter.openAppSettings(MainActivity.this);
            }
        });
    }

    // Shows the tutorial prompts one after another
    private void showHighlight(final TutorialPrompter prompter) {
        if (prompter != null) {
            // nextPrompt() supplies the next step, and a null builder ends the chain. Each user
            // click calls this method again, so the prompts advance one per click rather than in a
            // loop.
            final co.mobiwise.materialintro.view.MaterialIntroView.Builder builder = prompter.nextPrompt();
            if (builder != null) {
                builder.setListener(new co.mobiwise.materialintro.animation.MaterialIntroListener() {
                    @Override
                    public void onUserClicked(String hint) {
                        showHighlight(prompter);
                    }
                });
                builder.show();
            }
        }
    }
}
