package phone.cleaner.speed.booster.truecleaner.callback;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Lets a fragment open the RAM, CPU and junk screens and read its activity's ads.
 */
public interface AdProvider {

  public void openRamBoost();

  public void openCpuCooler();

  public void openJunkClean();

  public NativeAd getFacebookAd();

  public NativeExpressAdView getAdMobAd();

}
