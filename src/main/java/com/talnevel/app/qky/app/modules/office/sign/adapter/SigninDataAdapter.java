package com.talnevel.app.qky.app.modules.office.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.sign.SigninData;

import java.util.List;

/**
 * Lists sign-in days, showing each date as year, month and day in Chinese plus a weekday character
 * taken from dayofweek.
 */
public class SigninDataAdapter extends BaseAdapter{
	
	private List<SigninData> list;
	private LayoutInflater mlayoutInflater;
	private Context mContext;
	public SigninDataAdapter(Context context, List<SigninData> list){
		mContext = context;
		// The caller's list is kept by reference; getCount and getItem read it directly.
		this.list =list;
		mlayoutInflater = LayoutInflater.from(mContext);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SigninDataViewHolder signinDataViewHolder = null;
		// A new row gets its holder here; a recycled row reuses the holder stored in its tag.
		if (convertView==null) {
			signinDataViewHolder = new SigninDataViewHolder(SigninDataAdapter.this);
			convertView = mlayoutInflater.inflate(R.layout.adapter_sign_data_item, null);
			signinDataViewHolder.mSignData = (TextView)convertView.findViewById(R.id.sign_title_time);
			signinDataViewHolder.mSignWeek = (TextView)convertView.findViewById(R.id.sign_title_date);
			convertView.setTag(signinDataViewHolder);
		}else {
			signinDataViewHolder = (SigninDataViewHolder)convertView.getTag();
		}
		//dayofweek---> 1~7 对应 星期一~星期日
		SigninData signindata = (SigninData)getItem(position);
		if (signindata!=null) {
			String date = signindata.getDate();
			// The date is cut by position: characters 0-3, 5-6 and 8-9 of "yyyy-MM-dd" become
			// year年month月day日. A string shorter than 10 characters throws
			// StringIndexOutOfBoundsException.
			if (!TextUtils.isEmpty(signindata.getDate())) {
				String year =  date.substring(0, 4);
				String month = date.substring(5, 7);
				String day = date.substring(8, 10);
				String signDate = year+"年"+month+"月"+day+"日";
				signinDataViewHolder.mSignData.setText(signDate);
			}else {
				signinDataViewHolder.mSignData.setText(" ");
			}
			// "1" to "7" map to Monday through Sunday. Any other non-empty value matches no
			// branch, so a recycled row keeps its earlier weekday.
			if (!TextUtils.isEmpty(signindata.getDayofweek())) {
				if ("1".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("一");
				}else if ("2".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("二");
				}else if ("3".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("三");
				}else if ("4".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("四");
				}else if ("5".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("五");
				}else if ("6".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("六");
				}else if ("7".equals(signindata.getDayofweek())) {
					signinDataViewHolder.mSignWeek.setText("日");
				}
			}else {
				// A blank space, not empty text, replaces the weekday when none is given.
				signinDataViewHolder.mSignWeek.setText(" ");
			}
			
		}
		
		return convertView;
	}
}
