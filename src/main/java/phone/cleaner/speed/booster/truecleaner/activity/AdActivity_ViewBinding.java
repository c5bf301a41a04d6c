/*
 * Fills AdActivity's bound fields from views found under the given root, and wires the retry and
 * close views to onRetry and onClose through debounced click listeners. Everything is connected in
 * the constructor. unbind nulls the fields, removes both listeners and works only once.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  /**
   * The clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View closeView;

  private View retryView;

  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // The call throws if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", CardView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_retry, "method 'onRetry'");
    retryView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.adLayout = null;
    target.imageStatus = null;
    target.layoutStatus = null;
    target.layoutAction = null;

    retryView.setOnClickListener(null);
    this.retryView = null;
    closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
