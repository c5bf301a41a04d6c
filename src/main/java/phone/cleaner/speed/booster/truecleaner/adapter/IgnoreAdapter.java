/*
 * Shows the packages on the ignore list, each with its icon, label and a button that takes it off
 * the list. The ignore set is loaded from AppSettings once in the constructor; a click removes the
 * package from that set, saves the set, and drops the row from the package list passed in. The
 * first row that resolves to an installed app tells the activity to hide its status view.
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
import phone.cleaner.speed.booster.truecleaner.activity.IgnoreListActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.AppSettings;

public class IgnoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package names shown as rows; removeItem shrinks this list in step with each click.
     */
    private ArrayList<String> packages;

    private IgnoreListActivity activity;

    private PackageManager packageManager;

    private HashSet<String> ignoredPackages;

    /**
     * Makes activity.hideStatus run once, on the first successful bind; rows whose package lookup
     * fails never trigger it.
     */
    private boolean firstLoad = true;

    public IgnoreAdapter(IgnoreListActivity activity, ArrayList<String> items) {
        this.packages = items;
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
        this.ignoredPackages = AppSettings.getInstance().getIgnoreList();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (packages != null ? packages.size() : 0);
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
            final String pkg = packages.get(position);
            // The listener is replaced on every bind, before the package lookup, so a recycled row
            // never keeps the previous package's handler.
            viewHolder.buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignoredPackages.remove(pkg);
                    // The whole set is saved after the removal, so the stored list no longer holds
                    // pkg when the row disappears.
                    AppSettings.getInstance().setIgnoreList(ignoredPackages);
                    // position is the value captured at bind time; the range notification in
                    // removeItem rebinds the later rows so their captured positions shift down.
                    removeItem(position);
                    Toast.makeText(activity, activity.getString(R.string.removed), Toast.LENGTH_SHORT).show();
                }
            });
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            viewHolder.imageLogo.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            viewHolder.textTitle.setText(packageManager.getApplicationLabel(applicationInfo));
            if(firstLoad) {
                firstLoad = false;
                activity.hideStatus();
            }
        } catch (Exception e) {
            // A package no longer installed shows its name and the default icon.
            viewHolder.imageLogo.setImageDrawable(packageManager.getDefaultActivityIcon());
            viewHolder.textTitle.setText(packages.get(position));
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
     * Deletes the package at position, animates its row out, then rebinds rows from position on;
     * with 4 packages, removing index 0 leaves 3 and calls notifyItemRangeChanged(0, 3).
     */
    public void removeItem(int position) {
        packages.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, packages.size());
    }
}
