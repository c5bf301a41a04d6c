/*
 * Lists installed applications, each with its icon, label and an add button that puts the package
 * into the ignore list kept by AppSettings. The ignore set is loaded once in the constructor;
 * every click adds to that same in-memory set, saves the whole set back, then drops the row from
 * the list passed in so the app leaves the screen. Icon and label are resolved at bind time
 * through the activity's PackageManager.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.AppActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

public class AppAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ApplicationInfo> apps;

    private AppActivity activity;

    private PackageManager packageManager;

    /**
     * Ignore set held for the adapter's lifetime; each add click mutates it and saves it whole.
     */
    private HashSet<String> ignoredPackages;

    public AppAddAdapter(AppActivity activity, ArrayList<ApplicationInfo> items) {
        this.apps = items;
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
        this.ignoredPackages = AppSettings.getInstance().getIgnoreList();
    }

    @Override
    public int getItemCount() {
        return (apps != null ? apps.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // position is final because the click listener below captures it, along with app and
            // label, for the removal and the toast.
            final ApplicationInfo app = apps.get(position);
            viewHolder.imageLogo.setImageDrawable(packageManager.getApplicationIcon(app));
            final CharSequence label = packageManager.getApplicationLabel(app);
            viewHolder.textTitle.setText(label);
            viewHolder.buttonAction.setText(activity.getString(R.string.add));
            viewHolder.buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignoredPackages.add(app.packageName);
                    // The set is saved before the row is removed, so the stored list already holds
                    // the package by the time the list shrinks.
                    AppSettings.getInstance().setIgnoreList(ignoredPackages);
                    removeItem(position);
                    Toast.makeText(activity, activity.getString(R.string.ignored, label), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            //ignore
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.ignore_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image_logo)
        ImageView imageLogo;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.button_action)
        Button buttonAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Removes the app from the backing list, then tells RecyclerView to animate its row out and
     * rebind every row from position onward, so the rows below pick up their new positions; for
     * example removing index 1 of 5 leaves 4 apps and calls notifyItemRangeChanged(1, 4).
     */
    public void removeItem(int position) {
        apps.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, apps.size());
    }
}
