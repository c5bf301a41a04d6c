/*
 * Attaches the icon, title and action button of an IgnoreAdapter row to its ViewHolder fields, and
 * detaches them on unbind so the holder stops referencing the row's views.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class IgnoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IgnoreAdapter.ViewHolder target;

  public IgnoreAdapter$ViewHolder_ViewBinding(IgnoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // All three lookups are required: a missing id or a mismatched type throws at bind time.
    target.buttonAction = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'buttonAction'", Button.class);
  }

  @Override
  public void unbind() {
    IgnoreAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.textTitle = null;
    target.buttonAction = null;
  }
}
