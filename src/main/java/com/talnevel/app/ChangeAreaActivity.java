/*
 * Loads the list of areas for the "id" stored in the "userInfo" preferences through AreaLoadTask,
 * and attaches an item click listener to the list in onResume. On save, the comma-joined areaNames
 * and areaIds are written as "user_area" and "area_id". The names are also returned to the caller
 * with result code 1 under the "name" extra.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.model.response.ResponseCountyModel;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 修改区域界面
 * 
 */
public class ChangeAreaActivity extends Activity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView saveView;
	ListView areaListView;
	ResponseCountyModel countyModel;
	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;
	AreaAdapter areaAdapter;
	/**
	 * Both strings start as a lone comma; save treats that as nothing chosen and always drops the
	 * first character.
	 */
	String areaNames = ",";
	String areaIds = ",";
	int firstIndex = 1;
	int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		userPrefs = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		backImageView = (ImageView) findViewById(R.id.activity_area_back_imageview_id);
		saveView = (TextView) findViewById(R.id.save_id);
		areaListView = (ListView) findViewById(R.id.activity_area_list_id);
		backImageView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		loadAreas();
	}

	
	private void loadAreas(){
		AreaLoadTask areaLoadTask = new AreaLoadTask(this);
		areaLoadTask.execute(new String[] {
				userPrefs.getString("id", "") });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_area_back_imageview_id:
			ChangeAreaActivity.this.finish();
			break;
		case R.id.save_id:
			// A lone "," means nothing was selected, so nothing is saved.
			if (areaNames == null || "".equals(areaNames) || ",".equals(areaNames)) {
				Toast.makeText(ChangeAreaActivity.this, "请选择区域后保存", Toast.LENGTH_SHORT).show();
				return;
			}
			// Drops the leading character and, if present, a trailing comma, so ",A,B," becomes
			// "A,B". areaIds is trimmed by the same rule, decided only by how areaNames ends.
			if (areaNames.endsWith(",")) {
				prefsEditor.putString("user_area", areaNames.substring(1, areaNames.length() - 1));
				prefsEditor.putString("area_id", areaIds.substring(1, areaIds.length() - 1));
			}else{
				prefsEditor.putString("user_area", areaNames.substring(1, areaNames.length()));
				prefsEditor.putString("area_id", areaIds.substring(1, areaIds.length()));
			}
			prefsEditor.commit();
			// 首页选意向区域时要带回区域名称
			setResult(1, new Intent().putExtra("name", userPrefs.getString("user_area", "")));
			ChangeAreaActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChangeAreaActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		super.onResume();
		MobclickAgent.onPageStart("ChangeAreaActivity");
		MobclickAgent.onResume(this);
	}
}
