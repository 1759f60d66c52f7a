/*
 * Shows the CEO's notices as a paged list that is driven by the pull-to-refresh view. A header
 * refresh asks for page 1 and a footer load asks for the next page; GetCeoNoticesListListener
 * merges each response into the lists here and adjusts mCurrentPage. Tapping a notice of type "1"
 * opens a bottom dialog whose agree or delay choice is sent with qkySelectAgreeOrNot, and a
 * success there reloads page 1. One mAbRequestParams object is shared by every request, so keys
 * set earlier (memberid, isread, pageNum, rmemberid, type) stay in it for the requests that
 * follow.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.ceo.CeoMineInformation;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOMineInformationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
public class CEOMineInformationActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * This is set to the activity itself in onCreate, and the listener classes read it for toasts
	 * and logs.
	 */
	Context mContext;
	@ViewInject(R.id.list)
	private ListView mListView;

	/**
	 * The adapter is bound to the mCeoMineInformationList instance, so updates must change that
	 * list in place rather than replace it.
	 */
	CEOMineInformationAdapter mCEOMineInformationAdapter;

	// 整个项目大容器
	QKYApplication mQkyApplication;
	// 传参
	public AbRequestParams mAbRequestParams;
	// 加载启动以及上拉
	AbPullToRefreshView mAbPullToRefreshView = null;
	// 当前页
	int mCurrentPage = 1;
	// CEO我的动态
	List<CeoMineInformation> mCeoMineInformationList;
	// 服务器返回的列表
	List<CeoMineInformation> mServerCeoMineInformationList;
	/**
	 * Holds every page loaded so far. It is cleared when page 1 arrives and copied into the
	 * displayed list after each successful response.
	 */
	List<CeoMineInformation> mTempCeoMineInformationList;

	/**
	 * Used as the log tag and as the analytics page name; GetCeoNoticesListListener also uses it
	 * for its log.
	 */
	public static final String TAG = "CEOMineInformationActivity";

	@ViewInject(R.id.title_all_linear)
	private LinearLayout mTitleAllLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceo_information_list_main);
		ViewUtils.inject(this);
		mContext = this;
		// initList must run first: initParams reads mQkyApplication and writes mAbRequestParams,
		// and the adapter below wraps mCeoMineInformationList, all of which initList creates.
		initList();
		initParams();
		mTitleAllLinear.setVisibility(View.VISIBLE);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mCEOMineInformationAdapter = new CEOMineInformationAdapter(mContext,
				R.layout.demand_activity_mine_dynamic_list_item_view,
				mCeoMineInformationList);
		mListView.setAdapter(mCEOMineInformationAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				CeoMineInformation mCeoMineInformation = mCEOMineInformationAdapter
						.getItem(position);
				// rmemberid is set again on every tap and removed when the notice has no sender,
				// so an agree or delay never carries the sender of an earlier tap.
				if (mCeoMineInformation != null
						&& mCeoMineInformation.getSender() != null) {
					mAbRequestParams.put("rmemberid", mCeoMineInformation
							.getSender().getSysid());
				} else {
					mAbRequestParams.remove("rmemberid");
				}
				// A notice_type of "1" asks for a decision through the dialog, "2" opens the
				// sender's member detail, and any other type does nothing.
				if ("1".equals(mCeoMineInformation.getNotice_type())) {
					showDialog();
				} else if ("2".equals(mCeoMineInformation.getNotice_type())) {
					Intent intent = new Intent(mContext,
							CEOMemberDetailActivity.class);
					if (mCeoMineInformation != null
							&& mCeoMineInformation.getSender() != null) {
						intent.putExtra("memberid", mCeoMineInformation
								.getSender().getSysid());
						intent.putExtra("username", mCeoMineInformation
								.getSender().getName());
					}
					startActivity(intent);
				}
			}
		});
		// Starts the first load; onResume also calls headerRefreshing, so page 1 is requested
		// again on each return to the screen.
		mAbPullToRefreshView.headerRefreshing();
	}

	// 初始化
	private void initList() {
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mCeoMineInformationList = new ArrayList<CeoMineInformation>();
		mServerCeoMineInformationList = new ArrayList<CeoMineInformation>();
		mTempCeoMineInformationList = new ArrayList<CeoMineInformation>();
	}

	// 从数据库取身份标识
	private void initParams() {
		// The identity is read from the database only while the application-wide copy is null, and
		// memberid is added only when an identity exists.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList
					.getIdentity().getCeo_memberid());
		}
		// Every list request from this screen is sent with isread "0".
		mAbRequestParams.put("isread", "0");
		
		LogUtils.i(TAG,
				"ceo信息列表 = " + mAbRequestParams.getParamString());
	}

	@OnClick(R.id.title_right_relative_img)
	private void clickCeoHistory(View v) {
		Intent intent = new Intent(mContext,CeoHistoryInformationActivoty.class);
		startActivity(intent);
	}

	// 单击返回按钮事件
	@OnClick(R.id.back_relative)
	private void clickBack(View v) {
		this.finish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number is raised before the request. The listener lowers it again on failure or
		// when the page is empty, so if page 3 comes back empty, mCurrentPage returns to 2 and the
		// next pull asks for 3 again.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCeoNoticeList(
				 mAbRequestParams, new GetCeoNoticesListListener(this,
						mContext));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Page 1 makes the listener clear the accumulated list, so a header refresh replaces the
		// contents instead of appending to them.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCeoNoticeList(
				 mAbRequestParams, new GetCeoNoticesListListener(this,
						mContext));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 流量统计
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAbPullToRefreshView.headerRefreshing();
		// 流量统计
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * Builds a full-width dialog at the bottom of the screen with three choices: agree, delay and
	 * cancel. Agree and delay send the decision for the rmemberid set by the last tap.
	 */
	public void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_item_view, null);// 视图
		final Dialog dialog = new Dialog(this, R.style.mytime_dialog);// 创建Dialog
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));// 设置视图和参数

		Window window = dialog.getWindow();// 获取窗口对象
		window.setWindowAnimations(R.style.mystyle);// 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The y offset is set to the display height to place the dialog at the bottom.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置显示位置
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		TextView tvShare = (TextView) view.findViewById(R.id.tv1);// 同意
		TextView tvConversation = (TextView) view.findViewById(R.id.tv2);// 暂缓
		TextView tvFavorate = (TextView) view.findViewById(R.id.tv3);// 取消

		tvShare.setText(R.string.ceo_agree);
		tvConversation.setText(R.string.ceo_delay);
		tvFavorate.setText(R.string.cancel);

		tvShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agree is sent as type "1" using the shared params, which also still hold
				// memberid, isread and pageNum.
				mAbRequestParams.put("type", "1");
				mQkyApplication.mQkyHttpConfig.qkySelectAgreeOrNot(
						mAbRequestParams, new GetSelectAgreeOrNotListener(
								CEOMineInformationActivity.this, mContext));
				dialog.dismiss();
			}

		});

		tvConversation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delay is sent as type "0", with the same shared params as agree.
				mAbRequestParams.put("type", "0");
				mQkyApplication.mQkyHttpConfig.qkySelectAgreeOrNot(
						mAbRequestParams, new GetSelectAgreeOrNotListener(
								CEOMineInformationActivity.this, mContext));
				dialog.dismiss();
			}
		});

		tvFavorate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and sends no request.
				dialog.dismiss();
			}
		});

	}

}
