/*
 * Supplies one ViewPager page per image name in images for BuildDetailActivity. instantiateItem
 * inflates a page and has the activity's bitmapUtils load the image from a fixed upload path plus
 * the name. It also sends image clicks to clickListener and adds the page to the pager;
 * destroyItem removes it again. The page view itself is the key object, which isViewFromObject
 * matches by identity.
 */
package com.talnevel.app;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 楼盘详情的图片, 每张一页; 点击图片交给 clickListener
 */
class ImagePagerAdapter extends PagerAdapter {
	final BuildDetailActivity activity;
	private List<String> images;
	private View.OnClickListener clickListener;

	ImagePagerAdapter(BuildDetailActivity activity, List<String> images,
			View.OnClickListener clickListener) {
		this.activity = activity;
		this.images = images;
		this.clickListener = clickListener;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// images must be non-null, since its size is the page count; e.g. 3 names give pages 0 to
		// 2.
		return images.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = activity.getLayoutInflater().inflate(R.layout.build_image_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview_hot_imageId);
		activity.bitmapUtils.display(imageView,
				"http://server.example/Upload/image/appDetailImg/" + images.get(position),
				activity.bitmapConfig);
		imageView.setOnClickListener(clickListener);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
