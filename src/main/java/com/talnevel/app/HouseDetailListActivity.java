/*
 * Shows the listings of one building, read from the "models" extra. onCreate titles the page with
 * the building's name, or "房源" when there is none. It binds an initially empty StarListAdapter to
 * the list. Only when a building is present does it show the progress dialog and start
 * HouseListLoadTask with the building id as a string. That task later dismisses progressDialog and
 * refills houses and adapter, so these fields are shared with it. onPause and onResume report page
 * end and start to the analytics agent.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.adapter.StarListAdapter;
import com.talnevel.app.model.HouseDetailModel;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘的全部房源, 楼盘由 "models" 传入
 */
public class HouseDetailListActivity extends Activity implements View.OnClickListener {

	OfficeBuildModel model;
	ListView houseList;
	StarListAdapter adapter;
	/**
	 * HouseListLoadTask refills this list in place and passes the same instance to the adapter
	 * after each successful load.
	 */
	List<HouseDetailModel> houses = new ArrayList<HouseDetailModel>();
	CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_list);
		model = (OfficeBuildModel) getIntent().getSerializableExtra("models");
		progressDialog = new CustomProgressDialog(this);
		((TextView) findViewById(R.id.title_id)).setText(model == null ? "房源" : model.getName());
		findViewById(R.id.activity_change_grab_imageview_id).setOnClickListener(this);
		houseList = (ListView) findViewById(R.id.grab_list_id);
		adapter = new StarListAdapter(this);
		houseList.setAdapter(adapter);
		if (model != null) {
			progressDialog.show();
			new HouseListLoadTask(this).execute(model.getId() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_grab_imageview_id:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HouseDetailListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HouseDetailListActivity");
		MobclickAgent.onResume(this);
	}
}
