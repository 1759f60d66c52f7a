/*
 * Shows a fixed list of two cities and lets the user pick one. The pick is handled by
 * CityItemClickListener, which onResume attaches to the list. onCreate opens three preference
 * files with their editors, reads the inType extra, wires the back button and then fills the list.
 * Because onCreate runs before onResume, the list view exists by the time the listener is set.
 * Page timing for analytics starts in onResume and ends in onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.model.PaixuModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//切换城市
public class ChangeCityActivity extends Activity implements OnClickListener {
	private ImageView backImage;
	private ListView cityList;

	/**
	 * Entry mode passed in by the caller under the "inType" extra. It is 0 when the extra is
	 * missing.
	 */
	public int inType;

	private SharedPreferences userPrefs;
	private SharedPreferences jinduPrefs;
	private SharedPreferences companyPrefs;
	Editor jinduEditor;
	Editor userEditor;
	SharedPreferences.Editor companyEditor;

	/**
	 * Filled by loadCities. Entries are appended, not replaced, so each call adds two more.
	 */
	List<PaixuModel> cities = new ArrayList<PaixuModel>();

	/**
	 * Builds the two city entries, each with an id and a display name, in display order. It then
	 * finds the list view and gives it a CityAdapter. The lookup needs setContentView to have run
	 * already.
	 */
	private void loadCities() {
		PaixuModel paixuModel = new PaixuModel();
		paixuModel.setId("752254");
		paixuModel.setPaixuname("北京");
		PaixuModel paixuModel1 = new PaixuModel();
		paixuModel1.setId("755680");
		paixuModel1.setPaixuname("天津");

		cities.add(paixuModel);
		cities.add(paixuModel1);
		cityList = (ListView) findViewById(R.id.activity_city_list_id);
		cityList.setAdapter(new CityAdapter(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_city_back_imageview_id:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		jinduPrefs = getSharedPreferences("jindu", MODE_PRIVATE);
		jinduEditor = jinduPrefs.edit();
		userEditor = userPrefs.edit();
		companyPrefs = getSharedPreferences("company", MODE_PRIVATE);
		companyEditor = companyPrefs.edit();

		inType = getIntent().getIntExtra("inType", 0);
		backImage = (ImageView) findViewById(R.id.activity_city_back_imageview_id);
		backImage.setOnClickListener(this);
		loadCities();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page timing started in onResume; both calls must use the same page name.
		MobclickAgent.onPageEnd("ChangeCityActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Uses cityList, which loadCities sets during onCreate. The listener is set again on every
		// resume, before the superclass call.
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		super.onResume();
		MobclickAgent.onPageStart("ChangeCityActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

}
