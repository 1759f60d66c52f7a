/*
 * Supplies the pages of a swipeable image viewer. With an event list, each page is inflated from
 * the given layout and shows the event's full image through AbImageLoader, capped at 435 pixels
 * per side. Without a list, six wallpaper drawables are shown in zoomable PhotoViews. In both
 * modes a tap finishes the hosting activity. instantiateItem adds each page to the container and
 * destroyItem removes it.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoView;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoViewAttacher;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;
import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoViewAttacher.OnViewTapListener;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicImageViewActivity;

import java.util.List;

public class DynamicPageAdapter extends PagerAdapter {
	private Context mContext;
	DynamicImageViewActivity mActivity;
	private int res;
	private LayoutInflater mLayoutInflater;
	private AbImageLoader mAbImageLoader = null;
	private List<Eventson> mEventsonList;
	

	/**
	 * Fallback pages, used only when no event list is given; their count of six becomes the page
	 * count.
	 */
	private static int[] sDrawables = { 
		R.drawable.wallpaper, 
		R.drawable.wallpaper, 
		R.drawable.wallpaper, 
		R.drawable.wallpaper, 
		R.drawable.wallpaper,
		R.drawable.wallpaper };

	/**
	 * Leaves every field null, so getCount reports the six fallback pages and a tap finishes
	 * whatever activity the view's context is.
	 */
	public DynamicPageAdapter() {
			}
	
	public DynamicPageAdapter(Context context, int resource, List<Eventson> objects) {
	mContext = context;
	// The context must be a DynamicImageViewActivity, because the cast would otherwise throw; the
	// reference is kept so that taps can finish it.
	mActivity = (DynamicImageViewActivity)mContext;
	mEventsonList = objects;
	res = resource;
	mLayoutInflater = LayoutInflater.from(mContext);	
	mAbImageLoader = new AbImageLoader(mContext);
	mAbImageLoader.setMaxWidth(435);
	mAbImageLoader.setMaxHeight(435);
	mAbImageLoader.setLoadingImage(R.drawable.image_loading_mid);
	mAbImageLoader.setErrorImage(R.drawable.image_failed_mid);
	mAbImageLoader.setEmptyImage(R.drawable.image_no_mid);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the View returned by instantiateItem, which isViewFromObject matches by
		// identity.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts the fallback pages (six); an empty list gives zero pages.
		return  mEventsonList!=null?mEventsonList.size():sDrawables.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
		// existing ones.
		return POSITION_NONE;
	}
	
	
	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		View itemView = null;
		
		if(mEventsonList==null){
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setImageResource(sDrawables[position]);
			
			itemView = photoView;
	
			PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
			// Tries the stored activity first and falls back to the view's context when that
			// context is an Activity.
			attacher.setOnViewTapListener(new OnViewTapListener() {
			
				@Override
				public void onViewTap(View view, float x, float y) {
					if (mActivity != null) {
						mActivity.finish();
					} else if (view.getContext() instanceof Activity) {
						((Activity) view.getContext()).finish();
					}
				}
			});
			container.addView(itemView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
		}else{
		
		itemView = mLayoutInflater.inflate(res, null);

		PhotoView imageView = (PhotoView) itemView.findViewById(R.id.item_image);
		// A non-null list only comes from the three-argument constructor, which always sets
		// mActivity, so this tap handler has an activity to finish.
		imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				mActivity.finish();
			}
		});
		TextView textView = (TextView) itemView.findViewById(R.id.item_description);
		Eventson mEventson = mEventsonList.get(position);
		// Uses the full path here, while the thumbnail adapter uses the small-image address.
		if (mEventson != null&&mEventson.getPath() != null) {
			mAbImageLoader.display(imageView, mEventsonList.get(position).getPath());
		}
		textView.setText("");
		((ViewPager)container).addView(itemView);
		}
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
