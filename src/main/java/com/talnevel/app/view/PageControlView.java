/*
 * Row of page-indicator dots. snapCurrentIndex removes every child and builds new ImageViews,
 * showing the selected image on the dot for the current page. With more than 30 pages the dots are
 * shown in windows of 30, and the last window holds only the remainder. Both image ids must be set
 * through initImageSourceId first, or snapCurrentIndex throws SnapIndexException. setCount and
 * setGap take effect only at the next snap.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnevel.app.R;

public class PageControlView extends LinearLayout {
	private int count;

	private int normalImageId = -1;
	private int selectedImageId = -1;
	//同屏最多显示圆点数
	private final int pageSize = 30;
	private int gap = 0;
	private Context context;

	public PageControlView(Context context) {
		super(context);
		attachContext(context);

	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.PageControlView);
		// The gap is read from the first attribute of the styleable, converted to pixels; it
		// defaults to 0.
		gap = (int) array.getDimension(0, 0);
		array.recycle();
		attachContext(context);
	}

	/**
	 * The third argument is the gap in pixels, not a style.
	 */
	public PageControlView(Context context, AttributeSet attrs, int gap) {
		super(context, attrs);
		attachContext(context);
		this.gap = gap;
	}

	private void updateDots(int currentIndex) {
		removeAllViews();
		if (count > pageSize) {
			// Example with 65 pages: the windows cover 0–29, 30–59 and 60–64. Index 62 shows 5
			// dots with dot 2 selected, and index 45 shows 30 dots with dot 15 selected. When the
			// count is a multiple of 30 no index reaches this branch, so every window is full.
			if (currentIndex >= count - count % pageSize) {
				for (int i = 0; i < count % pageSize; i++) {
					ImageView dot = new ImageView(context);
					// Weight 1 spreads the dots evenly.
					dot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
					if (gap != 0)
						((LinearLayout.LayoutParams) dot
								.getLayoutParams()).setMargins(gap, 0, gap, 0);
					// Turns the page index into its position within the current window.
					if (currentIndex >= pageSize)
						currentIndex = currentIndex % pageSize;
					if (currentIndex == i)
						dot
								.setImageResource(selectedImageId);
					else
						dot.setImageResource(normalImageId);
					this.addView(dot);
				}
			} else {
				for (int i = 0; i < pageSize; i++) {
					ImageView dot = new ImageView(context);
					dot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
					if (gap != 0)
						((LinearLayout.LayoutParams) dot
								.getLayoutParams()).setMargins(gap, 0, gap, 0);
					if (currentIndex >= pageSize)
						currentIndex = currentIndex % pageSize;
					if (currentIndex == i)
						dot
								.setImageResource(selectedImageId);
					else
						dot.setImageResource(normalImageId);
					this.addView(dot);
				}
			}
		} else {
			// At 30 pages or fewer there is one dot per page, and an index outside the range
			// selects no dot.
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				dot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
				if (gap != 0)
					((LinearLayout.LayoutParams) dot
							.getLayoutParams()).setMargins(gap, 0, gap, 0);
				if (currentIndex == i)
					dot.setImageResource(selectedImageId);
				else
					dot.setImageResource(normalImageId);
				this.addView(dot);
			}
		}
	}

	private void attachContext(Context context) {
		this.context = context;
	}

	public int getCount() {
		return count;
	}

	public void initImageSourceId(int normalImageId, int selectedImageId) {
		this.normalImageId = normalImageId;
		this.selectedImageId = selectedImageId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void  setCount(int count, int i) {
		this.count = count;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public void snapCurrentIndex(int currentIndex) {
		// -1 is the unset marker for both image ids.
		if ((normalImageId != -1) && (selectedImageId != -1)) {
			updateDots(currentIndex);
			return;
		} else {
			throw new SnapIndexException(this, "plase init  image source id ..");
		}
	}
}
