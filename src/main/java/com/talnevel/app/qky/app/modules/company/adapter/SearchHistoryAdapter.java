/*
 * Shows a list of saved search strings, one per row, with a header label visible only above the
 * first row. Row views are recycled through a ViewHolder kept in each view's tag, so views are
 * looked up by id only when a row is first inflated.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;

import java.util.List;

/**
 * SearchHistoryAdapter
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    private int res;
    private LayoutInflater mlayoutInflater;
    private Context mContext;

    public SearchHistoryAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        res = resource;
        mContext = context;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mlayoutInflater.inflate(res, null);
            holder.label = (TextView) convertView.findViewById(R.id.labeliphone);
            holder.header = (LinearLayout) convertView.findViewById(R.id.headerLabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String key = getItem(position);
        holder.label.setText(key);
        // Visibility is set in both branches because a recycled view from position 0 would
        // otherwise keep its header showing further down the list.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // The empty listener makes the header clickable, so a tap on it is consumed by the header
        // and does nothing.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

}
