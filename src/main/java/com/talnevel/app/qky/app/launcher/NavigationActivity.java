/*
 * Four-page welcome pager: onCreate injects the views, collects the four dot images into ivlist
 * and calls loadData, which inflates one view per page, backs the pager with an adapter over that
 * list and attaches MyPagerChangedListener. The listener reads list and ivlist from this activity
 * to recolor the dots. A tap on the enter area of the last page opens LoginActivity and closes
 * this screen.
 */
package com.talnevel.app.qky.app.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎用户使用导航页
 */
public class NavigationActivity extends Activity {
	@ViewInject(R.id.vp)
	private ViewPager viewPager;
	// 底部小点图片
	@ViewInject(R.id.p1)
	private ImageView p1;
	@ViewInject(R.id.p2)
	private ImageView p2;
	@ViewInject(R.id.p3)
	private ImageView p3;
	@ViewInject(R.id.p4)
	private ImageView p4;

	private View view;
	private View view1;
	private View view2;
	private View view3;

	/**
	 * Pages in display order; the adapter and the page listener both index into it by position.
	 */
	List<View> list;

	/**
	 * Indicator dots in the same order as list, filled only after view injection.
	 */
	ImageView[] ivlist;

	@SuppressLint("InflateParams")
	public void loadData() {
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);

		view = lf.inflate(R.layout.navigation_one, null);
		view1 = lf.inflate(R.layout.navigation_two, null);
		view2 = lf.inflate(R.layout.navigation_three, null);
		view3 = lf.inflate(R.layout.navigation_four, null);

		list = new ArrayList<View>();
		list.add(view);
		list.add(view1);
		list.add(view2);
		list.add(view3);

		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view instantiateItem added, found by its position in list.
				container.removeView(list.get(position));
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			// 这个方法用来实例化页卡
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(list.get(position), 0);
				// Only the last page gets the enter click handler; the lookup below searches the
				// whole activity window, which now holds the page just added.
				if (position == list.size() - 1) { // 跳转至登录页
					RelativeLayout enter = (RelativeLayout) findViewById(R.id.rl_enter);
					enter.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
							startActivity(intent);
							// Finishing means Back from the login screen does not return to the
							// welcome pages.
							NavigationActivity.this.finish();
						}
					});
				}
				return list.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The identity check works because instantiateItem returns the page view itself as
				// its key.
				return view == object;
			}
		};
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyPagerChangedListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		// 开始注入view和事件
		ViewUtils.inject(this);
		// Built after inject, since p1 to p4 are null until then; loadData also needs the injected
		// viewPager.
		ivlist = new ImageView[] { p1, p2, p3, p4 };
		loadData();
	}
}
