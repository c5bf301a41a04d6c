/*
 * Connects EndFragment to its view: the constructor copies four required views into the fragment's
 * fields and gives the ram, cpu and junk views debounced listeners that call onRam, onCpu and
 * onJunk. EndFragment.onCreateView gets it from ButterKnife.bind as its Unbinder, and
 * onDestroyView calls unbind to null the fields and remove the listeners.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

/**
 * Binds EndFragment's views and click handlers; unbind() undoes this and may run only once.
 */
public class EndFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a second call.
     */
    private EndFragment target;

    private View viewRam;

    private View viewCpu;

    private View viewJunk;

    public EndFragment_ViewBinding(final EndFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_fragment_end, "field 'layoutRoot'", LinearLayout.class);
        target.cardAdTop = Utils.findRequiredViewAsType(source, R.id.card_ad_top, "field 'cardAdTop'", CardView.class);
        target.buttonApps = Utils.findRequiredViewAsType(source, R.id.button_apps, "field 'buttonApps'", Button.class);
        target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);

        // Clicked views are kept in fields so unbind() can remove their listeners.
        viewRam = Utils.findRequiredView(source, R.id.ram, "method 'onRam'");
        // Debouncing ignores clicks that follow too quickly, so a fast double tap calls onRam
        // once.
        viewRam.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRam();
            }
        });

        viewCpu = Utils.findRequiredView(source, R.id.cpu, "method 'onCpu'");
        viewCpu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCpu();
            }
        });

        viewJunk = Utils.findRequiredView(source, R.id.junk, "method 'onJunk'");
        viewJunk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onJunk();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled before anything else, so a second unbind throws instead of clearing
        // again.
        EndFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.cardAdTop = null;
        target.buttonApps = null;
        target.layoutAction = null;

        viewRam.setOnClickListener(null);
        viewRam = null;
        viewCpu.setOnClickListener(null);
        viewCpu = null;
        viewJunk.setOnClickListener(null);
        viewJunk = null;
    }
}
