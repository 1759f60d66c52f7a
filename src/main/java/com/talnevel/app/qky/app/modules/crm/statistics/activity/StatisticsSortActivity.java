/*
 * Lets the user choose one of two sort types. Choosing one returns "sorttype" as "1" or "2" with
 * RESULT_OK and closes the screen; back closes it without a result. onCreate reads the caller's
 * current "type" and marks the matching option.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StatisticsSortActivity extends BaseActivity {

	@ViewInject(R.id.statistics_sort_money_image) private ImageView mImageMoney;
	@ViewInject(R.id.statistics_sort_time_image) private ImageView mImageTime;
	
	/**
	 * Replaced in onCreate by the "type" extra. If that extra is missing it becomes null, and
	 * initSelect then marks neither option.
	 */
	private String mSort = "1";
	
	@OnClick(R.id.top_view_back)
	private void clickBack(View view){
		finish();
	}
	
	@OnClick(R.id.statistics_sort_moeny_relative)
	private void clickMoney(View view){
		Intent intent = new Intent();
		// "1" matches the money label in the condition screen, and "2" below matches the time
		// label.
		intent.putExtra("sorttype", "1");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.statistics_sort_time_relative)
	private void clickTime(View view){
		Intent intent = new Intent();
		intent.putExtra("sorttype", "2");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Marks at most one option; the other image keeps whatever drawable the layout gives it.
	 */
	private void initSelect(){
		if ("1".equals(mSort)) {
			mImageMoney.setImageResource(R.drawable.state_select);
		}else if ("2".equals(mSort)) {
			mImageTime.setImageResource(R.drawable.state_select);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_sort_activity);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (null != intent) {
			mSort = intent.getStringExtra("type");
		}
		initSelect();
	}

}
