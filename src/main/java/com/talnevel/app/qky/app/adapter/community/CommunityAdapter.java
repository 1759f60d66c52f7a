/*
 * Backs a list view with IdentityList items and shows each item's social icon, name and company. A
 * row is inflated from the given layout only when no recycled view is passed in, and its children
 * are found through AbViewHolder. One AbImageLoader is shared by all rows and limited to 150x150.
 * The icon falls back to a fixed drawable when the URL is empty or display throws.
 */
package com.talnevel.app.qky.app.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbViewHolder;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {

    private Context mContext = null;

    /**
     * The list is kept by reference, so the caller's later changes show up after the adapter is
     * refreshed.
     */
    private List<IdentityList> mData;

    private LayoutInflater mInflater;

    private int mResource;

	private AbImageLoader mAbImageLoader = null;

    public CommunityAdapter(Context context,List<IdentityList> files,int resource) {
        mContext = context;
        mData = files;
        mResource = resource;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        mAbImageLoader = new AbImageLoader(mContext);
		// Loaded icons are capped at 150 by 150.
		mAbImageLoader.setMaxWidth(150);
		mAbImageLoader.setMaxHeight(150);
		mAbImageLoader.setLoadingImage(2130838364);
		mAbImageLoader.setErrorImage(2130838363);
		mAbImageLoader.setEmptyImage(2130838365);
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // The parent supplies layout params, and false leaves attaching to the list.
            convertView = mInflater.inflate(mResource,parent,false);
        }

        RoundAngleImageView icon = AbViewHolder.get(convertView,2131231267);
        TextView Name = AbViewHolder.get(convertView,2131231269);
        TextView companay = AbViewHolder.get(convertView,2131231270);

		IdentityList list = mData.get(position);
		// Every item needs a non-null social part, or this line throws.
		String _originalimage = list.getSocial().getListicon();
		Name.setText(list.getSocial().getListname());
		companay.setText(list.getSocial().getSpace_company());
		
		try {
			// A null or empty icon URL uses the default drawable without calling the loader.
			if (!TextUtils.isEmpty(_originalimage)) {
				mAbImageLoader.display(icon,  _originalimage);
			} else {
				icon.setImageResource(2130838864);
			}
		} catch (Exception e) {
			icon.setImageResource(2130838864);
		}
		
        return convertView;
    }

}
