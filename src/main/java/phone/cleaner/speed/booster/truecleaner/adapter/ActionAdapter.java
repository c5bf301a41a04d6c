/*
 * Declares a RecyclerView adapter whose rows inflate the ad_app_small layout and bind an icon and
 * two text views through ButterKnife. RecyclerView drives it by asking getItemCount, then calling
 * onCreateViewHolder and onBindViewHolder, which hand off to the public inflateViewHolder and
 * bindViewHolder.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.MainActivity;

public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> items;

    private MainActivity activity;


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows and never calls the bind
        // methods.
        return (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders for this adapter.
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built from the activity field, and attachToRoot is false so RecyclerView
        // attaches the row itself while parent still supplies the layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.ad_app_small, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_logo)
        ImageView imageLogo;
        @BindView(R.id.text_title)
        TextView textName;
        @BindView(R.id.text_size)
        TextView textDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }
}
