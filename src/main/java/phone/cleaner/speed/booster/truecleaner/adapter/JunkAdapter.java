/*
 * Shows storage items with icon, label, formatted size and a checkbox whose state mirrors each
 * item's unchecked flag. Checkbox taps go to the JunkFragment, to its cache handler when mode is 1
 * and to its other handler for any other mode, along with the row position and the new checked
 * state. The adapter itself never changes the items.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.data.StorageItem;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;
import phone.cleaner.speed.booster.truecleaner.fragment.JunkFragment;

public class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<StorageItem> items;

    private JunkFragment fragment;

    private Context context;

    /**
     * Chooses which fragment callback checkbox taps reach: 1 for onCacheItemChecked, anything else
     * for onOtherItemChecked.
     */
    private int mode;

    public JunkAdapter(Context context, JunkFragment fragment, int mode, ArrayList<StorageItem> items) {
        this.items = items;
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        StorageItem item = items.get(position);
        viewHolder.imageLogo.setImageDrawable(item.icon);
        viewHolder.textTitle.setText(item.label);

        // item.size is passed raw, and SizeFormatter turns it into the display text with the help
        // of the context.
        viewHolder.textSize.setText(SizeFormatter.format(context, item.size));
        // The checkbox shows the inverse of item.unchecked, and both branches set it, so a
        // recycled row never carries over the previous item's check.
        if(item.unchecked){
            viewHolder.checkBoxItem.setChecked(false);
        } else {
            viewHolder.checkBoxItem.setChecked(true);

        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.image_logo)
        ImageView imageLogo;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_desc)
        TextView textDesc;
        @BindView(R.id.text_size)
        TextView textSize;
        @BindView(R.id.checkbox_item)
        CheckBox checkBoxItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // The listener is set once per holder and reads getLayoutPosition at tap time, so it
            // reports the row's current position rather than one captured at bind.
            checkBoxItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mode == 1) {
                        // isChecked already holds the new state after the tap, so the fragment
                        // receives the value the user just set.
                        fragment.onCacheItemChecked(getLayoutPosition(), checkBoxItem.isChecked());
                    } else {
                        fragment.onOtherItemChecked(getLayoutPosition(), checkBoxItem.isChecked());
                    }
                }
            });

        }
    }
}
