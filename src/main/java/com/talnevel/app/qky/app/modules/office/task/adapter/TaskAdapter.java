/*
 * Binds Task items to list rows. Each row shows a person's avatar and name, the task title, a
 * month-day end date, a badge for overdue state or level, and a progress bar. A row is inflated
 * from the constructor's layout id only when no convertView is passed in. Its child views are
 * cached in a ViewHolder stored as the row's tag, so reused rows skip the lookups. The listtype
 * field, read on each getView call, chooses whether the row shows the task's response user (1) or
 * its user (any other value). One AbImageLoader, configured in the constructor, loads every avatar
 * at up to 160 pixels.
 */
package com.talnevel.app.qky.app.modules.office.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.core.widget.TextProgressBar;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class TaskAdapter extends ArrayAdapter<Task>{

	/**
	 * These are the level codes compared with task.getLevel(). Any other level, including null,
	 * falls through to the last badge branch.
	 */
	private static final String Level_General = "1";
	private static final String Level_Importance = "2";
	
	private int res;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<Task> taskList;
	private AbImageLoader mAbImageLoader = null;
	private Resources mResource = null;
	/**
	 * A value of 1 selects the response-user view; 0 and every other value select the user view.
	 */
	private int listtype = 0;
	
	
	public TaskAdapter(Context context, int resource, List<Task> taskList) {
		super(context, resource, taskList);
		
		this.res = resource;
		this.mContext = context;
		this.mResource = mContext.getResources();
		layoutInflater = LayoutInflater.from(mContext);
		
		mAbImageLoader = new AbImageLoader(mContext);
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.default_user);
		mAbImageLoader.setErrorImage(R.drawable.default_user);
		mAbImageLoader.setEmptyImage(R.drawable.default_user);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only freshly inflated rows get their progress bar colours set here; reused rows keep
		// them from that first setup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.titleTextView = (TextView) convertView.findViewById(2131232650);
			holder.importanceImageView = (TextView) convertView.findViewById(R.id.icon_importance);
			holder.endTimeTextView = (TextView) convertView.findViewById(R.id.time_label);
			holder.processBar = (TextProgressBar) convertView.findViewById(R.id.process_bar);
			holder.processBar.setFillColor(mResource
					.getColor(R.color.task_progress_top_color));
			holder.processBar.setPathBorderColor(mResource
					.getColor(R.color.task_progress_back_color));
			holder.processBar.setPathColor(mResource
					.getColor(R.color.task_progress_back_color));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Task task = getItem(position);
		if (task != null) {
			// Each branch sets both avatar and name, including on a null person, so a reused row
			// never shows the previous task's person.
			switch (listtype) {
			case 1:
	
				if (task.getResponseuser() != null) {
					mAbImageLoader.display(holder.avatar, task.getResponseuser().getUserhead_160());
					holder.name.setText("责任人： " + task.getResponseuser().getUser_name());
				} else {
					// This uses default_photo directly, while the loader's loading, error and
					// empty placeholders all use default_user.
					holder.avatar.setImageResource(R.drawable.default_photo);
					holder.name.setText("");
				}
				
				break;
				
			default:
				
				if (task.getUser() != null) {
					mAbImageLoader.display(holder.avatar, task.getUser().getUserhead_160());
					holder.name.setText("分配人： " + task.getUser().getUser_name());
				} else {
					holder.avatar.setImageResource(R.drawable.default_photo);
					holder.name.setText("");
				}
				
				break;
			}
			
			
			// Clearing the title on null matters because the row may be a reused one still holding
			// another task's title.
			if (task.getDuty_title() != null) {
				holder.titleTextView.setText(task.getDuty_title());
			} else {
				holder.titleTextView.setText("");
			}
			
			
			String endTime = task.getEndtime();
			String isOutOfDateString = task.getIsoutofdate();
			
			// Only the exact string "1" counts as out of date; null or any other value gives
			// false.
			boolean isOutOfDate = "1".equals(isOutOfDateString);
			
			String temp = "";
			try {
				// For "yyyy-MM-dd HH:mm" this keeps "MM-dd". A null or shorter value throws, is
				// caught and clears the label, so a reused row does not keep its earlier date.
				temp = endTime.substring(5, 10);
				holder.endTimeTextView.setText(temp);
			} catch (Exception e) {
				e.printStackTrace();
				holder.endTimeTextView.setText("");
			}
			
			// The overdue badge wins only when both the out-of-date and finish flags are "1".
			// Otherwise level "2" comes before "1", and any other level gets the fourth label with
			// the overdue icon.
			if (isOutOfDate && "1".equals(task.getIsfinish())) {
				holder.importanceImageView.setText("逾期");
				holder.importanceImageView.setBackgroundResource(R.drawable.icon_overdue);
				
			} else if (Level_Importance.equals(task.getLevel())) {
				holder.importanceImageView.setText("重要");
				holder.importanceImageView.setBackgroundResource(R.drawable.icon_important);
				
			} else if (Level_General.equals(task.getLevel())) {
				holder.importanceImageView.setText("一般");
				holder.importanceImageView.setBackgroundResource(R.drawable.icon_normal);
				
			} else {
				holder.importanceImageView.setText("紧急");
				holder.importanceImageView.setBackgroundResource(R.drawable.icon_overdue);
				
			}
			
			// Integer.parseInt throws NumberFormatException for null or non-numeric text, so that
			// progress shows 0. For example, "45" gives 45.
			try {
				holder.processBar.setProgress(Integer.parseInt(task.getProgress()));
			} catch (NumberFormatException e) {
				holder.processBar.setProgress(0);
			}
			
		}
		
		return convertView;
	}

	public int getListtype() {
		return listtype;
	}

	/**
	 * This value is only read in getView, so rows already on screen keep their earlier person
	 * until they are bound again.
	 */
	public void setListtype(int listtype) {
		this.listtype = listtype;
	}

}
