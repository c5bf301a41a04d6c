/*
 * Assigns AppActivity's list and banner container from the given root view, throwing if either id
 * is missing or has the wrong type. unbind nulls both fields again and throws if it is called a
 * second time.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class AppActivity_ViewBinding implements Unbinder {
  private AppActivity target;

  public AppActivity_ViewBinding(AppActivity target, View source) {
    this.target = target;

    target.listApp = Utils.findRequiredViewAsType(source, R.id.list_app, "field 'listApp'", RecyclerView.class);
    target.adBottom = Utils.findRequiredViewAsType(source, R.id.ad_bottom, "field 'adBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.listApp = null;
    target.adBottom = null;
  }
}
