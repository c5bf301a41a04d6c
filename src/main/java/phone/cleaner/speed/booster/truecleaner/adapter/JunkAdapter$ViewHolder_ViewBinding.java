/*
 * Fills the six view fields of a JunkAdapter row, the container, icon, title, description, size
 * and checkbox, from the row view, and nulls them on unbind.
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

public class JunkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JunkAdapter.ViewHolder target;

  public JunkAdapter$ViewHolder_ViewBinding(JunkAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: it throws if the id is missing from the inflated layout or the
    // view there has a different type, so list_item_app must define all six ids.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.checkBoxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkBoxItem'", CheckBox.class);
  }

  @Override
  public void unbind() {
    JunkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than null the fields again.
    this.target = null;

    target.layoutItem = null;
    target.imageLogo = null;
    target.textTitle = null;
    target.textDesc = null;
    target.textSize = null;
    target.checkBoxItem = null;
  }
}
