/*
 * Adapts the activity's services list into grid cells that each show an icon and a name. The list
 * is read from the activity on every call, so the count and items follow its current contents. A
 * null entry renders as an invisible placeholder cell. Otherwise the image URL is loaded through
 * the activity's bitmap loader, or a built-in drawable is used when the URL is null or empty.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 设置功能项view
 *
 */
class ServiceAdapter extends BaseAdapter {
	final CompanyMainActivity activity;
	ServiceAdapter(CompanyMainActivity a){
		activity=a;
	}
    @Override
    public int getCount() {
        return activity.services.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All items report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView picture;
        TextView name;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.layout_single_service, null);
        }

        picture = (ImageView) convertView.findViewById(R.id.picture);
        name = (TextView) convertView.findViewById(R.id.name);

            // Visibility is set back to VISIBLE because a recycled view may have been a hidden
            // placeholder.
            if (activity.services.get(position) != null) {
                picture.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                if (activity.services.get(position).getImage() != null
                        && !"".equals(activity.services.get(position).getImage())) {
                    activity.bitmapUtils.display(picture, activity.services.get(position).getImage());
                } else {
                    picture.setImageResource(R.drawable.line);
                }
                name.setText(activity.services.get(position).getTypeName());
            } else {
                // INVISIBLE keeps the placeholder's size in the layout. It borrows the first
                // entry's image, so index 0 must hold a non-null item.
                activity.bitmapUtils.display(picture, activity.services.get(0).getImage());
                name.setText("占位");
                picture.setVisibility(View.INVISIBLE);
                name.setVisibility(View.INVISIBLE);
            }

            // A null entry sets a null tag, which ServiceItemClickListener2 ignores.
            convertView.setTag(activity.services.get(position));

        return convertView;
    }

}
