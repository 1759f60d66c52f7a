/*
 * Binds WeekLog items to list rows for an ArrayAdapter-backed list. getView inflates the row
 * layout only when no recycled view is passed in and caches the four child views in a ViewHolder
 * stored as the view's tag. It then sets the check icon from the item's selection flag, a publish
 * marker and its colour from the mark status, and the title and summary texts.
 */
package com.talnevel.app.qky.app.modules.office.log.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.log.WeekLog;

import java.util.List;

public class WeekLogAdapter extends ArrayAdapter<WeekLog> {

	private LayoutInflater mlayoutInflater;
	private Context mContext;
	private Resources mResource;
	private int res;

	/**
	 * resource is the row layout that getView inflates; the list goes to the superclass, and
	 * getItem reads from it.
	 */
	public WeekLogAdapter(Context context, int resource,
			List<WeekLog> goodFriendList) {
		super(context, resource, goodFriendList);
		this.res = resource;
		this.mContext = context;
		this.mResource = mContext.getResources();
		this.mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.name = (TextView) convertView.findViewById(R.id.ab_notice_item_name);
			holder.status = (TextView) convertView.findViewById(R.id.item_log_state_text);
			holder.summery = (TextView) convertView.findViewById(R.id.item_log_summery);
			holder.isSelect = (ImageView) convertView.findViewById(R.id.contact_select_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final WeekLog friend = getItem(position);
		if(friend.isSelect()){
			holder.isSelect.setImageResource(R.drawable.check_on);
		}else{
			holder.isSelect.setImageResource(R.drawable.check_off);
		}
		// Comparing from the literal side tolerates a null mark status. Null, like any value other
		// than "0" or "1", falls to the else branch, which hides the check icon but keeps its
		// space and removes the summary from the layout.
		if("0".equals(friend.getMarkstatus()) || "1".equals(friend.getMarkstatus())){//已发布
			holder.status.setText("(已发布)");
			holder.status.setTextColor(mContext.getResources().getColor(R.color.blue_text));
			holder.isSelect.setVisibility(View.VISIBLE);
			holder.summery.setVisibility(View.VISIBLE);
		}else{//未发布
			holder.status.setText("(缺)");
			holder.status.setTextColor(mContext.getResources().getColor(R.color.red_text));
			holder.isSelect.setVisibility(View.INVISIBLE);
			holder.summery.setVisibility(View.GONE);
			
		}
		// A null or empty title is set to "" so a recycled row does not keep the previous item's
		// text; the summary below follows the same rule.
		if(!TextUtils.isEmpty(friend.getLogtitle())){
			holder.name.setText(friend.getLogtitle());
		}else
		{
			holder.name.setText("");
		}
		if(!TextUtils.isEmpty(friend.getSummarys())){
			holder.summery.setText(friend.getSummarys());
		}else
		{
			holder.summery.setText("");
		}
		return convertView;
	}
}
