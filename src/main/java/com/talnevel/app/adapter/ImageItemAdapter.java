/*
 * Feeds a picker grid in which each cell loads its thumbnail through ImageLoader. Its selection
 * mark and label background follow the item's isSelected flag. Cells are recycled with an
 * ImageItemViewHolder kept in each view's tag. The list is used as given, so flag changes appear
 * once the adapter redraws.
 */
package com.talnevel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.model.ImageItem;
import com.talnevel.app.util.ImageLoader;

import java.util.List;

/**
 * 图片列表
 */
public class ImageItemAdapter extends BaseAdapter{
	
	private Context context;
	private List<ImageItem> items;
	
	public ImageItemAdapter(Context context,List<ImageItem> items){
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so getItem and getView are never called with it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; positions come from getCount, so they stay below items.size().
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemViewHolder viewHolder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.adp_image_picker, null);
			viewHolder = new ImageItemViewHolder();
			viewHolder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
			viewHolder.selectedMark = (ImageView)convertView.findViewById(R.id.is_selected);  
			viewHolder.label = (TextView)convertView.findViewById(R.id.texViewImageLabel);
			convertView.setTag(viewHolder);  
		}else{
			viewHolder = (ImageItemViewHolder)convertView.getTag();
		}
		
		ImageItem item = items.get(position);
		String thumbPath = item.thumbnailPath;
		String sourcePath = item.sourcePath;
		ImageLoader.getInstance(context).displayBmp(viewHolder.thumbnail,thumbPath,sourcePath);
		
		// Both branches set the mark, its visibility and the label background, because a recycled
		// cell may still carry the other state.
		if(item.isSelected){
			viewHolder.selectedMark.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_has_img));
			viewHolder.selectedMark.setVisibility(View.VISIBLE);  
			viewHolder.label.setBackgroundResource(R.drawable.img_shapet);
		}else{  
			viewHolder.selectedMark.setImageDrawable(null); 
			viewHolder.selectedMark.setVisibility(View.GONE);  
			viewHolder.label.setBackgroundResource(R.color.bg_green);
		}
		return convertView;
	}
}
