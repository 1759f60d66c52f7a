/*
 * Renders the stage history of a chance, one StateGeneralRecord per row. Each row has a
 * time-and-stage line, a record count and the time spent in that stage. A presentflag of "1" marks
 * the stage as currently followed. In that case " (跟进中)" is appended to the first line and the _1
 * format strings are used for the other two lines. Any other flag value uses the _2 strings.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.newcrm.StateGeneralRecord;

import java.util.List;

public class GeneralChanceRecordAdapter extends
		ArrayAdapter<StateGeneralRecord> {
	private int res;
	private Context mContext;
	private Resources mResource;
	private LayoutInflater mLayoutInflater;

	public GeneralChanceRecordAdapter(Context context, int resource,
			List<StateGeneralRecord> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		// Resources are looked up once here and reused for every row's format strings.
		this.mResource = mContext.getResources();
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = mLayoutInflater.inflate(res, null);
			viewHolder.recordNum = (TextView) convertView
					.findViewById(R.id.chance_general_state_number);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.chance_general_state_time);
			viewHolder.consumeTime = (TextView) convertView
					.findViewById(R.id.chance_general_state_consume_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		StateGeneralRecord stage = getItem(position);
		// A null record leaves the recycled row's text unchanged.
		if (stage != null) {
			String time = stage.getCreatetime();
			String state = stage.getChancestate();
			boolean duringFollow = "1".equals(stage.getPresentflag());//是否正在跟进对
			// A missing time or state becomes "", so the line never shows "null". Example: time
			// "T" and state "S" with flag "1" give "T S (跟进中)". An empty state with flag "1" gives
			// "T  (跟进中)", with a double space.
			if (TextUtils.isEmpty(time)) {
				time = "";
			}
			if (TextUtils.isEmpty(state)) {
				state = "";
			}
			if (duringFollow) {
				time = time + " " + state + " (跟进中)";
			} else {
				time = time + " " + state;
			}
			viewHolder.time.setText(time);

			String count = stage.getStageRecordNums();
			// An empty count becomes "0" and is passed to String.format with the chosen string
			// resource. It appears only where that resource has a matching placeholder.
			if (TextUtils.isEmpty(count)) {
				count = "0";
			}
			String rNum = null;
			if (duringFollow) {
				rNum = String.format(
						mResource.getString(R.string.stage_record_num_1), count);
			}else {
				rNum = String.format(
						mResource.getString(R.string.stage_record_num_2), count);
			}
			viewHolder.recordNum.setText(rNum);
			
			String consumeTime = stage.getIntervalDaysAndHours();
			// An empty interval also defaults to "0" before it is formatted with the _1 or _2
			// consume-time string.
			if (TextUtils.isEmpty(consumeTime)) {
				consumeTime = "0";
			}
			String ctTxt = null;
			if (duringFollow) {
				ctTxt = String.format(
						mResource.getString(R.string.stage_consume_time_1), consumeTime);
			}else {
				ctTxt = String.format(
						mResource.getString(R.string.stage_consume_time_2), consumeTime);
			}
			viewHolder.consumeTime.setText(ctTxt);
		}
		return convertView;
	}

	static class ViewHolder {
		final GeneralChanceRecordAdapter adapter;
		TextView recordNum;
		TextView time;
		TextView consumeTime;

		ViewHolder(GeneralChanceRecordAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}
}
