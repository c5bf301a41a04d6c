/*
 * Shows the entries of the ignore list kept in AppSettings, with an optional banner ad at the
 * bottom. onCreate binds the views, enables the up arrow and sets up a vertical list with
 * dividers. It loads the banner only when the remote config value for this screen is 0. onResume
 * rebuilds the adapter from a fresh copy of the stored list on every return to the screen, so
 * entries added in AppActivity (opened from the add menu item) appear when the user comes back.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.adapter.IgnoreAdapter;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;

public class IgnoreListActivity extends BaseActivity {

    @BindView(R.id.list_ignore)
    RecyclerView listIgnore;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.ad_bottom)
    FrameLayout adBottom;

    private IgnoreAdapter adapter;

    /**
     * Adds a smart-banner AdView to adBottom and requests an ad, with the configured test device
     * registered on the request.
     */
    private void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ignore_list));
        adView.setAdSize(AdSize.SMART_BANNER);
        adBottom.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_admob))
                .build();
        adView.loadAd(adRequest);
    }

    public void hideStatus() {
        // Only ever hides the status text; nothing in this class makes it visible again.
        textStatus.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner loads only when the remote value is exactly 0; any other value leaves
        // adBottom empty.
        if (RemoteConfig.getInstance().getAdIgnoreList() == 0L) {
            loadBannerAd();
        }

        listIgnore.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that item changes never resize the list view itself, so it can skip
        // relaying out the whole list.
        listIgnore.setHasFixedSize(true);
        listIgnore.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // home is the up arrow enabled in onCreate. Both handled items return true, and any other
        // item goes to the base class.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_add) {
            startActivity(new Intent(this, AppActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies the stored list into a new ArrayList on each resume. The adapter therefore gets
        // its own list, built from whatever the settings hold at that moment.
        ArrayList<String> list = new ArrayList<>();
        for (String item : AppSettings.getInstance().getIgnoreList()) {
            list.add(item);
        }
        adapter = new IgnoreAdapter(this, list);
        listIgnore.setAdapter(adapter);
    }
}
