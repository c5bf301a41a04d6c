/*
 * Connects LanguageActivity's listContent to the list_content view: the constructor finds it in
 * source and fails if it is missing or not a RecyclerView. unbind nulls that field and the target,
 * so a second unbind throws IllegalStateException.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContent = null;
  }
}
