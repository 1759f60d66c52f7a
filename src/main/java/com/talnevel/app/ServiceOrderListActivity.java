/*
 * Shows the user's service requests in a list with a footer view. onCreate inflates the footer
 * before bindViews, because bindViews attaches it to the list. Loading starts at once with
 * ServiceOrderListTask, built with 10, 1 and true, and given the user id and the building id. The
 * orders list, hasMore, pageIndex and the adapter are kept in fields along with the scroll
 * listener built with this activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.ServiceOrderModel;
import com.talnevel.app.util.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderListActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private TextView titleView;
	ListView listView;
	ServiceOrderAdapter adapter;
	FrameLayout footerView;
	boolean hasMore = true;
	/**
	 * Starts at 1, the same value passed to the first load.
	 */
	int pageIndex = 1;
	
	List<ServiceOrderModel> orders = new ArrayList<ServiceOrderModel>();
	SharedPreferences sharePrefs;
	SharedPreferences userPrefs;
	
	private void loadOrders(){
		// Sends the user id (-1 when missing) and the building id from "userInfo" ("" when
		// missing).
		new ServiceOrderListTask(this, 10, 1, true).execute(new String[]{
				String.valueOf(sharePrefs.getInt("share_p_id", -1)), 
				userPrefs.getString("buildId", "")
		});
	}
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.suborder_history_back);
		titleView = (TextView)findViewById(R.id.suborder_title);
		titleView.setText("我的申请");
		listView = (ListView)findViewById(R.id.suborder_history_list);
		adapter = new ServiceOrderAdapter(this);
		// Added before setAdapter, since older ListView versions reject a footer added after an
		// adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new ServiceOrderScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.suborder_history_back:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suborder_history);
		sharePrefs = AppCommonUtils.getSharePrefrece(this);
		userPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// Inflated with no parent. It must exist before bindViews, which adds it to the list.
		footerView = (FrameLayout)this.getLayoutInflater().inflate(R.layout.listview_footer, null);
		bindViews();
		loadOrders();
	}
	
}
