/*
 * Connects a JunkFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that call the fragment's handlers: clean, the three checkbox handlers and the three
 * section-layout handlers. Every view that gets a listener is also kept in a field here, so unbind
 * can detach those listeners later. unbind clears the fragment's view fields and the listeners,
 * and calling it a second time throws IllegalStateException.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.cleaner.speed.booster.truecleaner.R;

public class JunkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses null as its marker that the bindings are already
     * cleared.
     */
    private JunkFragment target;

    /**
     * These views are kept only so unbind can remove their listeners; the three layout views have
     * no matching field in the fragment.
     */
    private View cleanButtonView;
    private View cacheCheckView;
    private View otherCheckView;
    private View memoryCheckView;
    private View cacheLayout;
    private View memoryLayout;
    private View otherLayout;

    public JunkFragment_ViewBinding(final JunkFragment target, View view) {
        this.target = target;

        // findRequiredView throws when the id is absent from the layout, and this description
        // names the field and method in that error message.
        View view2 = Utils.findRequiredView(view, R.id.button_clean, "field 'buttonClean' and method 'clean'");
        // castView fails with a message naming the field if the view found under this id is not a
        // Button.
        target.buttonClean = Utils.castView(view2, R.id.button_clean, "field 'buttonClean'", Button.class);
        cleanButtonView = view2;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a fast double tap calls clean() only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clean();
            }
        });
        target.labelTopAd = Utils.findRequiredViewAsType(view, R.id.label_top_ad, "field 'labelTopAd'", TextView.class);
        target.cardTopAd = Utils.findRequiredViewAsType(view, R.id.card_top_ad, "field 'cardTopAd'", CardView.class);
        target.textCache = Utils.findRequiredViewAsType(view, R.id.text_cache, "field 'textCache'", TextView.class);
        target.imageCache = Utils.findRequiredViewAsType(view, R.id.image_cache, "field 'imageCache'", ImageView.class);
        target.textCacheSize = Utils.findRequiredViewAsType(view, R.id.text_cache_size, "field 'textCacheSize'", TextView.class);
        target.progressCache = Utils.findRequiredViewAsType(view, R.id.progressbar_cache, "field 'progressCache'", ProgressBar.class);

        // A click listener on the checkbox runs the handler only for user taps; a programmatic
        // setChecked does not call onCheckBoxCache.
        view2 = Utils.findRequiredView(view, R.id.checkbox_cache, "field 'checkCache' and method 'onCheckBoxCache'");
        target.checkCache = Utils.castView(view2, R.id.checkbox_cache, "field 'checkCache'", CheckBox.class);
        cacheCheckView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckBoxCache();
            }
        });
        target.listCache = Utils.findRequiredViewAsType(view, R.id.list_cache, "field 'listCache'", RecyclerView.class);
        target.textOther = Utils.findRequiredViewAsType(view, R.id.text_other, "field 'textOther'", TextView.class);
        target.imageOther = Utils.findRequiredViewAsType(view, R.id.image_other, "field 'imageOther'", ImageView.class);
        target.textOtherSize = Utils.findRequiredViewAsType(view, R.id.text_other_size, "field 'textOtherSize'", TextView.class);
        target.progressOther = Utils.findRequiredViewAsType(view, R.id.progressbar_other, "field 'progressOther'", ProgressBar.class);

        view2 = Utils.findRequiredView(view, R.id.checkbox_other, "field 'checkOther' and method 'onCheckBoxOther'");
        target.checkOther = Utils.castView(view2, R.id.checkbox_other, "field 'checkOther'", CheckBox.class);
        otherCheckView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckBoxOther();
            }
        });
        target.listOther = Utils.findRequiredViewAsType(view, R.id.list_other, "field 'listOther'", RecyclerView.class);
        target.textMemory = Utils.findRequiredViewAsType(view, R.id.text_memory, "field 'textMemory'", TextView.class);
        target.imageMemory = Utils.findRequiredViewAsType(view, R.id.image_memory, "field 'imageMemory'", ImageView.class);
        target.textMemorySize = Utils.findRequiredViewAsType(view, R.id.text_memory_size, "field 'textMemorySize'", TextView.class);
        target.progressMemory = Utils.findRequiredViewAsType(view, R.id.progressbar_memory, "field 'progressMemory'", ProgressBar.class);

        view2 = Utils.findRequiredView(view, R.id.checkbox_memory, "field 'checkMemory' and method 'onCheckBoxMemory'");
        target.checkMemory = Utils.castView(view2, R.id.checkbox_memory, "field 'checkMemory'", CheckBox.class);
        memoryCheckView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckBoxMemory();
            }
        });
        target.listMemory = Utils.findRequiredViewAsType(view, R.id.list_memory, "field 'listMemory'", RecyclerView.class);

        // The section rows are bound only to a method, so the view goes into this object's field
        // and not into the fragment.
        view2 = Utils.findRequiredView(view, R.id.layout_cache, "method 'onCache'");
        cacheLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCache();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.layout_memory, "method 'onMemory'");
        memoryLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMemory();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.layout_other, "method 'onOther'");
        otherLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOther();
            }
        });
    }

    @Override
    public void unbind() {
        JunkFragment target = this.target;
        // A second unbind, or an unbind on a binding that was already cleared, fails here before
        // anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means any later call hits the guard above.
        this.target = null;

        // After this point, fragment code that reads these fields sees null, so it must not touch
        // them once the view has been unbound.
        target.buttonClean = null;
        target.labelTopAd = null;
        target.cardTopAd = null;
        target.textCache = null;
        target.imageCache = null;
        target.textCacheSize = null;
        target.progressCache = null;
        target.checkCache = null;
        target.listCache = null;
        target.textOther = null;
        target.imageOther = null;
        target.textOtherSize = null;
        target.progressOther = null;
        target.checkOther = null;
        target.listOther = null;
        target.textMemory = null;
        target.imageMemory = null;
        target.textMemorySize = null;
        target.progressMemory = null;
        target.checkMemory = null;
        target.listMemory = null;

        // Each anonymous listener captures the fragment, so removing the listeners drops the
        // views' references to it.
        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
        cacheCheckView.setOnClickListener(null);
        cacheCheckView = null;
        otherCheckView.setOnClickListener(null);
        otherCheckView = null;
        memoryCheckView.setOnClickListener(null);
        memoryCheckView = null;
        cacheLayout.setOnClickListener(null);
        cacheLayout = null;
        memoryLayout.setOnClickListener(null);
        memoryLayout = null;
        otherLayout.setOnClickListener(null);
        otherLayout = null;
    }
}
