/*
 * Base for the app's activities that wraps each new context in the locale LocaleHelper stores
 * before attaching it; when the stored language is empty the system locale stays.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import phone.cleaner.speed.booster.truecleaner.util.LocaleHelper;

public class BaseActivity extends AppCompatActivity {
  @Override
  protected void attachBaseContext(Context newBase) {
    if (TextUtils.isEmpty(LocaleHelper.getLanguage(newBase))) {
      super.attachBaseContext(newBase);
    } else {
      super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }
  }
}
