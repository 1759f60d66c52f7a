/*
 * Shows the user's own dynamics as list rows, each with a time, text and either a single photo or
 * a grid of photos. Rows are built from the dynamics field, which refreshListView replaces. The
 * two photo click listeners read that same field through their adapter reference, so they see the
 * list set last. Each row's model is stored as its view tag for MyDynamicItemClickListener.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

class DynamicListAdapter2 extends BaseAdapter {

	/**
	 * Also read by DynamicImageClickListener2 and DynamicGridItemClickListener, which look up a
	 * row's images by position.
	 */
	List<DynamicModel> dynamics = new ArrayList<DynamicModel>();

	final CompanyRingMyDynamicActivity activity;
	
	DynamicListAdapter2(CompanyRingMyDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {

		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every branch below sets visibility both ways to clear state left by
		// the row previously shown in this view.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.dynamic_list_item, null);
		}
		TextView timeText = (TextView) convertView.findViewById(R.id.time_text);
		TextView contentText = (TextView) convertView.findViewById(R.id.text_body_text);
		ImageView photoView = (ImageView) convertView.findViewById(R.id.dynamic_photo_image);
		MyGridView photoGrid = (MyGridView) convertView.findViewById(R.id.dynamic_photo_grid);

		timeText.setText(dynamics.get(position).getCreTime());
		if(dynamics.get(position).getReaContent()!=null && 
				!"".equals(dynamics.get(position).getReaContent())){
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(dynamics.get(position).getReaContent());
		}else{
			contentText.setVisibility(View.GONE);
		}
		
		// One image goes to photoView, and two or more go to a grid with a new
		// DynamicImageGridAdapter. A null or empty list hides both views.
		if(dynamics.get(position).getImgs() != null && dynamics.get(position).getImgs().size() > 0){
			if(dynamics.get(position).getImgs().size() == 1){
				photoView.setVisibility(View.VISIBLE);
				photoGrid.setVisibility(View.GONE);
				activity.bitmapUtils.display(photoView, 
						"http://backend.example/Upload/image/appListImg/"
						+dynamics.get(position).getImgs().get(0));
			}else{
				photoView.setVisibility(View.GONE);
				photoGrid.setVisibility(View.VISIBLE);
				DynamicImageGridAdapter gridAdapter = new DynamicImageGridAdapter(activity, 
						dynamics.get(position).getImgs());
				photoGrid.setAdapter(gridAdapter);
			}
		}else{
			photoView.setVisibility(View.GONE);
			photoGrid.setVisibility(View.GONE);
		}
		
		// New listeners are attached on every call, even when the views are hidden, so a reused
		// row always points at its current position.
		photoView.setOnClickListener(new DynamicImageClickListener2(this, position));
		photoGrid.setOnItemClickListener(new DynamicGridItemClickListener(this, position));
		
		// MyDynamicItemClickListener reads the model back from this tag to get the dynamic id.
		convertView.setTag(dynamics.get(position));

		return convertView;
	}

	public void refreshListView(List<DynamicModel> dynamics) {
		// Keeps the reference passed in. DynamicListTask2 passes activity.dynamicModels, so the
		// adapter and the activity share one list.
		this.dynamics = dynamics;
		notifyDataSetChanged();
	}

}
