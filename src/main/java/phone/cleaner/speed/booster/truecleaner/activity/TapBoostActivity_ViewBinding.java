/*
 * Looks up each required TapBoostActivity id in source at construction, throwing if one is absent
 * or has another type, and assigns the results straight into the activity's package-visible
 * fields. Clicks on the status area and the close icon go to onStatus and close through debouncing
 * listeners.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

/**
 * Binds TapBoostActivity's five fields plus the onStatus and close click handlers. unbind() clears
 * them, once only.
 */
public class TapBoostActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(); a null here is what makes a second call throw.
   */
  private TapBoostActivity target;

  private View viewStatus;

  private View viewClose;

  public TapBoostActivity_ViewBinding(final TapBoostActivity target, View source) {
    this.target = target;

    View view;
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.imageBoost = Utils.findRequiredViewAsType(source, R.id.image_boost, "field 'imageBoost'", ImageView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", CardView.class);
    target.fLAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'fLAd'", FrameLayout.class);
    target.buttonApps = Utils.findRequiredViewAsType(source, R.id.button_apps, "field 'buttonApps'", Button.class);
    // layout_status and image_close are bound only for clicks. Their views are kept so that unbind()
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.layout_status, "method 'onStatus'");
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    TapBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStatus = null;
    target.imageBoost = null;
    target.adLayout = null;
    target.fLAd = null;
    target.buttonApps = null;

    // The anonymous listeners capture target, so they are removed from the kept views instead of
    // being left holding the activity.
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
