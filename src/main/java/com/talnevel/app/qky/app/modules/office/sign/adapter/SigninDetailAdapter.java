/*
 * Shows SignList check-in records as list rows, reusing recycled rows through a
 * SigninDetailViewHolder kept in each row's tag. getView fetches the record by position and sets
 * the connecting line's visibility. It then picks a label and backgrounds from qd, qdstatus and
 * the parsed overtime, and fills in the time cut from qdtime and the address. The list passed to
 * the constructor is stored as is, so every call reads its current contents.
 */
package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.sign.SignList;

import java.util.List;

/*
 * 签到、签退 
 */
public class SigninDetailAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<SignList> mSignList;
    // 存储加班状态
	long overTime = 0;
	public SigninDetailAdapter(Context context, List<SignList> siginList) {
		mContext = context;
		mSignList = siginList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mSignList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSignList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SigninDetailViewHolder mSigninViewHolder;
		// With no recycled row, inflate one, look up its views once and store them in the tag;
		// otherwise take the holder back from the tag.
		if (convertView == null) {
			mSigninViewHolder = new SigninDetailViewHolder(this);
			// Inflated without a parent, which is why the method suppresses the InflateParams lint
			// warning.
			convertView = mLayoutInflater
					.inflate(R.layout.qky_app_sign_list_item, null);
			mSigninViewHolder.signLine = (RelativeLayout) convertView
					.findViewById(R.id.signin_state_view);
			mSigninViewHolder.signTimeStste = (TextView) convertView
					.findViewById(R.id.signin_stste);
			mSigninViewHolder.signBack = (LinearLayout) convertView
					.findViewById(R.id.signin_back);
			mSigninViewHolder.signTime = (TextView) convertView
					.findViewById(R.id.signin_time);
			mSigninViewHolder.signAddress = (TextView) convertView
					.findViewById(R.id.signin_address);
			convertView.setTag(mSigninViewHolder);
		} else {
			mSigninViewHolder = (SigninDetailViewHolder) convertView.getTag();
		}
		//第二条隐藏连接线
		if (position == 1) {
			// Every branch sets the visibility because a recycled row keeps its last state; in a
			// three-item list, positions 0 and 2 show the line and position 1 hides it.
			mSigninViewHolder.signLine.setVisibility(View.GONE);
		} else {
			if(mSignList.size()==1){//长度为1隐藏中间连接线
				mSigninViewHolder.signLine.setVisibility(View.GONE);
			}else{
				mSigninViewHolder.signLine.setVisibility(View.VISIBLE);
			}
		}

		SignList mSigninList = (SignList) getItem(position);
		if (null != mSigninList) {
			// Reset first so the previous row's value can't carry over; a null or non-numeric
			// overtime makes parseLong throw, which is ignored, leaving 0.
			overTime = 0;
			try {
				overTime = Long.parseLong(mSigninList.getOvertime());
			} catch (Exception e) {
			}
			//正常上班
			if ("1".equals(mSigninList.getQd())
					&& "0".equals(mSigninList.getQdstatus())) {
				mSigninViewHolder.signTimeStste.setText("上班");
				mSigninViewHolder.signTimeStste
						.setBackgroundResource(R.drawable.qky_app_signin_on);
				mSigninViewHolder.signBack
						.setBackgroundResource(R.drawable.qky_app_signin_left_time);
			} //迟到
			else if ("1".equals(mSigninList.getQd())
					&& "1".equals(mSigninList.getQdstatus())) {
				mSigninViewHolder.signTimeStste.setText("迟到");
				mSigninViewHolder.signTimeStste
						.setBackgroundResource(R.drawable.qky_app_sign_detail_late);
				mSigninViewHolder.signBack
						.setBackgroundResource(R.drawable.qky_app_sign_detail_late_left);
			} //正常下班并且不是加班
			else if ("0".equals(mSigninList.getQd()) &&0==overTime) {
				// Needs qd "0" and an overtime of 0; qd "0" with overtime "30" parses to 30 and
				// falls to the last branch.
				mSigninViewHolder.signTimeStste.setText("下班");
				mSigninViewHolder.signTimeStste
						.setBackgroundResource(R.drawable.qky_app_signin_off);
				mSigninViewHolder.signBack
						.setBackgroundResource(R.drawable.qky_app_signin_right_time);
			} else {
				// Any other mix, such as qd "1" with qdstatus "2", clears the label and, via
				// resource 0, both backgrounds, so a recycled row keeps none of its old state.
				mSigninViewHolder.signTimeStste.setText(" ");
				mSigninViewHolder.signTimeStste.setBackgroundResource(0);
				mSigninViewHolder.signBack.setBackgroundResource(0);
			}

			if (!TextUtils.isEmpty(mSigninList.getQdtime())) {
				
				// Takes characters 11 to 15, the HH:mm part of a value laid out as yyyy-MM-dd
				// HH:mm:ss; a string shorter than 16 characters makes substring throw.
				mSigninViewHolder.signTime.setText(mSigninList.getQdtime().
						substring(11, 16));
			} else {
				// Blank text is still set so a recycled row never shows the previous record's
				// time; the address below follows the same rule.
				mSigninViewHolder.signTime.setText(" ");
			}

			if (!TextUtils.isEmpty(mSigninList.getQdaddress())) {
				mSigninViewHolder.signAddress.setText(mSigninList.getQdaddress());
			} else {
				mSigninViewHolder.signAddress.setText(" ");
			}

		}
		return convertView;
	}
}
