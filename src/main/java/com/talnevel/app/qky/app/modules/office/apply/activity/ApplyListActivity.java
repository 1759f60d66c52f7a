/*
 * Shows a paged list of Apply records fetched from the server, reloaded by the pull-to-refresh
 * header and extended by the footer. Every request shares mAbRequestParams, which initParams fills
 * once with ids, listid and type "0"; pageNo is updated before each call. GetApplyListListener
 * writes each result straight back into this activity's fields. Each page moves from
 * mServerApplyList into the accumulating mTempApplyList, which is then copied into mApplyList, the
 * adapter's list. Tapping an item opens ApplyArrpovalDetailActivity for a result, and RESULT_OK
 * removes that item.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.apply.Apply;
import com.talnevel.app.qky.app.modules.office.apply.adapter.ApplyAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseActivity implements OnFooterLoadListener, OnHeaderRefreshListener {
	private static final int DELETE_APPLY = 0;
	Context mContext;

	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Backs the adapter, so it is only changed in place (clear, addAll, remove) and never
	 * reassigned.
	 */
	List<Apply> mApplyList;
	/**
	 * Null until the first successful load. The listener replaces it with each parsed page, then
	 * empties it after copying.
	 */
	List<Apply> mServerApplyList;
	/**
	 * Holds every page loaded so far. A footer load seeds it with the displayed list; a header
	 * refresh empties it so the next result replaces the list.
	 */
	List<Apply> mTempApplyList;
	ApplyAdapter mApplyAdapter;
	private AbTitleBar mAbTitleBar = null;
	@ViewInject(R.id.list_view)
	private ListView mListView;
	@ViewInject(R.id.apply_null_layout)
	LinearLayout mApplyNullLayout;
	
	/**
	 * Remembers the last tapped item so onActivityResult knows which entry to remove.
	 */
	Apply mApply;

	/**
	 * One-based page number. It is raised before a footer load and lowered by the listener when a
	 * page comes back with code "0", empty or failed.
	 */
	int currentPage = 1;

	private void initList() {
		mApplyList = new ArrayList<Apply>();
		mTempApplyList = new ArrayList<Apply>();
	}

	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		mAbRequestParams.put("type", "0");
	}
	
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.apply_list);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        ImageView touxiangImageView = new ImageView(mContext);
	    touxiangImageView.setImageResource(R.drawable.default_touxiang);
	    mAbTitleBar.addRightView(touxiangImageView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case DELETE_APPLY:
				if(Activity.RESULT_OK == resultCode){
					// Removes the last tapped item; if the list no longer holds it, nothing is
					// removed. The empty-state layout is then updated from the new size.
					mApplyList.remove(mApply);
					mApplyAdapter.notifyDataSetChanged();
					if(mApplyList.size() == 0){
						mApplyNullLayout.setVisibility(View.VISIBLE);
					}else{
						mApplyNullLayout.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.apply_list);
		ViewUtils.inject(this);

		mContext = this;

		initTitleBar();
		
		initParams();

		// Must come before the adapter is built, since the adapter receives mApplyList.
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mApplyAdapter = new ApplyAdapter(mContext, R.layout.apply_list_item,
				mApplyList);
		mListView.setAdapter(mApplyAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
				mApply = mApplyAdapter
						.getItem(position);
				intent.putExtra("applyid", mApply.getSysid());
				// The tapped item must carry a user, whose sysid is passed under "sisid".
				intent.putExtra("sisid", mApply.getUser().getSysid());
				startActivityForResult(intent, DELETE_APPLY);
			}
		});

		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView mAbPullToRefreshView) {
		currentPage++;
		mTempApplyList.clear();
		mTempApplyList.addAll(mApplyList);
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetApplyList(mAbRequestParams,
				new GetApplyListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {

		currentPage = 1;
		if (mTempApplyList != null) {
			mTempApplyList.clear();
		}
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetApplyList(mAbRequestParams,
				new GetApplyListListener(this, mContext));
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ApplyListActivity");
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ApplyListActivity");
        MobclickAgent.onResume(this);
    }
}
