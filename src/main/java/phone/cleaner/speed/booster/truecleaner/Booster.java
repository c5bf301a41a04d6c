/*
 * Prepares the application process before any screen runs. AppCompat vector support is switched on
 * at class load, the base context is wrapped in a saved language when one exists, and multidex is
 * installed. On creation, remote defaults, app settings and Facebook app-event tracking are
 * started.
 */
package phone.cleaner.speed.booster.truecleaner;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.util.LocaleHelper;

public class Booster extends Application {

  static {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override
  protected void attachBaseContext(Context base) {
    // An empty saved language keeps the device locale. Otherwise the context passed up carries
    // that language.
    if(TextUtils.isEmpty(LocaleHelper.getLanguage(base))) {
      super.attachBaseContext(base);
    } else {
      super.attachBaseContext(LocaleHelper.setLocale(base, LocaleHelper.getLanguage(base)));
    }
    // This runs after super.attachBaseContext because MultiDex needs the attached context.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    // Remote config defaults are applied before settings are initialised; MainActivity fetches
    // the server's values.
    super.onCreate();
    RemoteConfig.getInstance().applyDefaults();
    AppSettings.getInstance().init(this);
    AppEventsLogger.activateApp(this);
  }
}
