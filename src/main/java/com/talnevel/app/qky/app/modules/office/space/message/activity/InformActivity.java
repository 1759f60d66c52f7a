/*
 * Activity that lists notifications page by page with pull-to-refresh. It requests them through
 * qkyGetInformation and lets GetInformation fill its package-private lists and adjust
 * mCurrentPage. One params object carries the identity fields, "type" "1" and "pageNum". Tapping
 * an item also adds "noticeid" to that same object and sends a mark-as-read request, then opens
 * the detail screen chosen by the item's note type. onCreate must build the params and lists
 * before it creates the adapter and triggers the first header refresh.
 */
package com.talnevel.app.qky.app.modules.office.space.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.messages.Information;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.notice.adapter.InformationAdapter;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 通知页面
 */
public class InformActivity extends BaseActivity implements OnItemClickListener,
		OnFooterLoadListener, OnHeaderRefreshListener {

	/** 上下文对象 */
	Context mContext;
	/** 主标题 */
	private AbTitleBar mAbTitleBar;
	/**
	 * Injected by ViewUtils.inject in onCreate; the adapter and click listener are set on it after
	 * that.
	 */
	@ViewInject(R.id.list_view)
	private ListView mListView;
	/** 请求参数类 */
	private AbRequestParams mCustomParams;

	/***********************************************************/
	/*** 头部的动态布局*/
	/*** 未读系统消息个数 */
	@ViewInject(R.id.unreadsystem_num_layout)
	private LinearLayout mUnreadsystemNumLayout;
	/*** 未读考勤消息个数 */
	@ViewInject(R.id.unreadat_num_layout)
	private LinearLayout mUnreadatNumLayout;
	/*** 未读公告消息个数 */
	@ViewInject(R.id.unreadbulletin_num_layout)
	private LinearLayout mUnreadbulletinNumLayout;
	/*** title的人名字、时间、内容*/
	@ViewInject(R.id.username)
	private TextView mUserName;
	@ViewInject(R.id.time)
	private TextView mUserTime;
	@ViewInject(R.id.inform)
	private TextView mUserInform;
	@ViewInject(R.id.userpictor)
	private ImageView mUserPictor;
	/*** 显示未读考勤消息个数 */
	@ViewInject(R.id.unreadat_num_text)
	private TextView mUnreadatNumText;
	/*** 显示未读公告消息个数 */
	@ViewInject(R.id.unreadbulletin_num_text)
	private TextView mUnreadbulletinNumText;
	/*** 显示未读系统消息个数 */
	@ViewInject(R.id.unreadsystem_num_text)
	private TextView mUnreadsystemNumText;

	/*** 箭头 */
	@ViewInject(R.id.user_next)
	private ImageView mUserNext;
	@ViewInject(R.id.list_next)
	private ImageView mListNext;

	/** 自定义上下拉刷新View */
	AbPullToRefreshView mAbPullToRefreshView = null;
	/** 服务端数据集合 */
	List<Information> mServerInformationList;
	/** 临时页面数据集合 */
	List<Information> mTempInformationList;
	/** 页面真正显示的数据集合 */
	List<Information> mInformationList;
	/** Adapter */
	InformationAdapter mInformationAdapter;
	/** 当前凭第几页 */
	int mCurrentPage = 1;
	/***********************************************************/
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**设置主内容布局 */
		setAbContentView(R.layout.activity_qky_lay_information);

		mContext = this;
		// Must follow setAbContentView so the annotated fields can find their views in the
		// inflated layout.
		ViewUtils.inject(this);
		/*******************************************************/
		initTitleBar();
		/*******************************************************/
		mCustomParams = new AbRequestParams();// 请求参数类
		/**初始化参数 */
		initParams();
		/**初始化集合 */
		initList();
		/** 刷新部分 */
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		/** 设置Adapter */
		mInformationAdapter = new InformationAdapter(mContext,
				R.layout.activity_lay_item_information, mInformationList);
		mListView.setAdapter(mInformationAdapter);
		mListView.setOnItemClickListener(this);
		/*** 刷新数据 */
		mAbPullToRefreshView.headerRefreshing();

	}

	/*** methodName ：initParams
	 * 
	 * function use：设置请求参数 */
	private void initParams() {

		// The identity list is cached on the application and loaded from the database only if it
		// is missing.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// "ids" and "listid" are added only when those parts exist; otherwise they are left out of
		// the request.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mCustomParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());// 身份id
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mCustomParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		// Fixed type for this list; SendCommentFragment sends "0" for its own request.
		mCustomParams.put("type", "1");
		Log.d("mCustomParams",
				mCustomParams.getParamString() + "11");

	}

	/**
	 * Sets the title, colours and back logo, and adds an add image on the right; no click listener
	 * is attached to that image here.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.notice_more);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bar_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView imageView_add = new ImageView(mContext);
		imageView_add.setImageResource(R.drawable.btn_add);
		mAbTitleBar.addRightView(imageView_add);

	}

	/** 初始化集合 */
	private void initList() {
		// Created before the adapter wraps mInformationList; GetInformation refills this same
		// instance, so notifyDataSetChanged is enough.
		mInformationList = new ArrayList<Information>();
		mTempInformationList = new ArrayList<Information>();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 刷新头部 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A pull-down always restarts from page 1.
		requestFirstPage();
	}

	/*** methodName ：requestFirstPage
	 * 
	 * function use：请求第一页 */
	private void requestFirstPage() {
		/*** 当前凭第几页 */
		mCurrentPage = 1;
		// The page is reset and the temp list emptied so the response replaces the list instead of
		// appending to it.
		mCustomParams.put("pageNum", mCurrentPage + "");
		/** 重新获取数据的时候需要清空 */
		if (mTempInformationList != null) {
			mTempInformationList.clear();
		}
		mQkyApplication.mQkyHttpConfig.qkyGetInformation(mCustomParams,
				new GetInformation(this, mContext));
	}

	/** 刷新尾部 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page advances before the request. GetInformation steps it back on code "0", an empty
		// page or a failure, and onFinish keeps it at 1 or above.
		mCurrentPage++;
		mTempInformationList.clear();
		// Seeds the temp list with the shown items, so the next page is appended after them.
		mTempInformationList.addAll(mInformationList);
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetInformation(mCustomParams,
				new GetInformation(this, mContext));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng
		MobclickAgent.onPageEnd("DynamicInformationActivity"); // （写在Activity每个类或各自基类）
		// Page and session tracking pair with the matching calls in onResume under the same page
		// name.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng
		MobclickAgent.onPageStart("DynamicInformationActivity"); // （写在Activity每个类或各自基类）
		MobclickAgent.onResume(this);
	}

	/*** methodName ：onItemClick
	 * 
	 * function use：跳转到各自对应的类型中 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is read from the adapter, which is backed by mInformationList.
		Information information = mInformationAdapter.getItem(position);

		// "noticeid" is added to the same params object used for list requests, so it stays in it
		// for later calls.
		mCustomParams.put("noticeid", information.getNoticeid());
		// The read request is sent without waiting; navigation below goes ahead whatever it
		// returns, and its listener only logs.
		mQkyApplication.mQkyHttpConfig.qkySetNoticeRead(mCustomParams,
				new SetNoticeReadListenser(this));
		// Note types are compared as strings. "18" opens the apply detail with "applyid", "21" the
		// task detail with "typeid", and "24" the log detail with "logid"; each passes the item's
		// typeid.
		if ("18".equals(information.getNotetype())) {// 申请
			Intent intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
			intent.putExtra("applyid", information.getTypeid());
			startActivity(intent);
		} else if ("21".equals(information.getNotetype())) {// 任务
			Intent intent = new Intent(mContext, TaskDetailActivity.class);
			intent.putExtra("typeid", information.getTypeid());
			startActivity(intent);
		} else if ("24".equals(information.getNotetype())) {// 日志
			AbLogUtil.i(mContext, "日志类型");
			Intent intent = new Intent(mContext, LogDetailActivity.class);
			intent.putExtra("logid", information.getTypeid());
			startActivity(intent);
		} else if ("2301".equals(information.getNotetype())) {// 客户
			// This type passes only a marker extra and no typeid.
			Intent intent = new Intent(mContext, MainFrameActivity.class);
			intent.putExtra("information", "customer");
			startActivity(intent);
		} else if ("2303".equals(information.getNotetype())) {// 合同
			Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
			intent.putExtra("agreementid", information.getTypeid());
			startActivity(intent);
		} else if ("2305".equals(information.getNotetype())) {// 合同
			Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
			intent.putExtra("agreementid", information.getTypeid());
			startActivity(intent);
		} else if ("2311".equals(information.getNotetype())) {// 合同
			Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
			intent.putExtra("agreementid", information.getTypeid());
			startActivity(intent);
		} else {
			// Unknown types are only logged, and nothing is opened.
			AbLogUtil.i(mContext, "notetype = " + information.getNotetype());
			AbLogUtil.i(mContext, "未知类型");
		}
		// Marks the model read locally for every type, whatever the server replies; the adapter is
		// not notified here.
		information.setIsread("1");
	}
}
