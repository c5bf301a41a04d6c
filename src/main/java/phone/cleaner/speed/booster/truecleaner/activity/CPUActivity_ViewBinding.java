/*
 * Binds the views of CPUActivity's layout to the activity's fields, wires four clickable views to
 * its handler methods, and undoes all of it on unbind. The constructor looks up each view by id
 * under the given root and assigns it to the target. It keeps the four clickable views in this
 * object so that unbind can detach their listeners later. unbind may run only once, because it
 * clears the target reference before doing anything else.
 */
package phone.cleaner.speed.booster.truecleaner.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class CPUActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CPUActivity target;

  /**
   * The four clickable views are held here and not on the target, since three of them have no
   * field on CPUActivity and unbind still needs them to remove their listeners.
   */
  private View viewCpu;

  private View viewJunk;

  private View viewButtonClean;

  private View viewRam;

  /**
   * source is the root view to search. Each required lookup throws if the id is missing, or if the
   * view is not of the requested class; the quoted text names the field or method in the error.
   */
  public CPUActivity_ViewBinding(final CPUActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainLayout'", LinearLayout.class);
    target.listApps = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'listApps'", RecyclerView.class);
    target.cardListApps = Utils.findRequiredViewAsType(source, R.id.card_list_apps, "field 'cardListApps'", CardView.class);
    target.labelRm = Utils.findRequiredViewAsType(source, R.id.label_rm, "field 'labelRm'", TextView.class);
    target.layoutRm = Utils.findRequiredViewAsType(source, R.id.ad_rm, "field 'layoutRm'", CardView.class);
    target.buttonApps = Utils.findRequiredViewAsType(source, R.id.button_apps, "field 'buttonApps'", Button.class);
    // button_clean needs both a field and a click handler, so it is found once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_clean, "field 'buttonClean' and method 'onClean'");
    target.buttonClean = Utils.castView(view, R.id.button_clean, "field 'buttonClean'", Button.class);
    viewButtonClean = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous debounced
    // click has finished, so a quick double tap calls onClean only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean();
      }
    });
    target.imageCool = Utils.findRequiredViewAsType(source, R.id.image_cool, "field 'imageCool'", ImageView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textCool = Utils.findRequiredViewAsType(source, R.id.text_cool, "field 'textCool'", TextView.class);
    target.textAppsTitle = Utils.findRequiredViewAsType(source, R.id.text_apps_title, "field 'textAppsTitle'", TextView.class);
    target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", FrameLayout.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
    // cpu, junk and ram bind only a click method, so the view is never assigned to the target and
    // is stored only for cleanup.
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
    view = Utils.findRequiredView(source, R.id.ram, "method 'onRam'");
    viewRam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRam();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before the clearing starts, so a second unbind fails the
    // null check instead of running again.
    CPUActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity with no references to these views once
    // unbinding is done.
    target.appBarLayout = null;
    target.toolbar = null;
    target.progressBar = null;
    target.mainLayout = null;
    target.listApps = null;
    target.cardListApps = null;
    target.labelRm = null;
    target.layoutRm = null;
    target.buttonApps = null;
    target.buttonClean = null;
    target.imageCool = null;
    target.layoutStatus = null;
    target.imageStatus = null;
    target.textStatus = null;
    target.textCool = null;
    target.textAppsTitle = null;
    target.layoutOptions = null;
    target.layoutButton = null;
    target.layoutAction = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the activity.
    viewButtonClean.setOnClickListener(null);
    viewButtonClean = null;
    viewCpu.setOnClickListener(null);
    viewCpu = null;
    viewJunk.setOnClickListener(null);
    viewJunk = null;
    viewRam.setOnClickListener(null);
    viewRam = null;
  }
}
