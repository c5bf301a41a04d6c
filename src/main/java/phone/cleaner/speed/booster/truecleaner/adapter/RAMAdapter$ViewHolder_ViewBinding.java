/*
 * Fills the six view fields of a RAMAdapter.ViewHolder from its row view, and clears them again on
 * unbind. The constructor does every lookup at once. unbind may run only once per binding: it
 * drops the target reference, so a second call finds it null and throws.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class RAMAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RAMAdapter.ViewHolder target;

  public RAMAdapter$ViewHolder_ViewBinding(RAMAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.checkBoxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkBoxItem'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RAMAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.imageLogo = null;
    target.textTitle = null;
    target.textDesc = null;
    target.textSize = null;
    target.checkBoxItem = null;
  }
}
