/*
 * Lists the site-selection records for the stored user. The list, adapter and progress dialog are
 * package-visible so OrderListTask can fill the list and dismiss the dialog. Data is fetched on
 * every onResume, not in onCreate.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.adapter.OrderListAdapter;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选址记录: 我发布的选址需求
 */
public class OrderListActivity extends Activity implements View.OnClickListener {

	ListView orderList;
	OrderListAdapter adapter;
	List<OrderModel> orders = new ArrayList<OrderModel>();
	CustomProgressDialog progressDialog;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This reuses the grab-list layout, so its title is overwritten and its back button closes
		// this screen.
		setContentView(R.layout.activity_grab_list);
		prefs = PrefsHelper.getPrefs(this);
		progressDialog = new CustomProgressDialog(this);
		((TextView) findViewById(R.id.title_id)).setText("选址记录");
		findViewById(R.id.activity_change_grab_imageview_id).setOnClickListener(this);
		orderList = (ListView) findViewById(R.id.grab_list_id);
		adapter = new OrderListAdapter(this);
		orderList.setAdapter(adapter);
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
		MobclickAgent.onPageEnd("OrderListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is shown here and dismissed by OrderListTask whatever the outcome.
		progressDialog.show();
		// Reloading on each resume refreshes the list when the user returns from another screen.
		// The user ID is "-1" when none is stored.
		new OrderListTask(this).execute(prefs.getInt("share_p_id", -1) + "");
		MobclickAgent.onPageStart("OrderListActivity");
		MobclickAgent.onResume(this);
	}
}
