package phone.cleaner.speed.booster.truecleaner.callback;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Common lifecycle for a screen's ad: load, show, then release.
 */
public interface AdProvider {

  public void loadAd();

  public void showAd();

  public void releaseAd();

  public NativeAd getFacebookAd();

  public NativeExpressAdView getAdMobAd();

}
