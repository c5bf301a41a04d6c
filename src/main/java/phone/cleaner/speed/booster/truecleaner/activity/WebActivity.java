/*
 * Shows one web page in a BrowserView under a toolbar with an up arrow. The URL comes from the
 * launching intent's "data" extra and an optional title from "title"; without a URL the activity
 * finishes at once. Back steps through the page history before leaving the activity.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.view.BrowserView;
import phone.cleaner.speed.booster.truecleaner.view.BrowserWebClient;

public class WebActivity extends BaseActivity {
  @BindView(R.id.web_view)
  BrowserView webView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.progressbar)
  ProgressBar progressBar;

  private String url;

  /**
   * Does nothing if progressBar is null or already gone, so it can be called repeatedly.
   */
  public void hideProgress() {
    if (progressBar != null && progressBar.getVisibility() != View.GONE) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    url = getIntent().getStringExtra("data");
    // An empty or absent URL finishes the activity without loading anything; the toolbar title is
    // replaced only when a non-empty title extra is given.
    if (!TextUtils.isEmpty(url)) {
      String title = getIntent().getStringExtra("title");
      if (!TextUtils.isEmpty(title)) {
        getSupportActionBar().setTitle(title);
      }
      webView.setWebViewClient(new BrowserWebClient(this));
      webView.loadUrl(url);
    } else {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
