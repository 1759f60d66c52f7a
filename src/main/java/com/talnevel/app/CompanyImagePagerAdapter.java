/*
 * Supplies a ViewPager with one page per CompanyImgListModel, inflating an image item layout for
 * each and loading the picture through the activity's shared bitmapUtils and displayConfig.
 * instantiateItem creates each page and adds it to the pager, and destroyItem removes it again.
 * The page view itself is the key object, which isViewFromObject matches by identity. No pager
 * state is saved or restored.
 */
package com.talnevel.app;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talnevel.app.model.CompanyImgListModel;

import java.util.List;

class CompanyImagePagerAdapter extends PagerAdapter {
	final CompanyDetailActivity activity;
	 
    private List<CompanyImgListModel> images;
    private CompanyDetailActivity detailActivity;

    public CompanyImagePagerAdapter(CompanyDetailActivity companyDetailActivity,List imageList, CompanyDetailActivity detailActivity) {
    	this.activity = companyDetailActivity;
        this.images=imageList;
        this.detailActivity = detailActivity;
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
        // The page count comes straight from the list passed to the constructor, so that list must
        // not be null.
        return images.size();
    }
 
    @Override
    public Object instantiateItem(View container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.company_shop_image_item, null);
        ImageView defaultView = (ImageView)view.findViewById(R.id.shop_size_show);
        // A null or empty save name shows the placeholder drawable instead of building an image
        // path from it.
        if(images.get(position).getSaveName()!=null&&!"".equals(images.get(position).getSaveName())){
        	activity.bitmapUtils.display(defaultView, "http://server.example/Upload/image/appDetailImg/"
					+ images.get(position)
							.getSaveName(), activity.displayConfig);
        }else{
        	defaultView.setImageResource(R.drawable.company_wait);
        }
        
        ((ViewPager) container).addView(view, 0);
        return view;
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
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
