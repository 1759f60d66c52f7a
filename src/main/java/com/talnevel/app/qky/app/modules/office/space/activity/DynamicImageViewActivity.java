/*
 * Shows a full-screen, swipeable pager of event images, built in code instead of from a layout.
 * onCreate reads the image list and the start index from the launching intent, hands the list to
 * DynamicPageAdapter and jumps to that index. onResume and onPause report page start and end to
 * MobclickAgent under one fixed page name.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Context;
import android.os.Bundle;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.office.space.adapter.DynamicPageAdapter;
import com.talnevel.app.qky.core.widget.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DynamicImageViewActivity extends BaseActivity {
	private Context mContext;
	private DynamicImageViewActivity mActivity;
	private HackyViewPager mViewPager;
	private List<Eventson> mEventsonList;
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		// The list comes as a serializable extra under "eventsonlist" and may be null, in which
		// case the adapter shows its built-in wallpaper pages instead.
		mEventsonList = (List<Eventson>) getIntent().getSerializableExtra("eventsonlist");
		mPosition = getIntent().getIntExtra("position", 0);

		AbLogUtil.i(this, "mEventsonList " + mEventsonList);
		mViewPager = new HackyViewPager(this);
		setContentView(mViewPager);
		mViewPager.setAdapter(new DynamicPageAdapter(mContext, R.layout.item_page_image, mEventsonList));
		// Called after setAdapter, because the pager can only move to an index the adapter's count
		// allows.
		mViewPager.setCurrentItem(mPosition);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Uses the same page name as onPageStart in onResume so the two calls pair up.
		MobclickAgent.onPageEnd("DynamicImageViewActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DynamicImageViewActivity");

	}
}
