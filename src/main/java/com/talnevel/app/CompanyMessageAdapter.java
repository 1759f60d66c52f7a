/*
 * Backs the company message list: it holds a list of message models and builds one row per
 * message, showing the title, the creation time text and a red dot for unread items.
 * CompanyMessageListActivity owns the data; LoadMessageListTask calls refreshListView with the
 * activity's list after each page loads, so the adapter and the activity share one list object.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.model.CompanyMessageModel;

import java.util.ArrayList;
import java.util.List;

class CompanyMessageAdapter extends BaseAdapter {

    private List<CompanyMessageModel> messages;
    final CompanyMessageListActivity activity;

    CompanyMessageAdapter(CompanyMessageListActivity activity) {
        this.activity = activity;
        // Starts empty so getCount returns 0 until the first refreshListView call.
        messages = new ArrayList<CompanyMessageModel>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a fresh row is inflated only when no old view is passed in, and every
        // field below is reset on each call.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_building_list, null);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.building_list_item_header);
        TextView remarkView = (TextView) convertView.findViewById(R.id.building_list_item_desc);
        ImageView rightImg = (ImageView) convertView.findViewById(R.id.img_red_dot);

        // An isRead value of 0 marks an unread message and shows the dot. Any other value hides it
        // with INVISIBLE rather than GONE, so the row layout keeps its width.
        if (messages.get(position).getIsRead() == 0) {
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.INVISIBLE);
        }

        titleView.setText(messages.get(position).getTitle());
        remarkView.setText(messages.get(position).getCreTimeStr());

        // The row's model is stored on the view so click code can read the message straight from
        // the clicked row.
        convertView.setTag(messages.get(position));

        return convertView;
    }

    public void refreshListView(List<CompanyMessageModel> messages) {
        // Keeps the passed list itself rather than a copy, so later changes the caller makes to
        // that list appear on the next redraw.
        this.messages = messages;
        notifyDataSetChanged();
    }

}
