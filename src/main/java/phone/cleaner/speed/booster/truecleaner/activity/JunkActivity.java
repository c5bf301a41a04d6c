/*
 * Runs the junk-clean screen. onCreate picks one native ad source from remote config, then shows
 * either the scan fragment or, if the last clean is recent, the end fragment with a cleaned
 * status. showCleanedSize stores the freed byte count and swaps the header for a full-height
 * cleaning view. refreshCleanedSize must come after it, because it animates that stored count down
 * to zero and then calls showResult. showResult restores the header, records the clean time, shows
 * the end fragment and may post a rate check. As AdProvider, the activity hands out the loaded ad,
 * announced by an AdLoadedEvent, and routes the end screen's choices to the RAM, CPU and junk
 * screens.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.callback.AdProvider;
import phone.cleaner.speed.booster.truecleaner.event.AdLoadedEvent;
import phone.cleaner.speed.booster.truecleaner.event.CheckState;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;
import phone.cleaner.speed.booster.truecleaner.fragment.EndFragment;
import phone.cleaner.speed.booster.truecleaner.fragment.JunkFragment;

public class JunkActivity extends BaseActivity
        implements AdProvider {

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_container)
    FrameLayout container;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.image_status)
    ImageView imageStatus;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.text_freeable)
    TextView textFreeable;
    @BindView(R.id.image_clean)
    ImageView imageClean;
    @BindView(R.id.text_clean)
    TextView textClean;
    @BindView(R.id.text_title_clean)
    TextView textTitleClean;

    @BindString(R.string.sp_kb)
    String kb;
    @BindString(R.string.sp_mb)
    String mb;
    @BindString(R.string.sp_gb)
    String gb;

    /**
     * Set in onCreate before the first showFragment call, which depends on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Assigned as soon as the Facebook load starts, whereas admobAd is assigned only once its ad
     * has loaded. onDestroy releases whichever of the two is non-null.
     */
    private NativeAd facebookAd;
    private NativeExpressAdView admobAd;
    /**
     * Bytes freed, as set by showCleanedSize and clamped there to at least 0; refreshCleanedSize
     * and showResult both read it.
     */
    private long cleanedSize;
    /**
     * Unit label chosen in animateCleanedSize and appended by its update listener on each frame.
     */
    private String sizeUnit;
    /**
     * Created only when a storage request starts; until then, onRequestPermissionsResult has
     * nothing to forward to.
     */
    private com.permission.helper.PermissionHelper permissionRequest;

    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        com.appbrain.AppBrain.addTestDevice(getString(R.string.test_device_ab));
        com.appbrain.AppBrain.init(this);
        fragmentManager = getSupportFragmentManager();

        // Chooses the ad source from remote config: 1 loads the AdMob native ad, 2 loads the
        // Facebook one, and any other value loads neither.
        if (RemoteConfig.getInstance().getAd() == 1L) {
            loadAdmobAd();
        } else if (RemoteConfig.getInstance().getAd() == 2L) {
            loadFacebookAd();
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // The junk time checked here is written by showResult, so a finished clean shows the end
        // screen on later opens until isIntervalElapsed says otherwise.
        if (SizeFormatter.isIntervalElapsed(AppSettings.getInstance().getJunkTime())) {
            showFragment(new JunkFragment());
        } else {
            // Recent clean: hides the freeable label, shows the cleaned status and icon, and goes
            // straight to the end fragment without scanning.
            textFreeable.setVisibility(View.GONE);
            textStatus.setText(getString(R.string.status_junk_cleaned));
            imageStatus.setVisibility(View.VISIBLE);
            showFragment(EndFragment.newInstance(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached before destroy so that a late load callback cannot post an
        // AdLoadedEvent for this destroyed activity.
        if (facebookAd != null) {
            facebookAd.setAdListener(null);
            facebookAd.destroy();
            facebookAd = null;
        }
        if (admobAd != null) {
            admobAd.setAdListener(null);
            admobAd.destroy();
            admobAd = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so each start adds one to the
        // inter count in AppSettings.
        AppSettings.getInstance().incrementInterCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper so its listener callbacks run. The null check covers
        // results that arrive before requestStoragePermission has created it.
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadAdmobAd() {
        final NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.admob_junk_large));
        // The width is the screen width in dp minus 20 (360 dp gives a 340 dp wide ad), and the
        // height comes from an integer resource. admobAd stays null until onAdLoaded, so
        // getAdMobAd only ever returns a loaded ad.
        adView.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 20,
                getResources().getInteger(R.integer.ad_native_large)));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                admobAd = adView;
                EventBus.getDefault().post(new AdLoadedEvent());
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        adView.loadAd(adRequest);
    }

    private void loadFacebookAd() {
        facebookAd = new NativeAd(this,
                getString(R.string.fb_junk));
        facebookAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                EventBus.getDefault().post(new AdLoadedEvent());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error only a debug line is logged; no AdLoadedEvent is posted and no other
                // network is tried.
                Log.d("JunkActivity", "loadNativeAd onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookAd.loadAd();
    }

    /**
     * Returns the header status view itself, so callers can change its text or visibility
     * directly.
     */
    public TextView getStatusText() {
        return textStatus;
    }

    /**
     * A negative size is stored and shown as 0.
     */
    public void showCleanedSize(long size) {
        cleanedSize = size;
        textStatus.setVisibility(View.GONE);
        textFreeable.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        // Hides the status texts and fragment container, then revealAppBar grows the app bar to
        // fill the screen and shows the cleaning icon and texts.
        revealAppBar();
        // Starts a 350 ms animation on the clean icon that restarts without end; it stays on
        // screen until showResult hides imageClean.
        com.animation.builder.AnimationBuilder.create().target(imageClean)
                .duration(350)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.RESTART)
                .start();
        if (cleanedSize < 0) {
            cleanedSize = 0;
        }
        // The formatted size shown here is later replaced, frame by frame, by animateCleanedSize.
        textClean.setText(SizeFormatter.formatSize(this, cleanedSize));
    }

    public void showResult(String message) {
        container.removeAllViews();
        textClean.setVisibility(View.GONE);
        imageClean.setVisibility(View.GONE);
        textTitleClean.setVisibility(View.GONE);
        // Replaces the MATCH_PARENT height set by revealAppBar, so the header returns to wrapping
        // its content.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null or empty message means a normal clean finished: it shows the formatted
        // cleanedSize under a cleaned label. Any other message is shown as the status instead.
        if (TextUtils.isEmpty(message)) {
            textFreeable.setText(getString(R.string.cleaned));
            textFreeable.setVisibility(View.VISIBLE);
            textStatus.setText(SizeFormatter.formatSize(this, cleanedSize));
        } else {
            textStatus.setText(message);
        }
        layoutStatus.setVisibility(View.VISIBLE);
        imageStatus.setVisibility(View.VISIBLE);
        textStatus.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        AppSettings.getInstance().setJunkTime(System.currentTimeMillis());
        showFragment(EndFragment.newInstance(this));

        // Posts only while a rate prompt is pending and the stored junk size is at least 1 GiB
        // (1,073,741,824 bytes); 1024 * 1024 * 1024 still fits in an int.
        if (AppSettings.getInstance().isRatePending()
                && AppSettings.getInstance().getJunkSize() >= 1024 * 1024 * 1024) {
            EventBus.getDefault().post(new CheckState(true));
        }
    }

    public void refreshCleanedSize() {
        animateCleanedSize(cleanedSize);
    }

    /**
     * Converts bytes to KB, or to MB once the value is above 1024 KB, then animates from that
     * value to double it, so the text counts down to 0. For example, 5,242,880 bytes gives 5120
     * KB, which is above 1024, so 5 MB; the animator runs 5 to 10 and the text shows 10 minus the
     * value, going from 5 MB to 0 MB over one second. Under 1024 bytes the value is 0 KB, and the
     * animation runs from 0 to 0.
     */
    private void animateCleanedSize(final Long size) {
        sizeUnit = kb;
        Long sizeKb = size / 1024;
        if (sizeKb > 1024) {
            sizeUnit = mb;
            sizeKb = sizeKb / 1024;
        }
        final long doubledKb = 2 * sizeKb;
        ValueAnimator sizeAnim = android.animation.ValueAnimator.ofInt(sizeKb.intValue(),
                (int) doubledKb).setDuration(1000);
        sizeAnim.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
                // Counts the shown size down to zero while the animated value rises
                int animatedKb = (Integer) valueAnimator.getAnimatedValue();
                textClean.setText((doubledKb - animatedKb) + sizeUnit);
            }
        });
        sizeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // When the count-down finishes, the header switches to the result view with the full
            // cleanedSize, and the end fragment is shown.
            @Override
            public void onAnimationEnd(Animator animator) {
                showResult(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                showResult(null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        sizeAnim.start();
    }

    @Override
    public void openRamBoost() {
        // Each of these routes starts its screen, logs an event and finishes this activity, so
        // pressing back does not return here.
        startActivity(new Intent(this, DetailsActivity.class));
        AnalyticsLogger.logEvent(analytics, "Junk_RAM");
        finish();
    }

    @Override
    public void openCpuCooler() {
        startActivity(new Intent(this, CPUActivity.class));
        AnalyticsLogger.logEvent(analytics, "Junk_CPU");
        finish();
    }

    @Override
    public void openJunkClean() {
        // With storage permission granted, recreate() runs onCreate again, which scans anew if
        // isIntervalElapsed allows it.
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            AnalyticsLogger.logEvent(analytics, "Junk_Junk");
            recreate();
        } else {
            // Without permission, a dialog that cannot be cancelled explains why; type 1 makes its
            // OK button request the permission.
            showPermissionDialog(getString(R.string.permission_storage), 1);
        }
    }

    @Override
    public NativeExpressAdView getAdMobAd() {
        return admobAd;
    }

    @Override
    public NativeAd getFacebookAd() {
        return facebookAd;
    }

    /**
     * Type 1 requests the storage permission on OK, and any other type opens the app settings
     * screen instead. The only way to close the dialog is its OK button.
     */
    private void showPermissionDialog(String message, final int type) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (type == 1) {
                    requestStoragePermission();
                } else {
                    SizeFormatter.openAppSettings(JunkActivity.this);
                }
            }
        });
        builder.create().show();
    }

    private void requestStoragePermission() {
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // The helper is kept in permissionRequest so that onRequestPermissionsResult can pass it
        // the result for request code 100.
        permissionRequest = new com.permission.helper.PermissionHelper(this, permissions, 100);
        permissionRequest.request(new com.permission.helper.PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            // Of the three callbacks only onDeniedForever() does anything; it opens the app settings screen.
            @Override
            public void onDeniedForever() {
                SizeFormatter.openAppSettings(JunkActivity.this);
            }
        });
    }

    /**
     * replace removes whatever fragment is in fragment_container; commit schedules the change
     * rather than applying it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Expands the app bar to fill its parent and reveals it with a circle growing from the middle
     * of its bottom edge to the screen height in pixels. The centre uses the bar's size before the
     * new params are laid out, so a 1080x168 px bar gives a centre of (540, 168).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealAppBar() {
        appBarLayout.setVisibility(View.INVISIBLE);
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT));
        int cx = appBarLayout.getWidth() / 2;
        int cy = appBarLayout.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int endRadius = metrics.heightPixels;

        // The TargetApi annotation only silences lint; this runtime check keeps
        // createCircularReveal from running on devices older than Lollipop, which just show the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(
                    appBarLayout, cx, cy, 0, endRadius);
            appBarLayout.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
        }
        imageClean.setVisibility(View.VISIBLE);
        textClean.setVisibility(View.VISIBLE);
        textTitleClean.setVisibility(View.VISIBLE);
    }
}
