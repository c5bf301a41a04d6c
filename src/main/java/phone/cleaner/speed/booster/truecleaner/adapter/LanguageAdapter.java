/*
 * Lists language entries by their description in item_language rows, and reports a tapped entry to
 * the LanguageActivity through onLanguageSelected. Each holder gets one click listener at
 * creation, and that listener looks up its item by the adapter position at tap time.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.LanguageActivity;
import phone.cleaner.speed.booster.truecleaner.data.LabelInfo;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LabelInfo> items;

    private LanguageActivity activity;

    public LanguageAdapter(LanguageActivity activity, ArrayList<LabelInfo> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (items == null ? 0 : items.size());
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
        LabelInfo item = items.get(position);
        // Only desc is shown; the whole LabelInfo goes to the activity on a tap.
        viewHolder.textName.setText(item.desc);

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_name)
        TextView textName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition returns -1 (NO_POSITION) while the row's position is
                        // unknown after a data change, so items.get throws and the catch below
                        // turns the tap into a no-op; an exception thrown inside
                        // onLanguageSelected is swallowed the same way.
                        LabelInfo item = items.get(getAdapterPosition());
                        activity.onLanguageSelected(item);
                    } catch (Exception e) {
                        //ignore
                    }

                }
            });

        }
    }
}
