package com.talnevel.app.qky.app.modules.office.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.messages.Information;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.List;

/**
 * 通知列表
 */
public class InformationAdapter extends ArrayAdapter<Information> {
	/**
	 * List adapter for notices. Rows are recycled through a ViewHolder kept in each row's tag, so
	 * child views are looked up once per inflated row.
	 */
	private Context mContext;
	private int res;
	private QKYApplication mQkyApplication;
	private LayoutInflater mlayoutInflater;
	private String mSysid;
	public InformationAdapter(Context context, int textViewResourceId,
			List<Information> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		this.mContext = context;
		this.mQkyApplication = (QKYApplication) context.getApplicationContext();
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			viewholder.informationName = (TextView) convertView
					.findViewById(R.id.informationName);
			viewholder.informationTime = (TextView) convertView
					.findViewById(R.id.informationTime);
			viewholder.informationinform = (TextView) convertView
					.findViewById(R.id.informationinform);
			viewholder.InformationIcon = (ImageView) convertView
					.findViewById(R.id.InformationIcon);
			viewholder.InformationIsread = (ImageView) convertView
					.findViewById(R.id.isread_img);
			viewholder.typeImage = (ImageView) convertView
					.findViewById(R.id.work_type_image);
			// The holder is stored on the row so later calls with this convertView skip the
			// findViewById lookups.
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
			Information include = getItem(position);
			if(include != null) {
				String time = include.getCreatetime();
				// Each text field is set on both branches because a recycled row still holds the
				// previous item's values. Leaving out the empty branch would show stale text.
				if(!TextUtils.isEmpty(time)) {
					viewholder.informationTime.setText(DateUtils.formatDate(time));
				}else {
					viewholder.informationTime.setText("");
				}
				
				if(!TextUtils.isEmpty(include.getDesc())) {
					viewholder.informationinform.setText(include.getDesc());
				}else {
					viewholder.informationinform.setText("");
				}
				
				if(!TextUtils.isEmpty(include.getTitle())) {
					viewholder.informationName.setText(include.getTitle());
				}else {
					viewholder.informationName.setText("");
				}
				// Only "0" shows the unread badge. Any other value, empty or null, hides it.
				// INVISIBLE keeps the badge's space, so rows stay aligned.
				if(!TextUtils.isEmpty(include.getIsread())) {
					if("0".equals(include.getIsread())){
						viewholder.InformationIsread.setVisibility(View.VISIBLE);
						viewholder.InformationIsread.setImageResource(R.drawable.knowledge_unread);
					}else {
						viewholder.InformationIsread.setVisibility(View.INVISIBLE);
					}
				}else {
					viewholder.InformationIsread.setVisibility(View.INVISIBLE);
				}
				if(!TextUtils.isEmpty(include.getNotetype())) {
					// Fills the application-wide identity cache from the database on first use, so
					// later rows and other screens reuse it.
					if(mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
						mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
					}
					// Known notetype codes get their own icon. Any other non-empty code falls back
					// to the notice icon.
					if("18".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_mood_icon);
					}else if("21".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_planactivity_icon);
					}else if("24".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_task_icon);
					}else if("2301".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_plan_icon);
					}else if("2303".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_office_icon);
					}else if("2305".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_report_icon);
					}else if("2311".equals(include.getNotetype())) {
						viewholder.typeImage.setImageResource(R.drawable.message_ok_icon);
					}else {
						viewholder.typeImage.setImageResource(R.drawable.message_notice_icon);
					}
				}
			}
		return convertView;
	}

	/**
	 * Child views of one inflated row, filled once when the row is created.
	 */
	class ViewHolder {
		TextView informationName;
		TextView informationTime;
		TextView informationinform;
		ImageView InformationIcon;
		ImageView InformationIsread;
		ImageView typeImage;
	}

}
