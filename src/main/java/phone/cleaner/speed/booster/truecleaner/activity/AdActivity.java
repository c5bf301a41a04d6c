/*
 * Shows a single Facebook native ad on its own screen. onCreate binds the views, starts an
 * endlessly repeating status animation and requests the ad if the network is up; otherwise it
 * shows a toast and closes. When the listener reports the current ad as loaded, showAd builds the
 * ad card and swaps the status panel for the ad and its actions. Retry returns to the loading
 * state and requests again. A click on the ad or on close finishes the screen, and onDestroy
 * detaches the listener and releases the ad.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animation.builder.AnimationBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

public class AdActivity extends BaseActivity {

  @BindView(R.id.ad_layout)
  CardView adLayout;
  @BindView(R.id.image_status)
  ImageView imageStatus;
  @BindView(R.id.layout_status)
  LinearLayout layoutStatus;
  @BindView(R.id.layout_action)
  LinearLayout layoutAction;

  private NativeAd nativeAd;

  private void showLoading() {
    layoutStatus.setVisibility(View.VISIBLE);
    // The animation runs for one second and restarts without end until the panel is hidden.
    AnimationBuilder.create()
        .target(imageStatus)
        .duration(1000)
        .repeatMode(ValueAnimator.RESTART)
        .repeatCount(ValueAnimator.INFINITE)
        .start();
  }

  /**
   * Each call releases the previous NativeAd and replaces the field, so only the latest request
   * counts.
   */
  private void loadAd() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    nativeAd = new NativeAd(this, getString(R.string.fb_gift));
    nativeAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded(com.facebook.ads.Ad ad) {
        // This identity check ignores callbacks from an ad that a later loadAd call already
        // replaced, so a slow earlier request cannot draw over a newer one.
        if (ad == nativeAd) {
          showAd();
        }
      }

      @Override
      public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

      }

      @Override
      public void onAdClicked(com.facebook.ads.Ad ad) {
        finish();
      }

      @Override
      public void onLoggingImpression(com.facebook.ads.Ad ad) {

      }
    });
    nativeAd.loadAd();
  }

  private void showAd() {
    // Any exception while building the card is only logged, so the loading panel stays visible.
    try {
      // Clearing first means a retry that reaches showAd again does not stack a second card.
      adLayout.removeAllViews();
      // attachToRoot is false so layout params come from adLayout, while the view itself is added
      // on the next line.
      LinearLayout adLayoutView = (LinearLayout)
          LayoutInflater.from(this).inflate(R.layout.ad_large_top, adLayout, false);
      adLayout.addView(adLayoutView);


      LinearLayout adChoicesContainer = (LinearLayout)
          adLayout.findViewById(R.id.ad_choices_container);
      com.facebook.ads.AdChoicesView adChoicesView =
          new com.facebook.ads.AdChoicesView(this, nativeAd, true);
      adChoicesContainer.addView(adChoicesView);

      ImageView imageLogo = (ImageView) adLayout.findViewById(R.id.image_logo);
      ImageView imageLarge = (ImageView) adLayout.findViewById(R.id.image_large);
      TextView textTitle = (TextView) adLayout.findViewById(R.id.text_title);
      TextView textDesc = (TextView) adLayout.findViewById(R.id.text_desc);
      Button buttonAction = (Button) adLayout.findViewById(R.id.button_action);
      ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) adLayout.findViewById(R.id.shimmer);

      buttonAction.setText(nativeAd.getAdCallToAction());
      textTitle.setText(nativeAd.getAdTitle());
      textDesc.setText(nativeAd.getAdBody());
      NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageLogo);

      NativeAd.Image largeImage = nativeAd.getAdCoverImage();
      imageLarge.setVisibility(View.VISIBLE);
      NativeAd.downloadAndDisplayImage(largeImage, imageLarge);

      shimmerView.setBaseAlpha(0.7f);
      shimmerView.setDuration(2000);
      shimmerView.setDropoff(0.8f);
      shimmerView.setIntensity(0.01f);
      shimmerView.setAutoStart(true);

      // The whole card, not just the button, is registered as the ad's clickable area.
      nativeAd.registerViewForInteraction(adLayout);
      YoYo.with(Techniques.Wobble).duration(750).playOn(layoutStatus);
      layoutStatus.setVisibility(View.GONE);
      YoYo.with(Techniques.FadeIn).duration(750).playOn(adLayout);
      adLayout.setVisibility(View.VISIBLE);
      YoYo.with(Techniques.FadeIn).duration(750).playOn(layoutAction);
      layoutAction.setVisibility(View.VISIBLE);

      // One App_Store event is logged for each ad actually shown.
      AnalyticsLogger.logEvent(
          com.google.firebase.analytics.FirebaseAnalytics.getInstance(this), "App_Store");
    } catch (Exception e) {
      Log.d("AdActivity", " e "+ e.getMessage());
    }
  }

  @OnClick(R.id.image_close)
  public void onClose() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ad);
    ButterKnife.bind(this);

    showLoading();
    // With no connection the ad cannot load, so the screen closes at once instead of showing the
    // loader indefinitely.
    if (SizeFormatter.isNetworkAvailable(this)) {
      loadAd();
    } else {
      Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // The listener is removed before destroy so that late callbacks cannot call showAd or finish
    // on a destroyed activity.
    if (nativeAd != null) {
      nativeAd.setAdListener(null);
      nativeAd.destroy();
      nativeAd = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.image_retry)
  public void onRetry() {
    // This resets the screen to loading. loadAd then destroys the current ad before requesting a
    // new one.
    layoutStatus.setVisibility(View.VISIBLE);
    adLayout.setVisibility(View.GONE);
    layoutAction.setVisibility(View.GONE);
    loadAd();
  }

}
