/*
 * Runs a RAM boost screen: it reads system memory, lists running apps through a background task,
 * lets the user choose which to clear, and animates the amount freed once a boost task reports
 * back. Control starts in onCreate, which either loads the app list (onResult, then populateApps)
 * or, when the stored boost time is too recent, goes straight to a "boosted" status through
 * showResult. Tapping clean runs onClean, whose task returns through onItem to onBoostFinished,
 * then animateFreed, showResult and showResults. The fields freeableBytes and resultReady are
 * shared across these steps, and the ad callbacks read resultReady to pick a small or large layout
 * for the single ad slot layoutRm.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appbrain.AppBrain;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.adapter.RAMAdapter;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;
import phone.cleaner.speed.booster.truecleaner.event.BoostFinished;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.callback.AdProvider;
import phone.cleaner.speed.booster.truecleaner.callback.ItemConsumer;
import phone.cleaner.speed.booster.truecleaner.callback.StateListener;
import phone.cleaner.speed.booster.truecleaner.callback.ValueCallback;
import phone.cleaner.speed.booster.truecleaner.task.RamBoostTask;
import phone.cleaner.speed.booster.truecleaner.task.RunningAppsTask;
import phone.cleaner.speed.booster.truecleaner.util.ActionCardFactory;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

/**
 * Implements the Facebook AdListener callbacks, a ValueCallback for the app list, ItemConsumer for
 * the boost result and StateListener for checkbox toggles, so the tasks, the ad SDK and the
 * adapter all call back into this one instance.
 */
