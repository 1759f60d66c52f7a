/*
 * Builds a four-page swipeable guide. onCreate inflates the layout, lets xUtils ViewUtils fill the
 * @ViewInject fields and groups the four dot views. loadData then inflates the pages into
 * pageViews and attaches GuidePagerAdapter and GuidePageChangeListener. pageViews and dots are
 * package-private, so the adapter and listener, which receive this activity, can reach them.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次启动时显示的引导页面
 */

public class FirstStartActivity extends Activity {

	List<View> pageViews;

	private View firstPage;

	private View secondPage;

	private View thirdPage;
	
	private View fourthPage;

	/**
	 * Built in the same order as pageViews, so index i in each refers to the same page.
	 */
	ImageView[] dots;

	@ViewInject(R.id.guide_view_pager)
	private ViewPager viewPager;

	@ViewInject(R.id.dot_1)
	private ImageView dot1;

	@ViewInject(R.id.dot_2)
	private ImageView dot2;

	@ViewInject(R.id.dot_3)
	private ImageView dot3;
	
	@ViewInject(R.id.dot_4)
	private ImageView dot4;

	/**
	 * Pages are inflated with a null parent, which is what the InflateParams suppression covers.
	 */
	@SuppressLint("InflateParams")
	public void loadData() {
		// 初使化各个页面
		LayoutInflater inflater = getLayoutInflater();
		// The inflater from getLayoutInflater is replaced at once by one from
		// LayoutInflater.from(this); only the second one is used.
		inflater = LayoutInflater.from(this);
		firstPage = inflater.inflate(R.layout.guide_page_1, null);
		secondPage = inflater.inflate(R.layout.guide_page_2, null);
		thirdPage = inflater.inflate(R.layout.guide_page_3, null);
		fourthPage = inflater.inflate(R.layout.guide_page_4, null);

		// Fill the ArrayList with four pages
		pageViews = new ArrayList<View>();
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);
		pageViews.add(fourthPage);

		// 设置设配器
		GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(guidePagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_start);
		// Injection must come after setContentView, because it looks up the annotated ids in the
		// content view. It must also come before dots is built, or the array would hold nulls.
		ViewUtils.inject(this);
		dots = new ImageView[] { dot1, dot2, dot3, dot4 };
		loadData();
	}
}
