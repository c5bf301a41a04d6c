/*
 * Binds the icon and title views of a CPUAdapter row to its ViewHolder fields and nulls them on
 * unbind.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class CPUAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CPUAdapter.ViewHolder target;

  public CPUAdapter$ViewHolder_ViewBinding(CPUAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is absent or the view there has another type.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CPUAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.textTitle = null;
  }
}
