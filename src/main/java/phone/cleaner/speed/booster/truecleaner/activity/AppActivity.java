/*
 * Lists installed apps that can still be added to the ignore list. onCreate shows an AdMob smart
 * banner only when the remote flag is 0, then sets up a vertical list with dividers. It filters
 * installed packages against the saved ignore set and passes the rest to AppAddAdapter. The up
 * arrow closes the screen.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.adapter.AppAddAdapter;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

public class AppActivity extends BaseActivity {

  @BindView(R.id.list_app)
  RecyclerView listApp;
  @BindView(R.id.ad_bottom)
  FrameLayout adBottom;

  private AppAddAdapter adapter;
  private HashSet<String> ignoredPackages;

  private void setupBannerAd() {
    AdView adView = new AdView(this);
    adView.setAdUnitId(getString(R.string.banner_ignore_list));
    adView.setAdSize(AdSize.SMART_BANNER);
    adBottom.addView(adView);
    // Requests from the device named by this test id receive test ads.
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice(
        getString(R.string.test_device_admob));
    adView.loadAd(adRequestBuilder.build());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app);
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Any remote value other than 0 leaves the bottom frame empty.
    if (RemoteConfig.getInstance().getAdIgnoreList() == 0) {
      setupBannerAd();
    }

    listApp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    listApp.setHasFixedSize(true);
    listApp.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    ArrayList<ApplicationInfo> applicationInfos = new ArrayList<>();
    // The ignore set is read once, at creation.
    ignoredPackages = AppSettings.getInstance().getIgnoreList();
    // Lists updated system apps and user apps, except this app and ignored ones
    for (ApplicationInfo applicationInfo : getPackageManager().getInstalledApplications(0)) {
      if (!ignoredPackages.contains(applicationInfo.packageName)) {
        // Updated system apps are kept even though they also carry FLAG_SYSTEM. For example, an
        // updated preinstalled browser passes here, while an untouched system app fails both
        // branches.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
          applicationInfos.add(applicationInfo);
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
            && !applicationInfo.packageName.equalsIgnoreCase(getPackageName())) {
          applicationInfos.add(applicationInfo);
        }
      }
    }

    adapter = new AppAddAdapter(this, applicationInfos);
    listApp.setAdapter(adapter);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
