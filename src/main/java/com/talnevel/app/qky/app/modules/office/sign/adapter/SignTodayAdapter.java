/*
 * Shows today's sign records, one row each. A row shows the sign time cut from qdtime, the
 * address, and a label with backgrounds chosen from the pair of qd and qdstatus. A connector line
 * in each row is hidden for the second row and when the list has a single entry. Each row's views
 * are cached in a SignTodayViewHolder stored in the view tag, so every bind must reset anything an
 * earlier row could have changed.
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

public class SignTodayAdapter extends BaseAdapter{
	
	private LayoutInflater mlayoutInflater;
	private Context mContext;
	private List<SignList> list;
	/**
	 * Holds the overtime of the row bound most recently; a failed parse leaves the previous row's
	 * value.
	 */
	long overTime = 0;
	public SignTodayAdapter(Context context, List<SignList> list){
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignTodayViewHolder signTodayViewHolder = null;
		if (convertView==null) {
			signTodayViewHolder = new SignTodayViewHolder(SignTodayAdapter.this);
			convertView = mlayoutInflater.inflate(R.layout.adapter_sign_today_layout, null);
			signTodayViewHolder.signLine = (RelativeLayout)convertView.findViewById(R.id.sign_today_line);
			signTodayViewHolder.signBack = (LinearLayout)convertView.findViewById(R.id.sign_today_back);
			signTodayViewHolder.signTimeStste	  = (TextView)convertView.findViewById(R.id.tv_sign_time_state);
			signTodayViewHolder.signTime   = (TextView)convertView.findViewById(R.id.tv_sign_time);
			signTodayViewHolder.signAddress   = (TextView)convertView.findViewById(R.id.tv_sign_address);
			signTodayViewHolder.signState     = (TextView)convertView.findViewById(R.id.tv_sign_state);
			signTodayViewHolder.signLinearTwo = (LinearLayout)convertView.findViewById(R.id.sign_linear_two);
			convertView.setTag(signTodayViewHolder);
		}else {
			signTodayViewHolder = (SignTodayViewHolder)convertView.getTag();
		}
		// The position test comes first. With three items, rows 0 and 2 show the line and row 1
		// hides it; with one item, row 0 hides it.
		if(position  == 1){
			signTodayViewHolder.signLine.setVisibility(View.GONE);
		}else if(list.size() == 1){
			signTodayViewHolder.signLine.setVisibility(View.GONE);
		}else{
			signTodayViewHolder.signLine.setVisibility(View.VISIBLE);
		}
		SignList signdatalist = (SignList) getItem(position);
		if (signdatalist!=null) {
			// A missing or non-numeric overtime is ignored.
			try {
				overTime = Long.parseLong(signdatalist.getOvertime());
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(signdatalist.getQdtime())) {
				// Characters 11-15 of qdtime are taken as HH:mm, as in "yyyy-MM-dd HH:mm:ss".
				// Shorter strings throw StringIndexOutOfBoundsException.
				String time = signdatalist.getQdtime().substring(11, 16);
				signTodayViewHolder.signTime.setText(time);
			} else {
				signTodayViewHolder.signTime.setText(" ");
			}
			
			if (!TextUtils.isEmpty(signdatalist.getQdaddress())) {
				signTodayViewHolder.signAddress.setText(signdatalist.getQdaddress());
			} else {
				signTodayViewHolder.signAddress.setText(" ");
			}
			//qd---> 0下班签到 1上班签到   判断是上班还是下班(可能是早退 迟到等等)
			//qdstatus---> 0正常签到 1迟到早退 3没排班
			signTodayViewHolder.signState.setText(" ");
			// The state text and second line are reset on every bind, so a recycled "3" row does
			// not pass on its hidden line or no-schedule text.
			signTodayViewHolder.signLinearTwo.setVisibility(View.VISIBLE);
			// Only the six listed qd/qdstatus pairs set the label. Any other pair, such as
			// qdstatus "2" or a null, leaves the label text and backgrounds from the row's
			// previous use or from the layout.
			if("1".equals(signdatalist.getQd()) && "0".equals(signdatalist.getQdstatus())){
				//上班(正常)
				signTodayViewHolder.signTimeStste.setText("上班");
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_icon_above);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_above_back);
			}else if("1".equals(signdatalist.getQd()) && "1".equals(signdatalist.getQdstatus())){
				//迟到
				signTodayViewHolder.signTimeStste.setText("迟到");
				// Late arrival and early leave share the same drawables; only the label text tells
				// them apart.
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_all_bg_listview_head_item_late);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_bg_listview_content_late);
			}else if("1".equals(signdatalist.getQd()) && "3".equals(signdatalist.getQdstatus())){
				//上班(没有排班)
				signTodayViewHolder.signTimeStste.setText("上班");
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_icon_above);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_above_back);
				// Only the qdstatus "3" branches change signState and signLinearTwo from their reset
				// values. INVISIBLE hides the second line but keeps its space in the layout.
				signTodayViewHolder.signState.setText(R.string.no_sign_range);
				signTodayViewHolder.signLinearTwo.setVisibility(View.INVISIBLE);
			}else if("0".equals(signdatalist.getQd()) && "0".equals(signdatalist.getQdstatus())){
				//下班（正常）
				signTodayViewHolder.signTimeStste.setText("下班");
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_icon_below);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_below_back);
			}else if("0".equals(signdatalist.getQd()) && "1".equals(signdatalist.getQdstatus())){
				//早退
				signTodayViewHolder.signTimeStste.setText("早退");
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_all_bg_listview_head_item_late);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_bg_listview_content_late);
			}else if("0".equals(signdatalist.getQd()) && "3".equals(signdatalist.getQdstatus())){
				//下班（没有排班）
				signTodayViewHolder.signTimeStste.setText("下班");
				signTodayViewHolder.signTimeStste.setBackgroundResource(R.drawable.sign_icon_below);
				signTodayViewHolder.signBack.setBackgroundResource(R.drawable.sign_all_below_back);
				// This matches the sign-in "3" case: the no-schedule text is shown and the second
				// line is hidden without giving up its space.
				signTodayViewHolder.signState.setText(R.string.no_sign_range);
				signTodayViewHolder.signLinearTwo.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
