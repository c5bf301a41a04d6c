/*
 * Connects the three views of an AppAddAdapter row, the icon, title and action button, to its
 * ViewHolder fields, and clears them again when unbind is called.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class AppAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAddAdapter.ViewHolder target;

  public AppAddAdapter$ViewHolder_ViewBinding(AppAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or holds a different view type, so the
    // layout must contain all three.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'buttonAction'", Button.class);
  }

  @Override
  public void unbind() {
    AppAddAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.textTitle = null;
    target.buttonAction = null;
  }
}
