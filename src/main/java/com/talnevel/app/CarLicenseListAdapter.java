/*
 * Turns the list activity's license records into rows that show creation time, plate number and a
 * status label whose text and colour come from applyStatus and approveStatus. The list starts
 * empty and is replaced as a whole by refreshListView, which CarLicenseListTask calls with the
 * activity's records list after each page load.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.CarLicenseModel;

import java.util.ArrayList;
import java.util.List;

class CarLicenseListAdapter extends BaseAdapter {
	
	final CarLicenseListActivity activity;
	
	CarLicenseListAdapter(CarLicenseListActivity inActivity) {
		this.activity = inActivity;
	}

	/**
	 * After refreshListView this is the same list object as activity.records, not a copy, so
	 * clearing or appending to records changes what getCount reports.
	 */
	private List<CarLicenseModel> items = new ArrayList<CarLicenseModel>();

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so rows can only be identified by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; every branch below sets both the status and the queue text, so
		// a reused row never keeps an earlier record's values.
		if(convertView == null){
        	convertView = this.activity.getLayoutInflater().inflate(R.layout.car_license_list_item, null);
        }
		
		TextView listTime = (TextView)convertView.findViewById(R.id.list_time);
		TextView listStatus = (TextView)convertView.findViewById(R.id.list_status);
		TextView listNumber = (TextView)convertView.findViewById(R.id.list_number);
		TextView listQueue = (TextView)convertView.findViewById(R.id.list_queue);
		
		listTime.setText(this.items.get(position).getCreTime());
		listNumber.setText(this.items.get(position).getCarLicenseNum());
		
		// applyStatus 0 is pending and shows the queue count, 1 is in progress, and 2 is finished,
		// where approveStatus 1 means approved and anything else not passed; any other value is
		// shown as revoked. For example, applyStatus 2 with approveStatus 0 shows the not-passed
		// label in grey.
		if(this.items.get(position).getApplyStatus() == 0){
			listStatus.setText("待处理");
			listStatus.setTextColor(0xffff8e08);
			// Html.fromHtml lets only the wait count be coloured inside the sentence.
			listQueue.setText(Html.fromHtml("您前面有<font color='#faab57'>"+this.items.get(position).getWaitCount()+"</font>单在排队"));
		}else if(this.items.get(position).getApplyStatus() == 1){
			listQueue.setText("");
			listStatus.setText("处理中");
			listStatus.setTextColor(0xff30906c);
		}
		else if(this.items.get(position).getApplyStatus() == 2){
			listQueue.setText("");
			if(this.items.get(position).getApproveStatus() == 1){
				listStatus.setText("已完成");
				listStatus.setTextColor(0xff30906c);
			}else{
				listStatus.setText("未通过");
				listStatus.setTextColor(0xff999999);
			}
		}
		else{
			listQueue.setText("");
			listStatus.setText("已撤销");
			listStatus.setTextColor(0xff999999);
		}
		
		return convertView;
	}

	public void refreshListView(List<CarLicenseModel> models) { // 将自定义的List集合作为形参传入
		this.items = models; // 将传入的List赋给当前adapter的当前List，并把这个当前List显示在界面上
		notifyDataSetChanged();
	}

}
