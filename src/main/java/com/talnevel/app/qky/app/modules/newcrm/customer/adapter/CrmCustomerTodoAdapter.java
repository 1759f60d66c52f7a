/*
 * Shows to-do items in a list, one row per item, reusing rows through a holder stored as each
 * row's tag. Each row shows the item's start time, its title, and a reminder line built from its
 * creation time; a missing value leaves that text blank.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.TodoThing;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.List;

public class CrmCustomerTodoAdapter extends ArrayAdapter<TodoThing> {
    private Context mContext;
    /**
     * Layout id from the constructor; every row is inflated from it, so it must contain tv_time,
     * tv_record_text and tv_remind_text.
     */
    private int res;
    private LayoutInflater mlayoutInflater;

    public CrmCustomerTodoAdapter(
            Context context,
            int textViewResourceId,
            List<TodoThing> objects) {
        super(context, textViewResourceId, objects);
        res = textViewResourceId;
        mContext = context;
        mlayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TodoViewHolder todoViewHolder;
        // A recycled convertView already carries its holder, so the view lookups run only for new
        // rows.
        if(convertView == null) {
            todoViewHolder = new TodoViewHolder();
            convertView = mlayoutInflater.inflate(res, null);
            todoViewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            todoViewHolder.content = (TextView) convertView.findViewById(R.id.tv_record_text);
            todoViewHolder.remind = (TextView) convertView.findViewById(R.id.tv_remind_text);
            convertView.setTag(todoViewHolder);
        }
        else {
            todoViewHolder = (TodoViewHolder) convertView.getTag();
        }
        TodoThing item = getItem(position);
        if(item != null) {
            String createTime = item.getCreatetime();
            if(!TextUtils.isEmpty(createTime)) {
                // The creation time is formatted by DateUtils.newFormatDate and inserted into the
                // format string resource, which needs a placeholder for it.
                todoViewHolder.remind.setText(String.format(mContext.getResources().getString(R.string.string_profile_crm_todo_remind_text), DateUtils.newFormatDate(createTime)));
            }
            else{
                todoViewHolder.remind.setText("");
            }
            String startTime = item.getBegintime();
            if(!TextUtils.isEmpty(startTime)) {
                // The displayed time comes from the begin time, not from the creation time used in
                // the reminder.
                todoViewHolder.time.setText(DateUtils.newFormatDate(startTime));
            }
            else {
                todoViewHolder.time.setText("");
            }
            String title = item.getTitle();
            if(!TextUtils.isEmpty(title)) {
                todoViewHolder.content.setText(title);
            }
            else {
                todoViewHolder.content.setText("");
            }
        }
        return convertView;
    }

}
