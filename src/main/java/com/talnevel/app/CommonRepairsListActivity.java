/*
 * Lists common repair records for the current user and building. onCreate inflates a footer view,
 * initViews attaches it together with the adapter and the click and scroll listeners, and
 * loadRepairs then starts RepairListTask. repairsList, hasMore and page are package-visible state;
 * this file sets only their starting values, and the listeners and task receive the activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnevel.app.model.CommonRepairsModel;
import com.talnevel.app.util.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共报修列表
 *
 */
public class CommonRepairsListActivity extends Activity{

	private ImageView backButton;
	ListView listView;
	LinearLayout emptyView;
	FrameLayout footerView;
	RepairListAdapter adapter;
	SharedPreferences userPrefs;
	SharedPreferences sharePrefs;
	List<CommonRepairsModel>repairsList=new ArrayList<CommonRepairsModel>();
	/**
	 * The load starts at page 1 with hasMore true; neither value is changed in this class.
	 */
	boolean hasMore=true;
	int page=1;
	
	private void loadRepairs(){
        
		// Asks for page `page` with 10 records per page, sending share_p_id (-1 if missing) and
		// buildId.
		new RepairListTask(this, 10, page, true).execute(sharePrefs.getInt("share_p_id", -1)+"",userPrefs.getString("buildId", ""));

	}
	

	private void initViews(){
		backButton=(ImageView) findViewById(R.id.detail_back);
		backButton.setOnClickListener(new CloseListClickListener(this));
		listView=(ListView) findViewById(R.id.mReportRepairsListListView);
		emptyView=(LinearLayout) findViewById(R.id.mReportRepairsListNoMsgLL);
		// footerView must already be inflated, so onCreate inflates it before calling initViews.
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		adapter=new RepairListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RepairItemClickListener(this));
		listView.setOnScrollListener(new RepairScrollListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_list);
		userPrefs=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		sharePrefs= AppCommonUtils.getSharePrefrece(CommonRepairsListActivity.this);
        footerView=(FrameLayout) getLayoutInflater().inflate(R.layout.footer_main_not_bottom, null);

		initViews();
		
		loadRepairs();
		
	}
}
