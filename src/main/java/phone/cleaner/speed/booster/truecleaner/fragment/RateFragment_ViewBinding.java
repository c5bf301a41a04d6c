/*
 * Binds RateFragment's message TextView and routes debounced clicks on the later and rate-us
 * buttons to onLater and onRateUs. Both button views are kept so unbind can detach their
 * listeners. unbind may run once; a second call throws IllegalStateException.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class RateFragment_ViewBinding implements Unbinder {
    private RateFragment target;

    private View laterButtonView;
    private View rateUsButtonView;

    public RateFragment_ViewBinding(final RateFragment target, View view) {
        this.target = target;

        // Only the message has a field in the fragment; the buttons are looked up just to attach
        // their listeners.
        target.textMsg = Utils.findRequiredViewAsType(view, R.id.text_message, "field 'textMsg'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.button_later, "method 'onLater'");
        laterButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLater();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.button_rate_us, "method 'onRateUs'");
        rateUsButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateUs();
            }
        });
    }

    @Override
    public void unbind() {
        RateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the views means a repeated unbind fails at the guard.
        this.target = null;

        target.textMsg = null;

        // Removing the listeners drops the captured reference to the fragment.
        laterButtonView.setOnClickListener(null);
        laterButtonView = null;
        rateUsButtonView.setOnClickListener(null);
        rateUsButtonView = null;
    }
}
