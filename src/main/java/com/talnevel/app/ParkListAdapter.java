/*
 * List adapter for the service-record list: it holds the rows ParkListLoadTask fetched and binds
 * each one to a recycled row view showing creation time, status, type and, for queued records, how
 * many orders are ahead. refreshListView swaps in a new list and redraws; the load task passes the
 * activity's own records list, so adapter and activity then share one list.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.ParkListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器
 *
 */
class ParkListAdapter extends BaseAdapter {

    final TenementRecordListActivity activity;

    private List<ParkListModel> items;

    ParkListAdapter(TenementRecordListActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<ParkListModel>();
    }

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
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tenement_record_item, null);
        }
        TextView timeText = (TextView) convertView.findViewById(R.id.tenement_record_item_time_text);

        TextView statusText = (TextView) convertView.findViewById(R.id.tenement_record_item_status_text);

        TextView genreText = (TextView) convertView.findViewById(R.id.tenement_record_item_genre_text);

        TextView queueText = (TextView) convertView.findViewById(R.id.tenement_record_item_queue_text);

        // 设置数据
        timeText.setText(items.get(position).getCreTimeStr());
        statusText.setText(items.get(position).getStatusName());
        genreText.setText(items.get(position).getGenreName());
        // Each branch sets both the queue text and the status colour, because a recycled row still
        // carries the values of the record it showed before. State 0 is queued: orange status plus
        // the queue count; state 3 is grey; any other state is green with no queue text.
        if (items.get(position).getState() == 0) {
            // 显示排队数
            statusText.setTextColor(0xFFFF8E08);
            queueText.setText(Html.fromHtml("您前面有<font color='#faab57'>" + (items.get(position).getCountNum()) + "</font>单在排队"));
        } else if (items.get(position).getState() == 3) {
        	queueText.setText("");
        	statusText.setTextColor(0xFF999999);
        } else {
        	queueText.setText("");
        	statusText.setTextColor(0xFF30906C);
        }

        return convertView;
    }

    public void refreshListView(List<ParkListModel> items) {
        this.items = items;

        notifyDataSetChanged();
    }
}
