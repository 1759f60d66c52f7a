/*
 * Shows the home screen, with shortcut panels that open other screens and a list of at most five
 * recent notices. onCreate creates the shared request parameters and lists. onViewCreated injects
 * views and shows or hides each panel from the permission flags. onActivityCreated binds the
 * adapter and the click handlers. Each onResume fills the parameters and requests notices, and
 * GetInformation trims the reply into mInformationList. Tapping a notice or its swipe button sends
 * a mark-read request through the same mCustomParams, and a successful reply triggers a new
 * refreshList.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.messages.Information;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOMainActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.StatisticsActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.CrmMarketGoalActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.monitor.activity.MonitorMainActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.notice.adapter.InformationAdapter;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.swipe.list.OnMenuItemClickListener;
import com.talnevel.app.qky.core.swipe.list.SwipeMenuListView;
import com.talnevel.app.qky.core.swipe.util.SwipeMenu;
import com.talnevel.app.qky.core.swipe.util.SwipeMenuCreator;
import com.talnevel.app.qky.core.swipe.util.SwipeMenuItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FirstFragment extends BaseFragment {
	@ViewInject(R.id.first_page_information_list)
	SwipeMenuListView mListView;
	/**
	 * Set from getActivity() in onCreate, so every handler below runs against the hosting
	 * activity.
	 */
	Context mContext;
	private MainFrameActivity mActivity;

	QKYApplication mQkyApplication;
	InformationAdapter mInformationAdapter;
	/**
	 * Holds the parsed server reply; GetInformation clears it and then replaces it on each
	 * successful response.
	 */
	List<Information> mServerInformationList;
	/**
	 * Staging copy of the full reply, which is emptied both by refreshList and by each response
	 * before it is filled.
	 */
	List<Information> mTempInformationList;
	/**
	 * Displayed rows, never more than five; it is cleared and refilled in place, never reassigned,
	 * because this same object was handed to the adapter.
	 */
	List<Information> mInformationList;

	/**
	 * One parameter set shared by the list query and the mark-read calls, so any key put here
	 * stays for later requests.
	 */
	AbRequestParams mCustomParams;

	@ViewInject(R.id.first_page_ceo_community_linear)
	private LinearLayout mCEOLayout;
	@ViewInject(R.id.first_page_crm_statistics_linear)
	private LinearLayout mCRMStaticsLayout;
	@ViewInject(R.id.first_page_monitor_linear)
	private LinearLayout mMonitorLayout;

	@ViewInject(R.id.first_page_infomation_is_null_text)
	TextView mInformationIsnullText;

	@ViewInject(R.id.qof_item_statistics)
	private LinearLayout mStatistics;
	@ViewInject(R.id.first_page_market_goal_linear)
	private LinearLayout mMarketGoalLinear;

	@OnClick(R.id.first_page_infomation_is_null_linear)
	private void clickInformationNotReadLinear(View view) {
		startActivity(new Intent(mContext, InformActivity.class));
	}

	@OnClick(R.id.first_page_ceo_community_linear)
	private void clickCEOCommunity(View view) {
		startActivity(new Intent(mContext, CEOMainActivity.class));
	}

	@OnClick(R.id.first_page_crm_statistics_linear)
	private void clickCrmStatistics(View view) {
		startActivity(new Intent(mContext, StatisticsMainActivity.class));
	}

	@OnClick(R.id.first_page_monitor_linear)
	private void clickMonitor(View view) {
		startActivity(new Intent(mContext, MonitorMainActivity.class));
	}

	@OnClick(R.id.qof_item_statistics)
	private void clickChanceStaistics(View view) {
		startActivity(new Intent(mContext, StatisticsActivity.class));
	}

	@OnClick(R.id.first_page_market_goal_linear)
	private void clickMarketGoal(View view) {
		startActivity(new Intent(mContext, CrmMarketGoalActivity.class));
	}

	@Override
	public String getFragmentName() {
		// Returns null; no name is provided for this fragment.
		return null;
	}

	@Override
	public void onActivityCreated(Bundle icicle) {
		// Runs after onViewCreated, so mListView is already injected and mInformationList already
		// exists from onCreate.
		super.onActivityCreated(icicle);
		mInformationAdapter = new InformationAdapter(mContext,
				R.layout.qoj_item_information, mInformationList);
		mListView.setAdapter(mInformationAdapter);

		// Every row gets one swipe button, 90dp wide, titled as already read.
		mListView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(final SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(mContext.getApplicationContext());
				item.setBackground(R.color.qat_notes_action_selected);
				item.setWidth(dp2px(90));
				item.setTitle(R.string.qam_already_read);
				item.setTitleColor(getResources().getColor(R.color.white));
				item.setTitleSize(18);
				menu.addMenuItem(item);
			}
		});
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, final SwipeMenu menu,
					final int index) {
				// position indexes the adapter, so it matches mInformationList, which holds at
				// most five rows.
				Information information = mInformationAdapter
						.getItem(position);
				// Loads the identity list into the application cache if no earlier step has loaded
				// it.
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				// Puts noticeid into the shared params, where it stays for the later list queries
				// that pass mCustomParams.
				mCustomParams.put("noticeid", information.getNoticeid());
				mQkyApplication.mQkyHttpConfig.qkySetNoticeRead(mCustomParams,
						new SetNoticeReadListenser());
				// Marks the row read locally at once, without waiting for the server; a successful
				// reply then reloads the list.
				information.setIsread("1");
				return false;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				Information information = mInformationAdapter
						.getItem(position);
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				mCustomParams.put("noticeid", information.getNoticeid());
				mQkyApplication.mQkyHttpConfig.qkySetNoticeRead(mCustomParams,
						new SetNoticeReadListenser());
				// Chooses the detail screen from notetype and passes typeid as the extra; other
				// types only write to the log and open nothing.
				if ("18".equals(information.getNotetype())) {// 审批类型
					Intent intent = new Intent(mContext,
							ApplyArrpovalDetailActivity.class);
					intent.putExtra("applyid", information.getTypeid());
					startActivity(intent);
				} else if ("21".equals(information.getNotetype())) {
					// 任务类型
					Intent intent = new Intent(mContext,
							TaskDetailActivity.class);
					intent.putExtra("typeid", information.getTypeid());
					startActivity(intent);
				} else if ("24".equals(information.getNotetype())) {
					// 日志类型
					AbLogUtil.i(mContext, "日志类型");
					Intent intent = new Intent(mContext,
							LogDetailActivity.class);
					intent.putExtra("logid", information.getTypeid());
					startActivity(intent);
				} else {
					AbLogUtil.i(mContext,
							"notetype = " + information.getNotetype());
					AbLogUtil.i(mContext, "未知类型");
				}
				// The row is flagged read even when the type is unknown and no screen opens.
				information.setIsread("1");
			}
		});
	}

	/**
	 * Result of a mark-read request: reply code "1" reloads the list through refreshList, and any
	 * other code or a failure is only logged.
	 */
	class SetNoticeReadListenser extends AbStringHttpResponseListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(final int statusCode, final String content) {
			// The reply is assumed to be a JSON object with a string "code".
			JSONObject jsonObject = JSON.parseObject(content);
			if ("1".equals(jsonObject.getString("code"))) {
				AbLogUtil.i(mContext, "修改已读成功");
				refreshList();
			} else {
				AbLogUtil.i(mContext, "修改已读失败");
			}
		}

		@Override
		public void onFailure(final int statusCode, final String content,
				final Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

	}

	/**
	 * Converts dp to pixels using the display density, and the cast drops any fraction; for
	 * example 90 dp at density 2.0 gives 180 px.
	 */
	final int dp2px(final int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All later context use depends on this, so the fragment must be attached to an activity
		// when onCreate runs.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mCustomParams = new AbRequestParams();
		// Created here so that the adapter in onActivityCreated and the responses to refreshList
		// always find non-null lists.
		mInformationList = new ArrayList<Information>();
		mServerInformationList = new ArrayList<Information>();
		mTempInformationList = new ArrayList<Information>();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.qof_qoj_main, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次显示时取最新的消息
		initParams();
		refreshList();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The @ViewInject fields and @OnClick handlers are empty or unbound until this call, so no
		// view may be used before it.
		ViewUtils.inject(this, view);
		if (getActivity() instanceof MainFrameActivity) {
			mActivity = (MainFrameActivity) getActivity();
			mActivity.hideLoadingView();
		}
		// 取页面权限
		ArrayList<Boolean> proxyItemList = QkyCommonUtils.GetProxy(mContext);
		// The CEO panel needs both flag 0 and flag 3; the CRM statistics panels need flag 0 or
		// flag 2; the market goal panel needs flag 0.
		if (proxyItemList.get(0) && proxyItemList.get(3)) {
			mCEOLayout.setVisibility(View.VISIBLE);
		} else {
			mCEOLayout.setVisibility(View.GONE);
		}
		if (proxyItemList.get(1)) {
			mMonitorLayout.setVisibility(View.VISIBLE);
		} else {
			mMonitorLayout.setVisibility(View.GONE);
		}

		if (proxyItemList.get(0) || proxyItemList.get(2)) {
			mCRMStaticsLayout.setVisibility(View.VISIBLE);
			mStatistics.setVisibility(View.VISIBLE);
		} else {
			mCRMStaticsLayout.setVisibility(View.GONE);
			mStatistics.setVisibility(View.GONE);
		}
		if (!proxyItemList.get(0)) {
			mMarketGoalLinear.setVisibility(View.GONE);
		} else {
			mMarketGoalLinear.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Adds the identity keys only when the cached identity has them. A key put on an earlier call
	 * is not removed, so a missing value leaves the old one in place.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mCustomParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mCustomParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		mCustomParams.put("type", "2");
		mCustomParams.put("pageSize", "1000");
	}

	/**
	 * Handles the notice list reply: code "0" shows the server message as a toast, code "1"
	 * rebuilds the list, and any other code or a null parse changes nothing on screen.
	 */
	class GetInformation extends BaseListener {

		public GetInformation(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerInformationList != null) {
				// Cleared first, so if the reply has no "list" array the list stays empty and the
				// empty-state text is shown.
				mServerInformationList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null) {
						mServerInformationList = JSON.parseArray(
								jsonArray.toString(), Information.class);
					}
					// Each response replaces the content of mTempInformationList, so overlapping
					// refreshes do not add the same entries twice.
					mTempInformationList.clear();
					if (mServerInformationList != null
							&& mServerInformationList.size() > 0) {
						mTempInformationList.addAll(mServerInformationList);
					}
					// 展示5个
					mInformationList.clear();
					// Copies only the first five entries; for example, a reply of eight notices
					// shows indexes 0 to 4, and a reply of three shows all three.
					if (mTempInformationList.size() >= 5) {
						for (int i = 0; i < mTempInformationList.size(); i++) {
							if (i < 5) {
								mInformationList.add(mTempInformationList
										.get(i));
							}
						}
					} else {
						mInformationList.addAll(mTempInformationList);
					}
					if (mInformationList == null
							|| mInformationList.size() == 0) {
						// In the empty case the adapter is not notified; only the list view is
						// hidden and the placeholder text is shown.
						mInformationIsnullText.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						mInformationIsnullText.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mInformationAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Lets BaseListener run its own failure handling first, then logs the status code.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取信息列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}
	}

	/**
	 * Called from onResume and after each successful mark-read; it sends the current
	 * mCustomParams, including any noticeid left there by a click.
	 */
	final void refreshList() {
		if (mTempInformationList != null) {
			mTempInformationList.clear();
		}
		// 获取新信息
		mQkyApplication.mQkyHttpConfig.qkyGetInformation(mCustomParams,
				new GetInformation(mContext));
	}

}
