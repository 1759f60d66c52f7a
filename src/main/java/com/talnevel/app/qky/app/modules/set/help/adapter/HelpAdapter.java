/*
 * Binds Help items to list rows inflated from the layout id passed to the constructor. Recycled
 * rows are reused through a ViewHolder kept in each row's tag. Each row's title is prefixed with a
 * label chosen from the item's type code, and the second line shows the item's description.
 */
package com.talnevel.app.qky.app.modules.set.help.adapter;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.help.Help;

import java.util.List;

/**
 * 帮助列表
 */
public class HelpAdapter extends ArrayAdapter<Help> {

    private LayoutInflater mlayoutInflater;
    /**
     * Layout id of a single row, inflated for every row that is not recycled.
     */
    private int res;
    private Context mContext;

    public HelpAdapter(Context context, int resource, List<Help> objects) {
        super(context, resource, objects);
        res = resource;
        mContext = context;
        mlayoutInflater = LayoutInflater.from(mContext);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Help item = null;

        // A row is inflated only when none is recycled; its two TextViews are looked up once and
        // kept in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = mlayoutInflater.inflate(res, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_help_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_help_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        item = getItem(position);
        if (item != null) {

            String type =  item.getType();
            String title =  item.getTitle();
            String type_title = "";
            // Type "1" gives "[OA]  ", "2" gives "[CRM]  " and "3" gives "[FAQ]  "; any other or
            // empty type leaves the label empty.
            if(!TextUtils.isEmpty(type)){

                if("1".equals(type)){
                    type_title = "[OA]  ";
                }else if("2".equals(type)){
                    type_title = "[CRM]  ";
                }else if("3".equals(type)){
                    type_title = "[FAQ]  ";
                }
            }

            // The title shows only with a known label. Type "2" with title "Login" shows "[CRM]
            // Login", while an unknown type or an empty title blanks the row's title.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type_title)){
                holder.title.setText(type_title+title);
            }else{
                holder.title.setText("");
            }
            String content =  item.getHelpdesc();

            // A null description becomes an empty string, so a recycled row does not keep the
            // previous item's text.
            if(TextUtils.isEmpty(content)){
                content = "";
            }
            holder.content.setText(content);
        }


        return convertView;
    }


}
