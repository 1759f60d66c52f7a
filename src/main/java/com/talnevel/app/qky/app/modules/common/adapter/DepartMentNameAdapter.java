/*
 * Binds department entries to label rows and marks one selected row. The selected row shows a
 * visible line and one background colour, and every other row hides the line and uses another
 * colour. The selection is a plain index held by the adapter. Rows change only when getView runs
 * again after setSelectItem.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.contacts.DepartmentMember;

import java.util.List;

public class DepartMentNameAdapter extends ArrayAdapter<DepartmentMember> {

    private int res;
    private Context mContext;
    private LayoutInflater mlayoutInflater;
    /**
     * -1 matches no row because list positions start at 0, so initially nothing is highlighted.
     */
    private int selectItem = -1;

    public DepartMentNameAdapter(Context context, int resource,
            List<DepartmentMember> objects) {
        super(context, resource, objects);
        res = resource;
        mContext = context;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Stores an index only. The highlight moves when the visible rows are rebound, for example
     * after the list is notified of a change.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartMentNameViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new DepartMentNameViewHolder(this);
            convertView = mlayoutInflater.inflate(res, null);
            mViewHolder.label = (TextView) convertView
                    .findViewById(2131232930);
            mViewHolder.greenLine = (ImageView) convertView
                    .findViewById(2131232928);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (DepartMentNameViewHolder) convertView.getTag();
        }

        DepartmentMember member;
        member = getItem(position);
        if (member != null) {
            if (member.getDepartmentname() != null) {
                mViewHolder.label.setText(member.getDepartmentname());
            } else {
                mViewHolder.label.setText("");
            }
        }

        // The highlight is applied even when the item is null, so it always follows the position.
        // INVISIBLE keeps the line's space in the layout, so selected and unselected labels stay
        // aligned.
        if (position == selectItem) {
            mViewHolder.greenLine.setVisibility(View.VISIBLE);
            mViewHolder.label.setBackgroundColor(mContext.getResources()
                    .getColor(2131099767));
        } else {
            mViewHolder.greenLine.setVisibility(View.INVISIBLE);
            mViewHolder.label.setBackgroundColor(mContext.getResources()
                    .getColor(2131099652));
        }
        return convertView;
    }
}
