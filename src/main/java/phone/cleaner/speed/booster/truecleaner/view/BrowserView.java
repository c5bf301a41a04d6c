/*
 * Provides a WebView whose settings are configured the same way by every constructor. Each
 * constructor chain ends in a super call followed by initSettings. That method enables JavaScript
 * and automatic image loading, and lays pages out with a wide viewport zoomed out to fit. It also
 * allows zooming while hiding the on-screen zoom buttons.
 */
package phone.cleaner.speed.booster.truecleaner.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BrowserView extends WebView {

    private WebSettings settings;

    public BrowserView(Context context) {
        this(context,null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initSettings();
    }

    /**
     * This four-argument WebView constructor exists only from API 21 on, which the annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initSettings();
    }

    private void initSettings() {
        this.settings=getSettings();
        this.settings.setLoadsImagesAutomatically(true);
        this.settings.setJavaScriptEnabled(true);
        this.settings.setUseWideViewPort(true);
        this.settings.setLoadWithOverviewMode(true);
        this.settings.setSupportZoom(true);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setDisplayZoomControls(false);
        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    }
}
