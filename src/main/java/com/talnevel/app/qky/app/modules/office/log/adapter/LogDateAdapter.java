/*
 * Renders each LogDate as a list row with its name, a reissue marker and a draft marker. Rows are
 * recycled through a ViewHolder stored as the view's tag, so every call sets each marker's
 * visibility both ways and clears any state left by the previous item.
 */
package com.talnevel.app.qky.app.modules.office.log.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.log.LogDate;

import java.util.List;

/**
 * 日志分组列表热点
 */
public class LogDateAdapter extends ArrayAdapter<LogDate> {
    private int res;
    private LayoutInflater mlayoutInflater;

    public LogDateAdapter(Context context, int resource, List<LogDate> objects) {
        super(context, resource, objects);
        res = resource;
        mlayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only for a newly inflated row; a reused row takes its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mlayoutInflater.inflate(res, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.log_name);
            viewHolder.reissue = (TextView) convertView
                    .findViewById(R.id.tv_reissue);
            viewHolder.draft = (TextView) convertView
                    .findViewById(R.id.tv_draft);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogDate logDate = getItem(position);
        // 设置重发的日志
        if ("0".equals(logDate.getFillup())) {
            viewHolder.reissue.setVisibility(View.GONE);
        } else {
            viewHolder.reissue.setVisibility(View.VISIBLE);
        }
        // 设置名称
        if (!TextUtils.isEmpty(logDate.getCurrent())) {
            viewHolder.name.setText(logDate.getCurrent());
        } else if (!TextUtils.isEmpty(logDate.getLast())) {
            viewHolder.name.setText(logDate.getLast());
        } else if (!TextUtils.isEmpty(logDate.getLogtitle())) {
            viewHolder.name.setText(logDate.getLogtitle());
        } else {
            viewHolder.name.setText("");
        }
        // 设置草稿
        if ("-1".equals(logDate.getMarkstatus())) {
            viewHolder.draft.setVisibility(View.VISIBLE);
        } else {
            viewHolder.draft.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView reissue;
        TextView draft;
    }
}
