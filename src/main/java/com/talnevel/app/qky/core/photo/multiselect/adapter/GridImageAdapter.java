/*
 * Backs a grid of album images. For each position it inflates a cell or reuses one, starts an
 * asynchronous bitmap load through BitmapCache, and sets the cell's toggle and marker from whether
 * the item's image path is in the selected list. The constructor stores the items and selected
 * lists by reference without copying them, so later changes to the selected list show up the next
 * time getView runs. One BitmapCache and one ImageLoadListener are created per adapter and shared
 * by all of its cells.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.util.BitmapCache;
import com.talnevel.app.qky.core.photo.multiselect.util.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格：每格一张图片和一个勾选按钮，已选的图片显示选中标记
 */
public class GridImageAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	private Context context;
	/** 全部图片 */
	List<ImageItem> items;
	/** 已选择的图片 */
	private List<ImageItem> selectedItems;
	OnItemCheckListener checkListener;
	private BitmapCache cache;
	private ImageLoadListener callback;

	public GridImageAdapter(Context context, ArrayList<ImageItem> items, List<ImageItem> selectedItems) {
		this.context = context;
		this.items = items;
		this.selectedItems = selectedItems;
		// Each adapter has its own cache map, so bitmaps decoded here are not looked up by other
		// adapters.
		this.cache = new BitmapCache();
		this.callback = new GridImageCallback(this);
	}

	public void setOnItemClickListener(OnItemCheckListener checkListener) {
		this.checkListener = checkListener;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			// A cell is inflated only when the grid offers no recycled view; recycled cells carry
			// their holder in the view tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			holder = new GridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.image_view);
			holder.checkBox = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			holder.button = (Button) convertView.findViewById(R.id.choosedbt);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		ImageItem item = items.get(position);
		// The tag is set before the load starts, because displayBmp may answer at once from its
		// cache and the callback then already sees this item's path on the view.
		holder.image.setTag(item.imagePath);
		cache.displayBmp(holder.image, item.thumbnailPath, item.imagePath, callback);
		// The toggle's tag holds the position, so a click can be mapped back to items.
		holder.checkBox.setTag(position);
		// A listener is attached on every bind, paired with this cell's marker button.
		holder.checkBox.setOnClickListener(new CheckClickListener(this, holder.button));
		boolean selected = isSelected(item);
		// The toggle and the marker are both set on every bind, because a recycled cell still
		// shows the state of its previous item.
		holder.checkBox.setChecked(selected);
		holder.button.setVisibility(selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * 按图片路径判断是否已选择
	 */
	private boolean isSelected(ImageItem item) {
		// Matches by imagePath rather than by object identity, so a different ImageItem with an
		// equal path counts as selected; a null selected list or a null path means not selected.
		if (selectedItems != null && item.imagePath != null) {
			for (ImageItem selected : selectedItems) {
				if (item.imagePath.equals(selected.imagePath)) {
					return true;
				}
			}
		}
		return false;
	}
}
