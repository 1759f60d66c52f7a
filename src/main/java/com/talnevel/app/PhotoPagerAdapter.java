/*
 * Supplies one page per photo name to the full-size photo pager. Each page is inflated and its
 * image is loaded through the activity's bitmap loader. Which of two folders is used depends on
 * the activity's imageType. Pages are added to and removed from the pager by hand. Each image
 * carries its name as a tag and uses the given click listener.
 */
package com.talnevel.app;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PhotoPagerAdapter extends PagerAdapter {
	
	final ShowBigPhotoActivity activity;
	
	private List<String> photos;
	private ShowBigPhotoActivity clickListener;
	private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	public PhotoPagerAdapter(ShowBigPhotoActivity activity, List photos, ShowBigPhotoActivity clickListener) {
		this.activity = activity;
		this.photos = photos;
		this.clickListener = clickListener;
	}
	
	/**
	 * Removes the page view that instantiateItem returned, which the pager hands back here as
	 * arg2.
	 */
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView((View)arg2);
		
	}

	public void finishUpdate(View arg0) {
		
		
	}

	public int getCount() {
		
		return photos.size();
	}

	public Object instantiateItem(View arg0, int arg1) {
		View view = activity.getLayoutInflater().inflate(R.layout.show_one_image, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.iv_show_big);
		// A null or empty name shows the bundled placeholder image and loads nothing.
		if(photos.get(arg1) == null || "".equals(photos.get(arg1))) {
			imageView.setImageResource(R.drawable.apartment_default);
		} else {
			// An imageType of "1" selects the detail-image folder; any other value, null included,
			// selects the other folder.
			if("1".equals(activity.imageType)) {
				activity.bitmapUtils.display(imageView, "http://manage.app.example/Upload/image/appDetailImg/" + photos.get(arg1), activity.displayConfig);
			} else {
				activity.bitmapUtils.display(imageView, "http://manage.app.example/Upload/image/yuan/" + photos.get(arg1), activity.displayConfig);
			}
		}
		imageView.setOnClickListener(clickListener);
		imageView.setTag(photos.get(arg1));
		((ViewPager)arg0).addView(view, 0);
		return view;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page matches its key only by identity, because instantiateItem returns the view itself
		// as the key.
		return arg0 == ((View)arg1);
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View arg0) {
		
	}
	
	

}
