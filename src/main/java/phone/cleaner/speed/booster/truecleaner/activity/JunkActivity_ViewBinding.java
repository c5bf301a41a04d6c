/*
 * Binds JunkActivity's ten views by id into its fields, failing with an error that names the field
 * if an id is missing or has the wrong type. It also copies the kb, mb and gb unit strings from
 * the source view's resources. unbind clears the view fields once and throws IllegalStateException
 * on a second call. No click listeners are registered here, so unbind has none to remove.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class JunkActivity_ViewBinding implements Unbinder {
  private JunkActivity target;

  public JunkActivity_ViewBinding(JunkActivity target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view; a wrong type in the layout fails here rather than
    // later in the activity.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", FrameLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textFreeable = Utils.findRequiredViewAsType(source, R.id.text_freeable, "field 'textFreeable'", TextView.class);
    target.imageClean = Utils.findRequiredViewAsType(source, R.id.image_clean, "field 'imageClean'", ImageView.class);
    target.textClean = Utils.findRequiredViewAsType(source, R.id.text_clean, "field 'textClean'", TextView.class);
    target.textTitleClean = Utils.findRequiredViewAsType(source, R.id.text_title_clean, "field 'textTitleClean'", TextView.class);

    // The unit strings are plain values read once from the source view's context; unbind leaves
    // them set.
    Resources res = source.getContext().getResources();
    target.kb = res.getString(R.string.sp_kb);
    target.mb = res.getString(R.string.sp_mb);
    target.gb = res.getString(R.string.sp_gb);
  }

  @Override
  public void unbind() {
    JunkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind fails on the check
    // above.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.container = null;
    target.layoutStatus = null;
    target.imageStatus = null;
    target.textStatus = null;
    target.textFreeable = null;
    target.imageClean = null;
    target.textClean = null;
    target.textTitleClean = null;
  }
}
