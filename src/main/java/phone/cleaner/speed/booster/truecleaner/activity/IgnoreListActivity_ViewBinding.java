/*
 * Binds IgnoreListActivity's three views by id and casts each to its declared type, failing with
 * an error that names the field if an id is missing or has the wrong type. unbind nulls those
 * fields once and throws IllegalStateException if called again.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class IgnoreListActivity_ViewBinding implements Unbinder {
  private IgnoreListActivity target;

  public IgnoreListActivity_ViewBinding(IgnoreListActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the error raised when this view cannot be found or cast.
    target.listIgnore = Utils.findRequiredViewAsType(source, R.id.list_ignore, "field 'listIgnore'", RecyclerView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.adBottom = Utils.findRequiredViewAsType(source, R.id.ad_bottom, "field 'adBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IgnoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listIgnore = null;
    target.textStatus = null;
    target.adBottom = null;
  }
}
