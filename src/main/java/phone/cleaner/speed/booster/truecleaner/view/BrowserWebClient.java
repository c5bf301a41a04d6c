/*
 * Holds the owning WebActivity for its whole life and tells it when a page load ends. The browser
 * keeps its default link handling.
 */
package phone.cleaner.speed.booster.truecleaner.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import phone.cleaner.speed.booster.truecleaner.activity.WebActivity;

/**
 * Keeps links inside the BrowserView (the default WebViewClient behaviour) and hides the
 * activity's progress bar once a page has finished loading.
 */
public class BrowserWebClient extends WebViewClient {

    private final WebActivity activity;

    public BrowserWebClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Super runs first, so the default handling finishes before the progress bar is hidden.
        super.onPageFinished(view, url);
        activity.hideProgress();
    }
}
