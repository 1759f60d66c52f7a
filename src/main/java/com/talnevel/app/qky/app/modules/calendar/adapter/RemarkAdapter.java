/*
 * Binds each CalendarRemark to a row holding a title and a creation-time line, using the same
 * pattern of recycled rows and a tagged ViewHolder. A non-empty title is drawn struck through. The
 * creation time is shown after a label taken from R.string.remarkmadetime.
 */
package com.talnevel.app.qky.app.modules.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;

import java.util.List;

public class RemarkAdapter extends ArrayAdapter<CalendarRemark> {

	private Context mContext;
	
	private int res;
	
	private LayoutInflater layoutInflater;
	
	public RemarkAdapter(Context context,int resource,List<CalendarRemark> objects) {
		super(context, resource,objects);
		this.mContext=context;
		this.res=resource;
		layoutInflater=LayoutInflater.from(mContext);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only for newly inflated rows; recycled rows reuse the holder from
		// their tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=layoutInflater.inflate(2130903562, null);
			viewHolder.remarkContent=(TextView) convertView.findViewById(R.id.remark_content);
			viewHolder.createtime=(TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		CalendarRemark remark=getItem(position);
		if(remark!=null){
			String content=remark.getDuty_title();
			if(!TextUtils.isEmpty(content)){
				viewHolder.remarkContent.setText(content);
				// setFlags replaces the paint's whole flag set with just strike-through rather
				// than adding it to the existing flags.
				viewHolder.remarkContent.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //中间横线   
			}else{
				viewHolder.remarkContent.setText("");
				// Resetting the flags to 0 stops a recycled row from keeping the previous item's
				// strike-through.
				viewHolder.remarkContent.getPaint().setFlags(0); 
			}
			String createtime=remark.getCreatetime();
			if(!TextUtils.isEmpty(createtime)){
				// The label and the time are joined with no separator, so the label text is
				// followed directly by the createtime string.
				viewHolder.createtime.setText(mContext.getResources().getString(R.string.remarkmadetime)+createtime);
			}else{
				// Without a creation time the row shows the label alone.
				viewHolder.createtime.setText(mContext.getResources().getString(R.string.remarkmadetime));
			}
		}
		return convertView;
	}

	static class ViewHolder{
		TextView remarkContent;
		TextView createtime;
	}
}