public class DetailsActivity extends BaseActivity implements AdListener,
        AdProvider, ValueCallback<ArrayList<CacheItem>>, ItemConsumer, StateListener {

    private static final String TAG = "DetailsActivity";
    /**
     * Bundle key under which onSaveInstanceState stores freeableBytes and onCreate reads it back.
     */
    private static final String EXTRA_SIZE = "size";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.list_apps)
    RecyclerView listApps;
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.text_memory)
    TextView textMemory;
    @BindView(R.id.text_freeable)
    TextView textFreeable;
    @BindView(R.id.main_content)
    LinearLayout mainLayout;
    @BindView(R.id.image_boost)
    ImageView imageBoost;
    @BindView(R.id.label_rm)
    TextView labelRm;
    @BindView(R.id.button_clean)
    Button buttonClean;
    @BindView(R.id.button_apps)
    Button buttonApps;
    @BindView(R.id.text_apps_title)
    TextView textAppsTitle;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.image_status)
    ImageView imageStatus;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.ad_rm)
    CardView layoutRm;
    @BindView(R.id.layout_options)
    LinearLayout layoutOptions;
    @BindView(R.id.text_total)
    TextView textTotal;
    @BindView(R.id.layout_button)
    FrameLayout layoutButton;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;
    @BindString(R.string.sp_kb)
    String kbUnit;
    @BindString(R.string.sp_mb)
    String mbUnit;
    @BindString(R.string.sp_gb)
    String gbUnit;
    private ActivityManager activityManager;
    /**
     * Current app list: populateApps assigns it, onStateChanged edits entries by position, and
     * onClean hands it to the boost task.
     */
    private ArrayList<CacheItem> appList;
    private RAMAdapter adapter;
    private LinearLayout adContainer;
    private RunningAppsTask appsLoadTask;
    private RamBoostTask cleanTask;
    /**
     * Running total in bytes of what will be freed. populateApps sums the non-ignored items,
     * onStateChanged adds or subtracts as rows toggle, and onClean and showResult display it.
     */
    private long freeableBytes;
    private NativeAd nativeAd;
    private NativeExpressAdView smallAdView;
    private NativeExpressAdView largeAdView;
    /**
     * Becomes true once the screen enters its result path: clean tapped, empty app list, or boost
     * too recent. Ad load callbacks check it to choose the large layout and to decide whether the
     * AdMob ad is attached at once.
     */
    private boolean resultReady;
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
    /**
     * Unit suffix shared by animateMemory and animateFreed. Their update listeners read the field
     * on every frame, so whichever method ran last decides the suffix that both running animations
     * print.
     */
    private String unit;
    /**
     * Created by requestStoragePermission and fed results by onRequestPermissionsResult; it stays
     * null until a request is made.
     */
    private com.permission.helper.PermissionHelper permissionRequest;

    /**
     * Picks the unit by digit count rather than by value: more than three digits means move up one
     * unit, with integer division. For 2048 KB the string has four digits, so it divides to 2 and
     * prints "2 MB". For 1,500,000 KB the MB value 1464 also has four digits, so it divides again
     * and prints "1 GB".
     */
    private void setSizeText(TextView text, Long kb) {
        String suffix = " KB";
        int shown = kb.intValue();
        if (kb.toString().length() > 3) {
            suffix = " MB";
            Long mb = kb / 1024;
            if (mb.toString().length() > 3) {
                suffix = " GB";
                Long gb = mb / 1024;
                shown = gb.intValue();
            } else {
                shown = mb.intValue();
            }
        }
        text.setText(String.valueOf(shown) + suffix);
    }

    /**
     * Switches the header to its result state. It hides the progress bar and boost views, then
     * shows either the freed total, when status is null or empty, or the given status text.
     * showResults then brings in the ad and option cards.
     */
    private void showResult(String status) {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        textValue.setVisibility(View.GONE);
        textTotal.setVisibility(View.GONE);
        imageBoost.setVisibility(View.GONE);
        labelRm.setVisibility(View.GONE);
        textAppsTitle.setVisibility(View.GONE);

        // Shrinks the app bar back to wrap content, undoing the full height that revealAppBar set
        // during cleaning.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (TextUtils.isEmpty(status)) {
            textStatus.setVisibility(View.GONE);
            textMemory.setText(SizeFormatter.formatSize(this, freeableBytes));
            textFreeable.setVisibility(View.VISIBLE);
            textFreeable.setText(getString(R.string.freed));
        } else {
            textMemory.setText(status);
            textFreeable.setVisibility(View.GONE);
        }
        layoutStatus.setVisibility(View.VISIBLE);
        imageStatus.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        showResults();
    }

    /**
     * Shows a dialog that can't be cancelled, whose OK button runs the chosen follow-up: action 1
     * starts the storage permission request, and any other value calls
     * SizeFormatter.openAppSettings.
     */
    private void showPermissionDialog(String message, final int action) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 1) {
                            requestStoragePermission();
                        } else {
                            SizeFormatter.openAppSettings(DetailsActivity.this);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Counts the displayed memory up from 0 over one second. Bytes become KB, and above 1024 KB
     * they become MB: 314,572,800 bytes give 307,200 KB, then 300, so the text runs from 0 to 300
     * with the MB suffix. Totals of 1024 KB or less stay in KB.
     */
    private void animateMemory(Long bytes) {
        unit = kbUnit;
        Long kb = bytes / 1024;
        if (kb > 1024) {
            unit = mbUnit;
            kb = kb / 1024;
        }
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(0, kb.intValue())
                .setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textMemory.setText(animation.getAnimatedValue() + unit);
            }
        });
        valueAnimator.start();
    }

    /**
     * Counts the freed amount down to 0 over one second. The animator runs from kb to 2*kb, and
     * each frame prints 2*kb minus the current value. For 300 MB that is 600 minus a value going
     * from 300 to 600, so the text goes from 300 down to 0.
     */
    private void animateFreed(final Long bytes) {
        unit = kbUnit;
        Long kb = bytes / 1024;
        if (kb > 1024) {
            unit = mbUnit;
            kb = kb / 1024;
        }
        final Long value = kb * 2;
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(kb.intValue(), value.intValue())
                .setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                Long diff = value - i;
                textValue.setText(diff + unit);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "onAnimationStart ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching the end of the countdown is what moves the screen to the result view,
                // which shows the freed figure from freeableBytes.
                showResult(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Fills the ad slot with the AdMob large ad if one has loaded. Otherwise it tries the Facebook
     * large layout, which does nothing unless that ad has loaded. It then shows the list, option
     * cards and apps button and slides them in.
     */
    private void showResults() {
        if (largeAdView != null) {
            showLargeAdmob();
        } else {
            inflateLargeNativeAd();
        }

        listApps.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.white));
        listApps.setVisibility(View.VISIBLE);
        layoutOptions.setVisibility(View.VISIBLE);
        buttonApps.setVisibility(View.VISIBLE);
        showActionCards();
        YoYo.with(Techniques.SlideInUp).duration(500).playOn(layoutStatus);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutRm);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutOptions);
        YoYo.with(Techniques.SlideInUp).duration(750).playOn(buttonApps);
    }

    /**
     * Adds two cards only when SizeFormatter reports no network: one opens the system settings
     * screen and one calls SizeFormatter.shareApp, and each click logs an analytics event. When a
     * network is available, layoutAction keeps the visibility it had.
     */
    private void showActionCards() {
        if (!SizeFormatter.isNetworkAvailable(this)) {
            layoutAction.setVisibility(View.VISIBLE);
            ViewGroup wifiLayout = ActionCardFactory.createActionCard(this, layoutAction,
                    R.color.colorAccent, R.drawable.ic_wifi_white_24dp,
                    R.string.net_title, R.string.net_desc, R.string.net_action);
            wifiLayout.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent net = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(net);
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Action_Internet");
                }
            });
            layoutAction.addView(wifiLayout);
            ViewGroup shareLayout = ActionCardFactory.createActionCard(this, layoutAction,
                    R.color.amber_dark, R.drawable.ic_share_white_24dp,
                    R.string.share_title, R.string.share_desc, R.string.share_action);
            shareLayout.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SizeFormatter.shareApp(DetailsActivity.this);
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Action_Share");
                }
            });
            layoutAction.addView(shareLayout);

            YoYo.with(Techniques.SlideInUp).duration(750).playOn(layoutAction);
        }
    }

    /**
     * Stretches the app bar to full height. On Lollipop and later it reveals the bar with a circle
     * growing from the bottom centre to a radius of the screen height. cx and cy are read right
     * after setLayoutParams, before the new size is laid out, so they come from the bar's current
     * size. Older versions just make the bar visible.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealAppBar() {
        appBarLayout.setVisibility(View.INVISIBLE);
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int cx = appBarLayout.getWidth() / 2;
        int cy = appBarLayout.getHeight();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int finalRadius = displaymetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(appBarLayout, cx, cy, 0, finalRadius);
            appBarLayout.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
        }

        imageBoost.setVisibility(View.VISIBLE);
        textStatus.setVisibility(View.VISIBLE);
        textValue.setVisibility(View.VISIBLE);
    }

    /**
     * Initialises AppBrain and ties its offer wall to buttonApps, which must already be bound. It
     * then picks the large ad network from RemoteConfig: 1 loads an AdMob ad, 2 a Facebook native
     * ad, and any other value neither.
     */
    private void loadAds() {
        AppBrain.addTestDevice(getString(R.string.test_device_ab));
        AppBrain.init(this);
        AppBrain.getAds().setOfferWallClickListener(this, buttonApps);
        if (RemoteConfig.getInstance().getAd() == 1) {
            loadLargeAdmob();
        } else if (RemoteConfig.getInstance().getAd() == 2) {
            loadFacebookAd();
        }
    }

    /**
     * Builds an AdMob native express ad 20 dp narrower than the screen and, once it loads, puts it
     * in layoutRm in place of anything there. onCreate calls it only when the ad setting is 1 and
     * the app list is about to load.
     */
    private void loadSmallAdmob() {
        smallAdView = new NativeExpressAdView(this);
        smallAdView.setAdUnitId(getString(R.string.admob_ram_small));
        smallAdView.setAdSize(new com.google.android.gms.ads.AdSize(getResources().getConfiguration().screenWidthDp - 20,
                getResources().getInteger(R.integer.ad_native_small)));
        smallAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    if (layoutRm != null) {
                        layoutRm.setVisibility(View.VISIBLE);
                        layoutRm.removeAllViews();
                        layoutRm.addView(smallAdView);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        smallAdView.loadAd(adRequest);
    }

    /**
     * Loads the large AdMob ad without attaching it. The load callback keeps it in largeAdView and
     * shows it at once only if the result view is already up; otherwise showResults picks it up
     * later.
     */
    private void loadLargeAdmob() {
        final NativeExpressAdView ad = new NativeExpressAdView(this);
        ad.setAdUnitId(getString(R.string.admob_ram_large));
        ad.setAdSize(new com.google.android.gms.ads.AdSize(getResources().getConfiguration().screenWidthDp - 20,
                getResources().getInteger(R.integer.ad_native_large)));
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                largeAdView = ad;
                if (resultReady) {
                    showLargeAdmob();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        ad.loadAd(adRequest);
    }

    /**
     * Replaces the slot's content with largeAdView; both callers reach it only with largeAdView
     * set. Clearing the slot first detaches the ad if an earlier call added it, so a second call
     * from showResults or the load callback can add it again. Exceptions are swallowed.
     */
    private void showLargeAdmob() {
        try {
            if (layoutRm.getVisibility() != View.VISIBLE) {
                layoutRm.setVisibility(View.VISIBLE);
            }
            layoutRm.removeAllViews();
            layoutRm.addView(largeAdView);
            layoutRm.setFocusable(true);
            layoutRm.setFocusableInTouchMode(true);
        } catch (Exception ignored) {
        }
    }

    private void loadFacebookAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_ram));
        // Registers this activity as the listener, so the onAdLoaded(com.facebook.ads.Ad) callback below
        // fills the slot.
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    private void inflateSmallNativeAd() {
        // Fills the slot only if nativeAd exists and its isAdLoaded() check passes. Any inflation or
        // binding failure is only logged, which can leave the slot emptied.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            try {
                labelRm.setVisibility(View.VISIBLE);
                layoutRm.setVisibility(View.VISIBLE);
                layoutRm.removeAllViews();

                // Inflated without attaching so it can be added explicitly. The findViewById
                // lookups below then search the whole slot, which now holds only this layout.
                adContainer = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.ad_small, layoutRm, false);
                layoutRm.addView(adContainer);


                LinearLayout adChoicesContainer = (LinearLayout) layoutRm.findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                ImageView adIconView = (ImageView) layoutRm.findViewById(R.id.image_logo);
                TextView adTitleView = (TextView) layoutRm.findViewById(R.id.text_title);
                TextView adBodyView = (TextView) layoutRm.findViewById(R.id.text_desc);
                Button adCallToActionView = (Button) layoutRm.findViewById(R.id.button_action);

                adCallToActionView.setText(nativeAd.getAdCallToAction());
                adTitleView.setText(nativeAd.getAdTitle());
                adBodyView.setText(nativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconView);
                // Registering the whole slot, not just the button, lets the SDK treat taps
                // anywhere on the card as ad interactions.
                nativeAd.registerViewForInteraction(layoutRm);
            } catch (Exception e) {
                Log.d(TAG, "loadNativeAd " + e.getMessage());
            }
        }
    }

    /**
     * Same flow as inflateSmallNativeAd but with the large layout, which adds a cover image and a
     * shimmer overlay. It runs from showResults and from the Facebook load callback once
     * resultReady is set. Failures are only logged, which can leave the slot cleared.
     */
    private void inflateLargeNativeAd() {
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            try {
                layoutRm.setVisibility(View.VISIBLE);
                layoutRm.removeAllViews();
                layoutRm.setFocusable(true);
                layoutRm.setFocusableInTouchMode(true);

                adContainer = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.ad_large_top, layoutRm, false);
                layoutRm.addView(adContainer);

                LinearLayout adChoicesContainer = (LinearLayout) layoutRm.findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                ImageView adIconView = (ImageView) layoutRm.findViewById(R.id.image_logo);
                ImageView adImageView = (ImageView) layoutRm.findViewById(R.id.image_large);
                TextView adTitleView = (TextView) layoutRm.findViewById(R.id.text_title);
                TextView adBodyView = (TextView) layoutRm.findViewById(R.id.text_desc);
                Button adCallToActionView = (Button) layoutRm.findViewById(R.id.button_action);
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) layoutRm.findViewById(R.id.shimmer);

                adCallToActionView.setText(nativeAd.getAdCallToAction());
                adTitleView.setText(nativeAd.getAdTitle());
                adBodyView.setText(nativeAd.getAdBody());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconView);
                NativeAd.Image mediaView = nativeAd.getAdCoverImage();

                adImageView.setVisibility(View.VISIBLE);
                NativeAd.downloadAndDisplayImage(mediaView, adImageView);

                // Configures the shimmer overlay on the large card and lets it start by itself.
                shimmerLayout.setBaseAlpha(0.70f);
                shimmerLayout.setDuration(3000);
                shimmerLayout.setDropoff(0.8f);
                shimmerLayout.setIntensity(0.01f);
                shimmerLayout.setAutoStart(true);

                nativeAd.registerViewForInteraction(layoutRm);
            } catch (Exception e) {
                Log.d(TAG, " e " + e.getMessage());
            }
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 100. Results arrive in
     * onRequestPermissionsResult, which must forward them here. Granting does nothing further, so
     * the user has to tap the junk option again. Only a permanent denial has a follow-up:
     * SizeFormatter.openAppSettings.
     */
    private void requestStoragePermission() {
        permissionRequest =
                new com.permission.helper.PermissionHelper(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 100);
        permissionRequest.request(new com.permission.helper.PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onDeniedForever() {
                SizeFormatter.openAppSettings(DetailsActivity.this);
            }
        });
    }

    /**
     * Marks the toggled item and moves its size into or out of freeableBytes, then refreshes the
     * header. Example: with 200 MB freeable, unchecking a 50 MB app leaves 150 MB, and checking it
     * again restores 200 MB. The position must be valid in appList.
     */
    @Override
    public void onStateChanged(int position, boolean checked) {
        CacheItem cacheItem = appList.get(position);
        cacheItem.unchecked = !checked;
        appList.set(position, cacheItem);
        if (checked) {
            freeableBytes += cacheItem.size;
        } else {
            freeableBytes -= cacheItem.size;
        }
        textMemory.setText(SizeFormatter.formatSize(this, freeableBytes));
    }

    /**
     * Facebook load callback: it uses the large layout once the result path has started, and the
     * small one while the app list is still in view.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        if (resultReady) {
            inflateLargeNativeAd();
        } else {
            inflateSmallNativeAd();
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        Log.d(TAG, "loadNativeAd onError " + error.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
    }

    @Override
    public com.google.android.gms.ads.NativeExpressAdView getAdMobAd() {
        return null;
    }

    @Override
    public NativeAd getFacebookAd() {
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

    /**
     * Boost task completion. The result must be a Long holding the freed bytes, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onItem(Object result) {
        onBoostFinished((Long) result);
    }

    /**
     * ValueCallback entry point for the app list; all handling is in populateApps.
     */
    public void onResult(ArrayList<CacheItem> list) {
        populateApps(list);
    }

    public void onBoostFinished(Long freed) {
        // Stores the boost time. onCreate passes it to isIntervalElapsed to decide whether to load
        // apps or go straight to the "boosted" status.
        AppSettings.getInstance().setRamTime(System.currentTimeMillis());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BoostFinished());
        // The countdown's end calls showResult, so the result view appears about one second after
        // the task reports.
        animateFreed(freed);
        // CheckState(true) is posted only when isRatePending() returns true.
        if (AppSettings.getInstance().isRatePending()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckState(true));
        }
    }

    /**
     * Resets freeableBytes, then sums the sizes of apps whose names are not on the ignore list,
     * replacing any value restored from saved state. Example: apps of 100, 50 and 30 MB with the
     * 50 MB one ignored give 130 MB. A null or empty list skips the list view and shows the
     * boosted status instead. Any exception is only logged.
     */
    public void populateApps(ArrayList<CacheItem> list) {
        try {
            appList = list;
            freeableBytes = 0L;
            if (appList != null && appList.size() > 0) {
                HashSet<String> ignoreList = AppSettings.getInstance().getIgnoreList();
                for (CacheItem cacheItem : appList) {
                    if (!ignoreList.contains(cacheItem.name)) {
                        freeableBytes += cacheItem.size;
                    }
                }
                animateMemory(freeableBytes);
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                buttonClean.setVisibility(View.VISIBLE);
                adapter = new RAMAdapter(this, this, appList);
                listApps.setAdapter(adapter);
            } else {
                resultReady = true;
                showResult(getString(R.string.status_ram_boosted));
            }
        } catch (Exception e) {
            Log.d(TAG, "onPostExecute " + e.getMessage());
        }
    }

    /**
     * Enters the cleaning state. It sets resultReady so later ad loads use the large layout, hides
     * the list and header, expands the app bar, starts an endlessly repeating animation on
     * imageBoost, and shows the amount to free. freeableBytes holds bytes, so it is divided by
     * 1024 because setSizeText expects KB.
     */
    @OnClick(R.id.button_clean)
    public void onClean() {
        resultReady = true;
        layoutButton.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        textTotal.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        listApps.setAdapter(null);
        listApps.setVisibility(View.GONE);
        revealAppBar();
        com.animation.builder.AnimationBuilder
                .create().target(imageBoost).duration(350)
                .repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();

        setSizeText(textValue, freeableBytes / 1024);

        // The full appList is passed on, ignored entries included. Completion comes back through
        // onItem.
        cleanTask = new RamBoostTask(this, this);
        cleanTask.execute(appList);

        AnalyticsLogger.logEvent(firebaseAnalytics, "RAM_Boost");
        // The same counter is also incremented on every onStart.
        AppSettings.getInstance().incrementInterCount();
    }

    /**
     * Opens the junk screen and closes this one only when storage write permission is already
     * granted; otherwise the dialog leads to the permission request.
     */
    @OnClick(R.id.junk)
    public void onJunk() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, JunkActivity.class));
            AnalyticsLogger.logEvent(firebaseAnalytics, "RAM_Junk");
            finish();
        } else {
            showPermissionDialog(getString(R.string.permission_storage), 1);
        }
    }

    /**
     * recreate() runs the whole flow again from onCreate, so the interval check decides between a
     * fresh app list and the boosted status.
     */
    @OnClick(R.id.ram)
    public void onRam() {
        AnalyticsLogger.logEvent(firebaseAnalytics, "RAM_RAM");
        recreate();
    }

    /**
     * Opens the CPU screen and finishes this one.
     */
    @OnClick(R.id.cpu)
    public void onCpu() {
        startActivity(new Intent(this, CPUActivity.class));
        AnalyticsLogger.logEvent(firebaseAnalytics, "RAM_CPU");
        finish();
    }

    /**
     * ButterKnife has to bind before loadAds, which attaches the offer wall to buttonApps. The up
     * arrow enabled here is handled in onOptionsItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadAds();

        layoutOptions.setVisibility(View.GONE);

        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        // Restores the total saved by onSaveInstanceState; populateApps sets it to 0 again if a
        // new list arrives.
        if (savedInstanceState != null) {
            freeableBytes = savedInstanceState.getLong(EXTRA_SIZE);
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // Shows used over total memory, where used is totalMem minus availMem.
        textTotal.setText(SizeFormatter.formatSize(this, mi.totalMem - mi.availMem) + " / " + SizeFormatter.formatSize(this, mi.totalMem));

        listApps.setNestedScrollingEnabled(false);
        listApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listApps.setHasFixedSize(true);
        // Loads running apps only if SizeFormatter.isIntervalElapsed accepts the stored boost
        // time. Otherwise resultReady is set and the boosted status shows at once, so any ad that
        // loads later uses the large layout.
        if (SizeFormatter.isIntervalElapsed(AppSettings.getInstance().getRamTime())) {
            if (RemoteConfig.getInstance().getAd() == 1) {
                loadSmallAdmob();
            }
            appsLoadTask = new RunningAppsTask(this, this);
            appsLoadTask.execute();
        } else {
            resultReady = true;
            showResult(getString(R.string.status_ram_boosted));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ram, menu);
        return true;
    }

    /**
     * Cancels any running task and releases the ad objects before the superclass teardown, nulling
     * each field so nothing holds them afterwards.
     */
    @Override
    protected void onDestroy() {
        if (appsLoadTask != null) {
            appsLoadTask.cancel(true);
            appsLoadTask = null;
        }
        if (cleanTask != null) {
            cleanTask.cancel(true);
            cleanTask = null;
        }
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.destroy();
            nativeAd = null;
        }
        if (smallAdView != null) {
            // Listeners are cleared before destroy() so late load callbacks do not touch destroyed
            // views.
            smallAdView.setAdListener(null);
            smallAdView.destroy();
            smallAdView = null;
        }
        if (largeAdView != null) {
            largeAdView.setAdListener(null);
            largeAdView.destroy();
            largeAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Up finishes this screen, the ignore item opens IgnoreListActivity, and other items go to the
     * superclass. Ignore list changes take effect only when populateApps next reads the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_ignore) {
            Intent ignoreList = new Intent(this, IgnoreListActivity.class);
            startActivity(ignoreList);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Forwards results to the helper created by requestStoragePermission. Before any request the
     * helper is null and nothing is forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves freeableBytes so onCreate can restore it after recreate or a process restart.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRA_SIZE, freeableBytes);
    }

    /**
     * Increments the counter on each start. onClean increments it too, so a clean adds one more on
     * top.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppSettings.getInstance().incrementInterCount();
    }

}
