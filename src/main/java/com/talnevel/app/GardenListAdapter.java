/*
 * Lists OfficeBuildModel entries by name for the garden choice screen, reusing a recycled row view
 * when one is given. Each row view carries its model as a tag, which GardenItemClickListener reads
 * on click.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.OfficeBuildModel;

import java.util.List;

class GardenListAdapter extends BaseAdapter {
	
	final  CompanyGardenChooseActivity activity;
	
	public GardenListAdapter(CompanyGardenChooseActivity companyGardenChooseActivity, List <OfficeBuildModel> buildList ) {
		this.activity = companyGardenChooseActivity;
		this.items=buildList;
	}

	private List <OfficeBuildModel> items;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=activity.getLayoutInflater().inflate(R.layout.company_internet_list_item, null);
		}
		
		TextView titleText=(TextView)convertView.findViewById(R.id.company_internet_title);
		titleText.setText(items.get(position).getName());
		// The tag is reset on every bind, so a recycled row always points at the model it
		// currently shows.
		convertView.setTag(items.get(position));
		
		return convertView;
		
	}

}
