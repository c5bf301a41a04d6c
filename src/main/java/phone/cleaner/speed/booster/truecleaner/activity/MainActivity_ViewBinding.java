/*
 * Wires MainActivity's views to its fields and click handlers by looking each id up in the source
 * view once, at construction. Views that are both a field and a click target are fetched untyped,
 * cast with castView, and also kept here; click-only views are just kept. Each listener forwards
 * to one MainActivity method through a debouncing wrapper. unbind() reverses the constructor: it
 * nulls every target field, then detaches and drops each kept listener view.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

/**
 * Binds MainActivity's fields and click handlers from source. unbind() undoes every binding and may run
 * only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Only views that got a click listener are kept here, so that unbind() can detach those listeners.
   * Field-only views are cleared through target instead.
   */
  private View viewLayoutRam;

  private View viewLayoutStorage;

  private View viewRam;

  private View viewCpu;

  private View viewJunk;

  /**
   * Every lookup is required: findRequiredView and findRequiredViewAsType throw if the id is
   * absent from source or has the wrong type, and the quoted description names the field or method
   * in the message. A layout missing any of these ids therefore fails at bind time rather than
   * later.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'contentLayout'", LinearLayout.class);
    // layout_ram is fetched as a plain View first so the same instance can get both the typed
    // field and the click listener; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_ram, "field 'layoutRam' and method 'onLayoutRAM'");
    target.layoutRam = Utils.castView(view, R.id.layout_ram, "field 'layoutRam'", LinearLayout.class);
    viewLayoutRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutRAM();
      }
    });
    // A click on layout_storage runs onLayoutJunk, not a storage-named method.
    view = Utils.findRequiredView(source, R.id.layout_storage, "field 'layoutStorage' and method 'onLayoutJunk'");
    target.layoutStorage = Utils.castView(view, R.id.layout_storage, "field 'layoutStorage'", LinearLayout.class);
    viewLayoutStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutJunk();
      }
    });
    // card_junk, card_ram and card_cpu are bound only as fields; their clicks come from the
    // separate ids junk, ram and cpu further down.
    target.junk = Utils.findRequiredViewAsType(source, R.id.card_junk, "field 'junk'", CardView.class);
    target.ram = Utils.findRequiredViewAsType(source, R.id.card_ram, "field 'ram'", CardView.class);
    target.cpu = Utils.findRequiredViewAsType(source, R.id.card_cpu, "field 'cpu'", CardView.class);
    target.adTop = Utils.findRequiredViewAsType(source, R.id.ad_top, "field 'adTop'", CardView.class);
    target.progressStorage = Utils.findRequiredViewAsType(source, R.id.progressbar_storage, "field 'progressStorage'", ProgressBar.class);
    target.progressRam = Utils.findRequiredViewAsType(source, R.id.progressbar_ram, "field 'progressRam'", ProgressBar.class);
    target.storagePercent = Utils.findRequiredViewAsType(source, R.id.text_storage_percent, "field 'storagePercent'", TextView.class);
    target.storageUsed = Utils.findRequiredViewAsType(source, R.id.text_storage_used, "field 'storageUsed'", TextView.class);
    target.storageTotal = Utils.findRequiredViewAsType(source, R.id.text_storage_total, "field 'storageTotal'", TextView.class);
    target.storageFree = Utils.findRequiredViewAsType(source, R.id.text_storage_free, "field 'storageFree'", TextView.class);
    target.ramPercent = Utils.findRequiredViewAsType(source, R.id.text_ram_percent, "field 'ramPercent'", TextView.class);
    target.ramUsed = Utils.findRequiredViewAsType(source, R.id.text_ram_used, "field 'ramUsed'", TextView.class);
    target.ramTotal = Utils.findRequiredViewAsType(source, R.id.text_ram_total, "field 'ramTotal'", TextView.class);
    target.ramFree = Utils.findRequiredViewAsType(source, R.id.text_ram_free, "field 'ramFree'", TextView.class);
    target.imgRam = Utils.findRequiredViewAsType(source, R.id.img_ram, "field 'imgRam'", ImageView.class);
    target.buttonApps = Utils.findRequiredViewAsType(source, R.id.button_apps, "field 'buttonApps'", Button.class);
    // Click-only binding: the view is neither typed nor stored in target, only kept here for
    // unbind().
    view = Utils.findRequiredView(source, R.id.ram, "method 'onRAM'");
    viewRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRAM();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpu, "method 'onCpu'");
    viewCpu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCpu();
      }
    });
    view = Utils.findRequiredView(source, R.id.junk, "method 'onJunk'");
    viewJunk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJunk();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws instead of repeating the cleanup, because the first call clears
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentLayout = null;
    target.layoutRam = null;
    target.layoutStorage = null;
    target.junk = null;
    target.ram = null;
    target.cpu = null;
    target.adTop = null;
    target.progressStorage = null;
    target.progressRam = null;
    target.storagePercent = null;
    target.storageUsed = null;
    target.storageTotal = null;
    target.storageFree = null;
    target.ramPercent = null;
    target.ramUsed = null;
    target.ramTotal = null;
    target.ramFree = null;
    target.imgRam = null;
    target.buttonApps = null;

    // The anonymous listeners capture target, so they are removed from the kept views rather than
    // left holding the activity.
    viewLayoutRam.setOnClickListener(null);
    viewLayoutRam = null;
    viewLayoutStorage.setOnClickListener(null);
    viewLayoutStorage = null;
    viewRam.setOnClickListener(null);
    viewRam = null;
    viewCpu.setOnClickListener(null);
    viewCpu = null;
    viewJunk.setOnClickListener(null);
    viewJunk = null;
  }
}
