/*
 * Pages through a fixed list of prebuilt views, one per page. The same view objects are added to
 * and removed from the container as the pager asks, so each page object is the view itself, and
 * isViewFromObject checks that by identity.
 */
package com.talnevel.app.qky.app.modules.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情分页的ViewPager适配器，每页是一个表情网格
 */
public class ExpressionPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ExpressionPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
