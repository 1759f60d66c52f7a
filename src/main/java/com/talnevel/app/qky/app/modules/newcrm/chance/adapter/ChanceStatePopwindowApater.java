/*
 * Renders each ChanceStage as a single text row for a popup list and colours the row whose
 * position matches the stored selection. Callers set the selection with setSelectItem. The setter
 * does not notify the adapter, so callers must refresh the list themselves. getView then compares
 * each position against the selection and chooses the selection or default text colour.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;

import java.util.List;

public class ChanceStatePopwindowApater extends ArrayAdapter<ChanceStage>{
	private int res;
	private Context mContext;
	private LayoutInflater mlayoutInflater;


	/**
	 * Position of the highlighted row. The value -1 matches no position, so nothing is highlighted
	 * until setSelectItem is called.
	 */
	private int selectItem=-1;
	
	
	
	public ChanceStatePopwindowApater(Context context, int resource,
			List<ChanceStage> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}	
	
	public int getSelectItem() {
		return selectItem;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChanceStage chanceStage = getItem(position);
		if(chanceStage != null && chanceStage.getChancestate() != null){
			holder.label.setText(chanceStage.getChancestate());		
		}else{
			// Clears text left over from a recycled row when the stage or its name is null.
			holder.label.setText("");
		}
		// The colour is set on both branches, so a recycled row that was highlighted earlier
		// returns to the default colour.
		if (position==this.selectItem) {
			holder.label.setTextColor(mContext.getResources().getColor(R.color.defalut_selection_text_color));
		}
		else {
			holder.label.setTextColor(mContext.getResources().getColor(R.color.defalut_text_color));
		}
		return convertView;
	}
	
	public void setSelectItem(int index){
		this.selectItem=index;
	}
	static class ViewHolder {
		final ChanceStatePopwindowApater adapter;
		TextView label;
		ViewHolder(ChanceStatePopwindowApater adapter) {
			super();
			this.adapter = adapter;
		}
	}
}
