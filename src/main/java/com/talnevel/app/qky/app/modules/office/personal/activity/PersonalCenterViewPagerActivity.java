/*
 * Activity that only inflates activity_personalcenter_viewpager. Its handler and ViewPager
 * page-change callbacks have empty bodies, and handleMessage returns false, so every message is
 * reported as not handled.
 */
package com.talnevel.app.qky.app.modules.office.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;

public class PersonalCenterViewPagerActivity extends BaseActivity implements Handler.Callback,ViewPager.OnPageChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_personalcenter_viewpager);
	}
	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

}
