/*
 * Shows a menu of four buttons, each of which opens DashBoardShowActivity with an int extra
 * "requestCode" that chooses which chart that screen loads. The title bar is set up once after the
 * layout is injected, and analytics page tracking is started in onResume and ended in onPause.
 */
package com.talnevel.app.qky.app.modules.crm.dashboard;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class DashBoardMainActivity extends BaseActivity {

	private Context mContext;

	private AbTitleBar mAbTitleBar;

	/**
	 * Sends requestCode 1, which DashBoardShowActivity maps to SALES_DASHBOARD. The button ids do
	 * not follow the code order: button2 sends 0, button3 sends 2 and button4 sends 3.
	 */
	@OnClick(R.id.button1)
	public void clickSalesDashboard(View view) {
		Intent intent = new Intent(mContext, DashBoardShowActivity.class);
		intent.putExtra("requestCode", 1);
		startActivity(intent);

	}

	@OnClick(R.id.button2)
	public void clickSalesFunnel(View view) {
		Intent intent = new Intent(mContext, DashBoardShowActivity.class);
		intent.putExtra("requestCode", 0);
		startActivity(intent);

	}

	@OnClick(R.id.button4)
	public void clickSalesTopCustomer(View view) {

		Intent intent = new Intent(mContext, DashBoardShowActivity.class);
		intent.putExtra("requestCode", 3);
		startActivity(intent);
	}

	@OnClick(R.id.button3)
	public void clickSalesTrend(View view) {

		Intent intent = new Intent(mContext, DashBoardShowActivity.class);
		intent.putExtra("requestCode", 2);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.qky_activity_dashboard_main);
		// Injection must follow setAbContentView so that the OnClick handlers bind to views that
		// already exist in the inflated layout.
		ViewUtils.inject(this);
		// mContext must be set before initTitleBar, which passes it to the ImageView constructor.
		mContext = this;
		initTitleBar();
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_menu_data_statistics);
		mAbTitleBar.setTitleBarBackground(R.drawable.qky_top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.qky__white));
		mAbTitleBar.setLogo(R.drawable.qky_menu_crm_normal);
		ImageView view = new ImageView(mContext);
		view.setImageResource(R.drawable.qky_icon_system_item);
		mAbTitleBar.addRightView(view);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("DashBoardMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DashBoardMainActivity");
	}
}
