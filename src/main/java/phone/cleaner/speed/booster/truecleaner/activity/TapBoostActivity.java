/*
 * Runs the one-tap RAM boost screen. On creation it starts loading a native ad and a
 * RunningAppsTask; that task's result list goes to a RamBoostTask, and that task's single item is
 * shown as the boosted amount. The activity is the callback for both tasks, so onResult starts the
 * second stage and onItem ends it. After the result, a loaded ad is shown; otherwise the apps
 * button appears and a 1.5 s timer may close the screen. buttonsShown, reset in onResume, decides
 * whether onStop and that timer close the screen.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appbrain.AppBrain;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.callback.ItemConsumer;
import phone.cleaner.speed.booster.truecleaner.callback.ValueCallback;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;
import phone.cleaner.speed.booster.truecleaner.task.RamBoostTask;
import phone.cleaner.speed.booster.truecleaner.task.RunningAppsTask;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

/**
 * The RAM boost screen. It passes itself as callback to RunningAppsTask and RamBoostTask, and
 * receives onResult and onItem through that.
 */
public class TapBoostActivity extends BaseActivity
                              implements ValueCallback<ArrayList<CacheItem>>, ItemConsumer {
  @BindView(R.id.image_boost)
  ImageView imageBoost;

  @BindView(R.id.text_status)
  TextView textStatus;

  @BindView(R.id.button_apps)
  Button buttonApps;

  @BindView(R.id.ad_layout)
  CardView adLayout;

  @BindView(R.id.layout_ad)
  FrameLayout fLAd;

  /**
   * Exists only after onResult; both tasks are cancelled and nulled in onDestroy.
   */
  private RamBoostTask cleanTask;

  private CountDownTimer autoCloseTimer;

  private RunningAppsTask appsLoadTask;
  /**
   * True once showBoostResult has made the apps button visible; while it is true, onStop and the
   * auto-close timer leave the screen open.
   */
  private boolean buttonsShown;

  /**
   * Does nothing when force is false. On Lollipop and later finishAndRemoveTask also drops the
   * task from recents; older versions only finish.
   */
  private void closeScreen(boolean force) {
    if (force) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
  }

  private NativeAd nativeAd;

  /**
   * Inflates ad_one_tap_boost with fLAd as parent only for its layout params (attachToRoot false),
   * adds it, fills its views from nativeAd and registers fLAd for interaction. Any exception, such
   * as a null from findViewById, is logged under tag TBActivity, and whatever was already added
   * stays in place.
   */
  private void showFacebookAd() {
    try {
      fLAd.setVisibility(View.VISIBLE);
      FrameLayout adParent = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.ad_one_tap_boost,  fLAd, false);
      fLAd.addView(adParent);

      LinearLayout adChoicesContainer = fLAd.findViewById(R.id.ad_choices_container);
      com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
      adChoicesContainer.addView(adChoicesView);

      ImageView nativeAdImage = fLAd.findViewById(R.id.ad_image_big);
      NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), nativeAdImage);

      ImageView nativeAdIcon = fLAd.findViewById(R.id.ad_image_logo);
      NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

      TextView nativeAdTitle = fLAd.findViewById(R.id.ad_text_title);
      nativeAdTitle.setText(nativeAd.getAdTitle());

      Button nativeAdCallToAction = fLAd.findViewById(R.id.ad_button_action);
      nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

      nativeAd.registerViewForInteraction(fLAd);
    } catch (Exception e) {
        Log.d("TBActivity"," FBAd " + e.getMessage());
    }
  }

  /**
   * result is formatted by SizeFormatter into R.string.ram_boosted. If nativeAd exists and isAdLoaded() is
   * true, the ad is shown and no timer starts. Otherwise the apps button appears and a timer runs.
   */
  public void showBoostResult(Long result) {
    try {
        imageBoost.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        textStatus.setText(getString(R.string.ram_boosted,
                SizeFormatter.formatSize(this, result)));
        // isAdLoaded() is checked only at this moment, so an ad that finishes loading afterwards
        // is not shown by this method.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            showFacebookAd();
        } else {
            if (buttonApps != null) {
                // This makes the timer's onFinish skip closing, unless onResume has cleared the
                // flag in the meantime; when buttonApps is null the flag stays false and the
                // screen closes after 1500 ms.
                buttonsShown = true;
                buttonApps.setVisibility(View.VISIBLE);
            }
            // The tick interval equals the total of 1500 ms, so onTick has no work and only
            // onFinish acts.
            autoCloseTimer = new CountDownTimer(1500, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!buttonsShown) closeScreen(true);
                }
            };
            autoCloseTimer.start();
        }
    } catch (Exception e) {

    }
  }

  @Override
  public void onResult(ArrayList<CacheItem> runningAppsList) {
    // The list from RunningAppsTask goes straight to a new RamBoostTask, again with this activity
    // as its callback for onItem.
    cleanTask = new RamBoostTask(this, this);
    cleanTask.execute(runningAppsList);
  }

  @Override
  public void onItem(Object result) {
    // The item must be a Long; anything else throws ClassCastException here, outside
    // showBoostResult's try.
    showBoostResult((Long) result);
  }

  @OnClick(R.id.image_close)
  public void close() {
    closeScreen(true);
  }
    public com.google.firebase.analytics.FirebaseAnalytics analytics;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Ad loading starts first; whether it has completed is checked only when the boost result
    // arrives.
    nativeAd = new NativeAd(this,getString(R.string.fb_tap_boost));
    nativeAd.loadAd();
    AppBrain.addTestDevice(getString(R.string.test_device_ab));
    AppBrain.init(this);
    // ButterKnife.bind must follow setContentView, and the animation and offer-wall listener below
    // need the bound imageBoost and buttonApps.
    setContentView(R.layout.activity_tap_boost);
    ButterKnife.bind(this);
    analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

    // Zero for both resources turns off the transition animation when this activity opens.
    overridePendingTransition(0, 0);
    // Animates imageBoost in 500 ms cycles that restart indefinitely; showBoostResult hides the
    // view rather than stopping the animation.
    com.animation.builder.AnimationBuilder.create().target(imageBoost).duration(500).repeatMode(ValueAnimator.RESTART).repeatCount(ValueAnimator.INFINITE).start();
      AppBrain.getAds().setOfferWallClickListener(this,buttonApps);
    appsLoadTask = new RunningAppsTask(this, this);
    // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it does
    // not queue behind other serial tasks.
    appsLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    nativeAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {
            // A click on the ad closes the screen.
            closeScreen(true);
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {

        }
    });
        AnalyticsLogger.logEvent(analytics, "TapBoost_Boost");
  }

  @Override
  protected void onDestroy() {
    // Either task may still be running here; cancel(true) also interrupts its worker thread.
    if (appsLoadTask != null) {
      appsLoadTask.cancel(true);
      appsLoadTask = null;
    }

    if (cleanTask != null) {
      cleanTask.cancel(true);
      cleanTask = null;
    }
    // The listener is removed before destroy, so onAdClicked cannot reach closeScreen after this
    // point.
    if (nativeAd!=null){
      nativeAd.setAdListener(null);
      nativeAd.destroy();
      nativeAd=null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.layout_status)
  public void onStatus() {

    // Tapping the status area opens MainActivity and finishes this screen.
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  protected void onResume() {
    // Cleared on every resume, even if the apps button is still visible, so the next onStop closes
    // the screen unless showBoostResult runs again before it.
    buttonsShown = false;
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Leaving the screen finishes it, except while buttonsShown is true, for example just after
    // the apps button appeared.
    closeScreen(!buttonsShown);
  }
}
