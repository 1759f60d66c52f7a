/*
 * Shows the sales opportunities of one sale stage as a paged list that the user refreshes by
 * pulling down and extends by pulling up. onCreate reads the "typeparams" and "dic" extras and
 * puts the stage filter and the user's identity into the shared request params. It then binds the
 * adapter to mChanceList. onResume starts a header refresh, so each visit reloads from page 1,
 * while a footer load asks for the next page. GetChanceListListener merges each reply into
 * mTempChanceList, copies that into mChanceList for display, and rolls mCurrentPage back whenever
 * a page brings nothing.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.chance.adapter.CrmChanceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 *商机阶段商机列表
 * */
public class SaleStateChanceListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener{
	
	@ViewInject(R.id.mListView)
	private ListView mListView;
	CrmChanceAdapter mChanceAdapter;
	/**
	 * Backs the adapter directly, so clearing and refilling it followed by notifyDataSetChanged
	 * redraws the rows.
	 */
	List<CrmChance> mChanceList;//机会对象的列表
	/**
	 * Holds only the latest parsed page; it is replaced on every successful parse.
	 */
	List<CrmChance> mServerChanceList;//后台得到的机会列表
	/**
	 * Staging list holding every page loaded so far; it is copied into mChanceList only when a
	 * reply with code "1" arrives.
	 */
	List<CrmChance> mTempChanceList;
	AbPullToRefreshView mAbPullToRefreshView = null;//下拉上拉刷新view
	Context mContext;

	private AbTitleBar mAbTitleBar;
	/**
	 * Raised before a footer request and lowered again when that page fails or is empty, so the
	 * next pull asks for the same page; e.g. at 2 a footer load sends 3, an empty reply brings it
	 * back to 2.
	 */
	int mCurrentPage=1;//页码
	
	private Dictionary mDictionary;
	private String mTypeParams="1";//需要传递给后台的参数，默认为1
	
    /**
     * Loads the identity list from the database only when the application has not cached it, and
     * adds listuserid and listid only for the parts that are present.
     */
    private void initParams() {
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
	}

	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		// Uses the stage's display text as the title when a dictionary entry came in, else the
		// generic opportunity title.
		if(mDictionary!=null&&!TextUtils.isEmpty(mDictionary.getDic_show())){
			mAbTitleBar.setTitleText(mDictionary.getDic_show());
		}else{
			mAbTitleBar.setTitleText(R.string.typedic_xswc_jh);
		}
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mAddImageView = new ImageView(mContext);
		mAddImageView.setImageResource(R.drawable.ic_add_white_36dp);
		mAbTitleBar.addRightView(mAddImageView);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.crm_chance_choice_contact_list);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent; the check below then restores
			// the default "1".
			mTypeParams = intent.getStringExtra("typeparams");
			if(intent.getExtras()!=null){
				mDictionary=(Dictionary) intent.getExtras().get("dic");
			}
		}
		if(TextUtils.isEmpty(mTypeParams)){
			mTypeParams="1";
		}
		// Without a dictionary value no salestage param is sent, so the request is not narrowed to
		// a stage.
		if(mDictionary!=null&&!TextUtils.isEmpty(mDictionary.getDic_value())){
			mAbRequestParams.put("salestage", mDictionary.getDic_value());
		}
		initTitleBar();
		mChanceList = new ArrayList<CrmChance>();
		mTempChanceList = new ArrayList<CrmChance>();
		initParams();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mChanceAdapter = new CrmChanceAdapter(mContext, R.layout.crm_chance_list_item, mChanceList);
		mListView.setAdapter(mChanceAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrmChance mCrmChance = mChanceAdapter.getItem(position);
				Intent it = new Intent(mContext, CrmChanceDetailActivity.class);
				it.putExtra("chance",mCrmChance);
				mContext.startActivity(it);
			}
		});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Snapshots the list on screen so the next page's results are appended after what is
		// already shown.
		mTempChanceList.clear();
		mTempChanceList.addAll(mChanceList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mAbRequestParams.put("type", mTypeParams);
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(this,mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to page 1 and empties the staging list, so the reply replaces the list instead of
		// extending it.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams);
		mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
		mTempChanceList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(this,mContext));
	}

	class GetChanceListListener extends BaseListener{
		private final SaleStateChanceListActivity outerActivity;
		public GetChanceListListener(SaleStateChanceListActivity mactivity,Context context){
			super(context);
			outerActivity=mactivity;
		}


		@Override
		public void onStart() {
		}
		@Override
		public void onSuccess(int statusCode, String content) {

			// Clears the previous page first; if the reply lacks saleChanceList, the list stays
			// empty and the page is rolled back below.
			if (outerActivity.mServerChanceList != null) {
				outerActivity.mServerChanceList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// Code "0" shows the server message and undoes the page step, leaving the
				// displayed list unchanged.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(outerActivity.mContext,jsonObject.getString("msg"));
					outerActivity.mCurrentPage--;
				} else if ("1".equals(jsonObject.getString("code"))) {
					// 获取数据
					JSONArray jsonArry = jsonObject.getJSONArray("saleChanceList");
					if (jsonArry != null) {
						String jsonArray = jsonArry.toString();
						outerActivity.mServerChanceList = JSON.parseArray(jsonArray,
								CrmChance.class);
					}
					// A first-page reply always starts from an empty staging list, whichever pull
					// triggered it.
					if (outerActivity.mCurrentPage == 1) {
						outerActivity.mTempChanceList.clear();
					}
					if (outerActivity.mServerChanceList != null) {
						// An empty page means nothing more to load, so the counter returns to the
						// last page that had data.
						if (outerActivity.mServerChanceList.size() > 0) {
							outerActivity.mTempChanceList.addAll(outerActivity.mServerChanceList);
						} else {
							outerActivity.mCurrentPage--;
						}
					} else {
						outerActivity.mCurrentPage--;
					}
					outerActivity.mChanceList.clear();
					outerActivity.mChanceList.addAll(outerActivity.mTempChanceList);
					outerActivity.mChanceAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			outerActivity.mCurrentPage--;
			AbLogUtil.i(outerActivity.mContext, "获取机会列表失败");
			AbLogUtil.i(outerActivity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Both indicators are ended because one listener class serves header and footer
			// requests alike.
			outerActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
			outerActivity.mAbPullToRefreshView.onFooterLoadFinish();
			// A failed first-page refresh takes the counter from 1 to 0; this resets it to 1 so
			// paging restarts correctly.
			if (outerActivity.mCurrentPage<=0) {
				outerActivity.mCurrentPage = 1;
			}
			
		}
			
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  
		MobclickAgent.onPageEnd("SaleStateChanceListActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SaleStateChanceListActivity");
		// Triggers onHeaderRefresh through the pull view each time the screen becomes visible,
		// including the first time after onCreate.
		mAbPullToRefreshView.headerRefreshing();
	}

}
