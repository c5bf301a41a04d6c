/*
 * Wires the three views of an ActionAdapter row into its ViewHolder fields and later releases
 * them; the constructor runs when the holder calls ButterKnife.bind, and unbind may be called only
 * once.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class ActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionAdapter.ViewHolder target;

  public ActionAdapter$ViewHolder_ViewBinding(ActionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row or the view has the wrong type; the
    // text_size view goes into textDesc.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textName'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.textName = null;
    target.textDesc = null;
  }
}
