package com.talnevel.app.qky.app.modules.office.notice.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.messages.Information;
import com.talnevel.app.qky.app.modules.office.notice.adapter.InformationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：分页显示通知，下拉刷新第一页，上拉加载下一页，点击标为已读
 */
public class InformationActivity extends BaseActivity implements OnItemClickListener,
		OnHeaderRefreshListener, OnFooterLoadListener {

	Context mContext;
	private ListView mListView;
	AbPullToRefreshView mAbPullToRefreshView;
	/** 列表显示的通知，适配器持有此列表 */
	List<Information> mInformationList;
	/** 自上次刷新以来加载的所有页 */
	List<Information> mTempInformationList;
	InformationAdapter mInformationAdapter;
	/** 当前页码，从1开始 */
	int mCurrentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_information_main);
		mContext = this;
		getTitleBar().setTitleText(R.string.qky_information_title);
		initParams();

		mInformationList = new ArrayList<Information>();
		mTempInformationList = new ArrayList<Information>();
		mListView = (ListView) findViewById(R.id.information_listview);
		mInformationAdapter = new InformationAdapter(mContext, R.layout.item_information_list,
				mInformationList);
		mListView.setAdapter(mInformationAdapter);
		mListView.setOnItemClickListener(this);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * 请求参数：身份id和圈子id
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("type", "1");
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetInformation(mAbRequestParams,
				new GetInformationListener(this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetInformation(mAbRequestParams,
				new GetInformationListener(this, mContext));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Information information = mInformationAdapter.getItem(position);
		AbRequestParams readParams = new AbRequestParams();
		readParams.put("noticeid", information.getNoticeid());
		mQkyApplication.mQkyHttpConfig.qkySetNoticeRead(readParams, new BaseListener(mContext));
		information.setIsread("1");
		mInformationAdapter.notifyDataSetChanged();
	}
}
