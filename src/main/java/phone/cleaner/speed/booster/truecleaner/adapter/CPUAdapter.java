/*
 * Shows a list of package names as list_item_cpu rows carrying the matching app icon and label,
 * resolved at bind time through the activity's PackageManager. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to inflateViewHolder and bindViewHolder.
 */
package phone.cleaner.speed.booster.truecleaner.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.CPUActivity;

public class CPUAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package names, one per row; the adapter reads them but never changes the list.
     */
    private ArrayList<String> items;

    private CPUActivity activity;

    private PackageManager packageManager;

    /**
     * Starts true and is set to false by the first row that binds without an exception.
     */
    private boolean firstLoad = true;

    public CPUAdapter(CPUActivity activity, ArrayList<String> items) {
        this.items = items;
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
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
        try {
            String pkg = items.get(position);
            // Flag 0 asks for no extra data; a name that is not installed makes getApplicationInfo
            // throw, which ends the bind before the icon and title are set.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            viewHolder.imageLogo.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            viewHolder.textTitle.setText(packageManager.getApplicationLabel(applicationInfo));
            if(firstLoad) {
                firstLoad = false;
            }
        } catch (Exception e) {
            // A failed lookup is only logged, so the row keeps its previous or layout-default icon
            // and title.
            Log.d("", "onBindViewHolder e " + e.getMessage());
        }
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_cpu, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image_logo)
        ImageView imageLogo;
        @BindView(R.id.text_title)
        TextView textTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

}
