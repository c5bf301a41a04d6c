/*
 * Connects a DetailsActivity to its inflated layout. The constructor looks up each required view
 * under the source root, casts it and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward to the activity's onClean, onRam, onCpu and onJunk, and
 * copies three size-unit strings from resources. unbind() undoes this once: it nulls the
 * activity's view fields and detaches the four listeners, reaching them through the view fields
 * kept here. A second unbind throws IllegalStateException because target is already null.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null means the bindings were
   * already released.
   */
  private DetailsActivity target;

  /**
   * Holds the view behind R.id.cpu so that unbind can remove its listener later; viewClean,
   * viewRam and viewJunk do the same for their views.
   */
  private View viewCpu;

  private View viewClean;

  private View viewRam;

  private View viewJunk;

  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainLayout'", LinearLayout.class);
    target.listApps = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'listApps'", RecyclerView.class);
    target.labelRm = Utils.findRequiredViewAsType(source, R.id.label_rm, "field 'labelRm'", TextView.class);
    target.layoutRm = Utils.findRequiredViewAsType(source, R.id.ad_rm, "field 'layoutRm'", CardView.class);
    target.buttonApps = Utils.findRequiredViewAsType(source, R.id.button_apps, "field 'buttonApps'", Button.class);
    // The clean button is both a bound field and a click target. It is found once as a plain View,
    // then cast for the field and also kept in viewClean for unbind.
    view = Utils.findRequiredView(source, R.id.button_clean, "field 'buttonClean' and method 'onClean'");
    target.buttonClean = Utils.castView(view, R.id.button_clean, "field 'buttonClean'", Button.class);
    viewClean = view;
    // The debouncing listener drops a click that follows another debounced click too closely, so a
    // rapid double tap does not run onClean twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean();
      }
    });
    target.imageBoost = Utils.findRequiredViewAsType(source, R.id.image_boost, "field 'imageBoost'", ImageView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textFreeable = Utils.findRequiredViewAsType(source, R.id.text_freeable, "field 'textFreeable'", TextView.class);
    target.textMemory = Utils.findRequiredViewAsType(source, R.id.text_memory, "field 'textMemory'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.textAppsTitle = Utils.findRequiredViewAsType(source, R.id.text_apps_title, "field 'textAppsTitle'", TextView.class);
    target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", FrameLayout.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
    // The ram, cpu and junk views have no matching field in the activity, so the only reference to
    // each is kept in viewRam, viewCpu or viewJunk.
    view = Utils.findRequiredView(source, R.id.ram, "method 'onRam'");
    viewRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRam();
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

    // Unit strings are read from the source view's context, so they follow that context's current
    // locale and configuration.
    Resources res = source.getContext().getResources();
    target.kbUnit = res.getString(R.string.sp_kb);
    target.mbUnit = res.getString(R.string.sp_mb);
    target.gbUnit = res.getString(R.string.sp_gb);
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // Guards against a second unbind; because this.target is cleared just below, any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.progressBar = null;
    target.mainLayout = null;
    target.listApps = null;
    target.labelRm = null;
    target.layoutRm = null;
    target.buttonApps = null;
    target.buttonClean = null;
    target.imageBoost = null;
    target.layoutStatus = null;
    target.imageStatus = null;
    target.textValue = null;
    target.textStatus = null;
    target.textFreeable = null;
    target.textMemory = null;
    target.textTotal = null;
    target.textAppsTitle = null;
    target.layoutOptions = null;
    target.layoutButton = null;
    target.layoutAction = null;

    // The listeners are removed through the view fields kept here, so this works even though
    // target.buttonClean was nulled above.
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewRam.setOnClickListener(null);
    viewRam = null;
    viewCpu.setOnClickListener(null);
    viewCpu = null;
    viewJunk.setOnClickListener(null);
    viewJunk = null;
  }
}
