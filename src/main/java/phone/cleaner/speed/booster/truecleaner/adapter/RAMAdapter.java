/*
 * Shows one row per CacheItem, with icon, label, formatted size and a checkbox, inflating
 * list_item_app for each new holder. RecyclerView calls onCreateViewHolder and then
 * onBindViewHolder, which casts the holder to the inner ViewHolder and hands off to bindItem.
 * Checkbox clicks go back out through the StateListener with the row position and the new checked
 * state. Any change to the items is left to that listener.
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
import phone.cleaner.speed.booster.truecleaner.callback.StateListener;
import phone.cleaner.speed.booster.truecleaner.data.CacheItem;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

/**
 * Lists running apps as CacheItem rows. A row's checkbox is checked unless the item is unchecked,
 * and unchecked items are the ones the boost skips.
 */
public class RAMAdapter extends RecyclerView.Adapter {

	private ArrayList<CacheItem> items;
	private boolean firstLoad = true;
	private StateListener listener;
	private Context context;
	
	public RAMAdapter(Context context, StateListener listener, ArrayList<CacheItem> items){
		this.items = items;
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public int getItemCount(){
		// A null list shows zero rows instead of throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ViewHolder)holder, position);		
	}
	
	public void bindItem(ViewHolder holder, int position){

		holder.layoutItem.setVisibility(View.VISIBLE);

		CacheItem item = items.get(position);
		holder.imageLogo.setImageDrawable(item.icon);

		holder.textTitle.setText(item.label);
		holder.textSize.setText(SizeFormatter.format(context, item.size));
		// Checked means the app will be boosted. Unchecked marks ignore-list apps that RamBoostTask
		// leaves running.
		if(item.unchecked){
			// Both branches set the box, because a recycled holder still shows the state of the
			// row it last displayed.
			holder.checkBoxItem.setChecked(false);
		}else{
			holder.checkBoxItem.setChecked(true);
		}
		if(firstLoad){
			firstLoad = false;
		}
	}
	
	public ViewHolder newViewHolder(ViewGroup parent, int viewType){

		// Passing parent with attachToRoot false gives the row its layout params from the parent
		// without attaching it, and RecyclerView attaches it later.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Non-static, so the click handler can reach the adapter's listener.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{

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
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);

			// The listener gets the checked state after the click toggled it. The adapter never
			// changes item.unchecked here.
			checkBoxItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition gives the row's current index, which can differ from the
					// index it was bound at once the list has changed.
					listener.onStateChanged(getLayoutPosition(), checkBoxItem.isChecked());
				}
			});
		}
	}
}
