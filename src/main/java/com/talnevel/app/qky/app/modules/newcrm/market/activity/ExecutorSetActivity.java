/*
 * Screen where a manager sees the company goal, the team goal and each subordinate's yearly goal
 * for one year, and can split the team goal across members in one step. The year comes from the
 * launching intent or defaults to the current year. initParams sends that year and the user's id
 * to the server, and GetGetMySubordinatesListener fills the shared fields mMemberMarkList,
 * mSubIdList and mDistributeAddnumLong and the goal edits. The one-step dialog joins mSubIdList
 * into a request handled by GetShortcutDistributeListener, which reloads on success. Saving
 * compares the distributed total with the team goal before closing.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.app.model.market.MemberMark;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.ExecutorSetAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 高管设置
 * 
 * @ClassName: ExecutorSetActivity
 * 
 */
public class ExecutorSetActivity extends BaseActivity {
	/**
	 * 处理和下属分配
	 */
	private static final int PERSONAL_MARKET_GOAL = 1;
	/** 选择时间 **/
	public static final int SELETE_YEAR = 1;
	/** 公司目标 **/
	@ViewInject(R.id.common_set_executor_moneyyear_edit)
	EditText mMoneyYearEdit;
	/** 显示金额单位 **/
	@ViewInject(R.id.common_set_executor_moneyyear_million_icon)
	private TextView mMoneyYearIconText;
	/** 团队目标 **/
	@ViewInject(R.id.common_set_executor_teammoneyyear_edit)
	EditText mTeamMoneyYearEdit;
	/** 显示金额单位 **/
	@ViewInject(R.id.common_set_executor_teammoneyyear_million_icon)
	private TextView mTeamMoneyYearIconText;

	/** 已分配的数目总量 **/
	@ViewInject(R.id.common_set_executor_distribute_addnum_text)
	TextView mDistributeAddnumText;

	/** 选择下属的列表显示 **/
	@ViewInject(R.id.executorset_listview)
	private NoScrollListView mListView;

	/** 选择时间显示的文本 **/
	@ViewInject(R.id.common_set_executor_select_time_text)
	private TextView mTimeText;

	/** 选择时间 **/
	@ViewInject(R.id.common_set_executor_select_time_linear)
	private LinearLayout mSelectTimeLinear;
	/** 选择时间后面的图标 **/
	@ViewInject(R.id.common_set_executor_select_icon)
	private ImageView mSelectTimeIcon;

	/**
	 * Year parsed from the time text, set only when the year picker is opened.
	 */
	private int year;
	/**
	 * Team goal parsed on save. It starts at 0 and keeps its previous value when the edit text is
	 * not a whole number.
	 */
	private long mTeamMoneyYearLong = 0;
	private String mTeamMoneyYearStr;
	/** 已分配数目的总量 **/
	long mDistributeAddnumLong = 0;
	/**
	 * Built over the same mMemberMarkList object, so the listener's in-place changes appear after
	 * a notify call.
	 */
	ExecutorSetAdapter mExecutorSetAdapter;
	Context mContext;

	/**
	 * Progress dialog shared by both network listeners: created on the first request start, then
	 * reused, and dismissed on finish. The prompt dialogs below use a local of the same name and
	 * leave this field alone.
	 */
	Dialog mDialog;

	/** 所属的年份时间 **/
	String mTimeYear;
	/** 下属id列表 **/
	List<String> mSubIdList;
	/** 下属id **/
	String mSubId;
	/** 已分配的下属列表 **/
	List<MemberMark> mMemberMarkList;
	/** 从服务端得到数据的类 **/
	List<MemberMark> mServerMemberMarkList;
	/** 是否包含自己的标示符，true 包含，false 不包含 **/
	boolean isIncludeMine = true;

	/** 服务端的团队目标对象 **/
	Forecast mForecast;
	/**
	 * 一键均分的类型值
	 * <p>
	 * 0：按比例分配
	 * <p>
	 * 1:按平均值分配
	 */
	String mType = "0";
	/** 是否是比例均分 **/
	boolean isProportion = true;
	/**
	 * Always the opposite of isProportion. Together with mType it records the split mode, "0" for
	 * proportional and "1" for average.
	 */
	boolean isAvarage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_set_executor_layout);
		mContext = this;
		// Must run after setContentView so the @ViewInject fields resolve against the inflated
		// layout; every line below uses them.
		ViewUtils.inject(this);
		mSubIdList = new ArrayList<String>();
		mMemberMarkList = new ArrayList<MemberMark>();
		mServerMemberMarkList = new ArrayList<MemberMark>();
		/** 设置监听器 **/
		QkyCommonUtils.setTextChangeMoneyLinster(mMoneyYearEdit,
				mMoneyYearIconText, mContext);
		QkyCommonUtils.setTextChangeMoneyLinster(mTeamMoneyYearEdit,
				mTeamMoneyYearIconText, mContext);

		Intent mIntent = getIntent();
		if (mIntent != null) {
			/** 使用传入的年份，禁用选择 **/
			mTimeYear = mIntent.getStringExtra("year");
			// A launch that carries a year fixes it: the picker row is disabled and its arrow
			// hidden.
			mTimeText.setText(mTimeYear);
			mSelectTimeLinear.setEnabled(false);
			/** 隐藏选时年份时间 **/
			mSelectTimeIcon.setVisibility(View.GONE);

		}
		// A missing or empty year extra falls back to the current year and re-enables picking.
		if (TextUtils.isEmpty(mTimeYear)) {
			initTime();
			mSelectTimeLinear.setEnabled(true);
			mSelectTimeIcon.setVisibility(View.VISIBLE);
		}
		// Both goals come from the server and are only displayed here.
		mMoneyYearEdit.setEnabled(false);
		mTeamMoneyYearEdit.setEnabled(false);

		// First load. onResume, which follows onCreate, calls initParams again as well.
		initParams();
		mExecutorSetAdapter = new ExecutorSetAdapter(mContext,
				R.layout.crm_executor_item, mMemberMarkList);
		mListView.setAdapter(mExecutorSetAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the personal goal screen for the tapped member, passing that member's
				// forecast, the current year, the name and the id.
				MemberMark memberMark = mExecutorSetAdapter.getItem(position);

				Intent intent_Detail = new Intent(mContext,
						PersonalMarketGoalActivity.class);
				intent_Detail.putExtra("forecast", memberMark.getForecast());
				intent_Detail.putExtra("time", mTimeYear);
				intent_Detail.putExtra("name", memberMark.getUser_name());
				intent_Detail.putExtra("subid", memberMark.getSysid());
				// PERSONAL_MARKET_GOAL and SELETE_YEAR are both 1, so this result is matched by
				// the SELETE_YEAR case in onActivityResult.
				startActivityForResult(intent_Detail, PERSONAL_MARKET_GOAL);
			}
		});

	}

	/** 点击返回 **/
	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	/** 点击保存 **/
	@OnClick(R.id.common_set_executor_save_button)
	private void clickSave(View v) {

		/** 获取团队目标的对象 **/
		mTeamMoneyYearStr = mTeamMoneyYearEdit.getText().toString();
		// A blank or non-numeric entry throws and is ignored, leaving the previous value (0 on the
		// first save).
		try {
			mTeamMoneyYearLong = Long.parseLong(mTeamMoneyYearStr);
		} catch (Exception e) {
		}
		// Example: a team goal of 1000 with 800 distributed shows the reminder; with 1000 or more
		// distributed the screen closes at once.
		if (mDistributeAddnumLong < mTeamMoneyYearLong) {
			showPromptDialog();
		} else {
			finish();
		}

	}

	/**
	 * 点击选择时间的点击事件
	 * 
	 * @Titile: clickSelectYear
	 */
	@OnClick(R.id.common_set_executor_select_time_linear)
	private void clickSelectYear(View v) {
		// Passes the shown year as an int extra so the picker can preselect it. Text that is not a
		// number only skips that extra.
		String year = mTimeText.getText().toString().trim();
		Intent intent = new Intent(mContext, MarketSelectYearActivity.class);
		if (!TextUtils.isEmpty(year)) {
			try {
				this.year = Integer.parseInt(year);
				intent.putExtra("year", this.year);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The picker's answer returns in onActivityResult as a string extra named time.
		startActivityForResult(intent, SELETE_YEAR);
	}

	/**
	 * 一键均分的点击事件
	 * 
	 * @Titile: clickShortcutDistribute
	 */
	@OnClick(R.id.common_set_executor_shortcut_distribute)
	private void clickShortcutDistribute(View v) {
		showShortcutDistribute();
	}

	/**
	 * 初始化参数
	 * 
	 * @Titile: initParams
	 */
	final void initParams() {
		// Identity is cached on the application object and read from the local database only while
		// that cache is null.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// listuserid is only sent when an identity is available.
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}

		// Adds keys to the shared mAbRequestParams without clearing it. forecastyear is put on
		// every call, so each load uses the current mTimeYear.
		mAbRequestParams.put("forecastyear", mTimeYear);

		Log.i("我和我的下属的列表   ", mAbRequestParams.getParamString());
		/***** 获取我和我的下属公司目标和团队目标列表 ***/
		mQkyApplication.mQkyHttpConfig.qkyGetMySubordinatesForecast(
				mAbRequestParams, new GetGetMySubordinatesListener(this, mContext));
	}

	/**
	 * 初始化时间显示
	 * 
	 * @Titile: initTime
	 */
	private void initTime() {
		/**
		 * 设置默认时间
		 */
		int forecastyear = DateUtil.getYear();
		// Default year from DateUtil, stored as text both on screen and in mTimeYear for requests.
		mTimeText.setText(forecastyear + "");
		mTimeYear = forecastyear + "";

	}

	/**
	 * 提醒弹出框
	 * 
	 * @Titile: showPromptDialog
	 */
	private void showPromptDialog() {
		// Reminder shown when less than the team goal is distributed. Confirm closes the screen
		// anyway; cancel or a tap outside keeps it open.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.crm_executor_save_remind, null);
		TextView titleText = (TextView) layout
				.findViewById(R.id.crm_executor_save_remind_title_tv);
		ImageView closeImage = (ImageView) layout
				.findViewById(R.id.crm_executor_save_remind_close_iv);
		TextView messageText = (TextView) layout
				.findViewById(R.id.crm_executor_save_remind_message_tv);
		TextView confirmText = (TextView) layout
				.findViewById(R.id.crm_executor_save_remind_confirm_tv);
		TextView cancelText = (TextView) layout
				.findViewById(R.id.crm_executor_save_remind_cancel_tv);
		titleText.setVisibility(View.VISIBLE);
		closeImage.setVisibility(View.VISIBLE);
		titleText.setText(R.string.crm_remind_tv);
		messageText.setText(R.string.crm_short_cut_dis_tip_tv);
		confirmText.setText(R.string.crm_goon_save_tv);
		cancelText.setText(R.string.label_cancel);

		// This local shadows the mDialog field, so the network progress dialog is not touched.
		final Dialog mDialog = new Dialog(mContext, R.style.loadingDialogStyle);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		mDialog.getWindow().setContentView(layout);

		confirmText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				mDialog.dismiss();
			}
		});
		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});
	}

	/**
	 * 显示一键均分的弹出框
	 * 
	 * @Titile: showShortcutDistribute
	 */
	private void showShortcutDistribute() {
		// Builds the one-step split dialog: an include-myself toggle, two mutually exclusive
		// modes, and a confirm that sends the request. The toggles write activity fields directly,
		// so their state outlives the dialog.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.crm_executor_shortcut_distribute, null);
		/***** 是否包含自己 **/
		LinearLayout includeLayout = (LinearLayout) layout
				.findViewById(R.id.crm_executor_inlude_distribute_linear);
		final ImageView includeImage = (ImageView) layout
				.findViewById(R.id.crm_executor_inlude_distribute_iv);
		final TextView includeText = (TextView) layout
				.findViewById(R.id.crm_executor_inlude_distribute_tv);
		/*** 比例均分 ***/
		LinearLayout proportionLayout = (LinearLayout) layout
				.findViewById(R.id.crm_executor_proportion_distribute_linear);
		final ImageView proportionImage = (ImageView) layout
				.findViewById(R.id.crm_executor_proportion_distribute_iv);
		/** 平均分配 **/
		LinearLayout avarageLayout = (LinearLayout) layout
				.findViewById(R.id.crm_executor_avarage_distribute_linear);
		final ImageView avarageImage = (ImageView) layout
				.findViewById(R.id.crm_executor_avarage_distribute_iv);
		TextView confirmText = (TextView) layout
				.findViewById(R.id.crm_executor_shortcut_distribute_confirm_tv);
		TextView cancelText = (TextView) layout
				.findViewById(R.id.crm_executor_shortcut_distribute_cancel_tv);
		final Dialog mDialog = new Dialog(mContext, R.style.loadingDialogStyle);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		mDialog.getWindow().setContentView(layout);

		/*****************************************---是否包含自己----*******************************************/

		includeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecking drops the first id in mSubIdList, which is the first member in server
				// order. Checking rebuilds the list from every member. Example: [a,b,c] becomes
				// [b,c], then [a,b,c] again. A reload refills the list with every member whatever
				// this flag says.
				if (isIncludeMine) {
					isIncludeMine = false;
					includeImage
							.setImageResource(R.drawable.circle_choose_person);
					includeText.setText(R.string.crm_vacant_include_die_me_tv);
					// The size check keeps an empty list, with no data loaded yet, from throwing.
					if (mSubIdList.size() > 0) {
						mSubIdList.remove(0);
					}
				} else {
					isIncludeMine = true;
					includeImage
							.setImageResource(R.drawable.circle_choose_person_select);
					includeText.setText(R.string.crm_select_include_die_me_tv);
					if (mMemberMarkList != null && mMemberMarkList.size() > 0) {
						if (mSubIdList != null && mSubIdList.size() > 0) {
							mSubIdList.clear();
						}
						for (int i = 0; i < mMemberMarkList.size(); i++) {
							mSubIdList.add(mMemberMarkList.get(i).getSysid());
						}
					}
				}
			}

		});
		/*****************************************---比例均分----*******************************************/
		proportionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping either mode row flips both flags, so exactly one of isProportion and
				// isAvarage is true and mType follows. Tapping the selected proportional row
				// therefore switches to average.
				if (isProportion) {
					isProportion = false;
					isAvarage = true;
					mType = "1";
					proportionImage
							.setImageResource(R.drawable.circle_choose_person);
					avarageImage
							.setImageResource(R.drawable.circle_choose_person_select);
				} else {
					isProportion = true;
					isAvarage = false;
					mType = "0";
					proportionImage
							.setImageResource(R.drawable.circle_choose_person_select);
					avarageImage
							.setImageResource(R.drawable.circle_choose_person);
				}
			}
		});
		/*****************************************---平均均分----*******************************************/

		avarageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flip as the proportion row: tapping the selected average row switches back
				// to proportional.
				if (isAvarage) {
					isAvarage = false;
					isProportion = true;
					mType = "0";
					proportionImage
							.setImageResource(R.drawable.circle_choose_person_select);
					avarageImage
							.setImageResource(R.drawable.circle_choose_person);

				} else {
					isAvarage = true;
					isProportion = false;
					mType = "1";
					proportionImage
							.setImageResource(R.drawable.circle_choose_person);
					avarageImage
							.setImageResource(R.drawable.circle_choose_person_select);

				}
			}
		});
		confirmText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the ids with a leading comma, then drops it. Example: [a,b] gives ",a,b"
				// and then "a,b". An empty list leaves an empty string.
				StringBuffer mSubStringBuffer = new StringBuffer();
				for (int i = 0; i < mSubIdList.size(); i++) {
					mSubStringBuffer.append(",").append(mSubIdList.get(i));
				}
				if (mSubStringBuffer.length() > 0) {
					/** 去掉开头的逗号 **/
					mSubStringBuffer.deleteCharAt(0);
				}
				mSubId = mSubStringBuffer.toString();

				/** 把参数添加到请求的参数对象中去 */
				mAbRequestParams.put("divisionids", mSubId);
				// The year and mode are read when confirm is tapped. comefrom is always "1".
				mAbRequestParams.put("forecastyear", mTimeYear);
				mAbRequestParams.put("type", mType);
				mAbRequestParams.put("comefrom", "1");

				Log.i("一键均分   ", mAbRequestParams.getParamString());
				/*******************************提交一键均分*********************************/
				mQkyApplication.mQkyHttpConfig
						.qkyShortcutDistribute(mAbRequestParams,
								new GetShortcutDistributeListener(
										ExecutorSetActivity.this, mContext));
				// The dialog closes right after sending; progress and the result are handled by
				// GetShortcutDistributeListener.
				mDialog.dismiss();
			}
		});
		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Android delivers this before onResume, so the reload there already uses the newly picked
		// year. A RESULT_OK carrying data from the personal goal screen also matches here, because
		// its request code is 1 as well.
		case SELETE_YEAR:
			if (resultCode == Activity.RESULT_OK && data != null) {
				mTimeYear = data.getStringExtra("time");
				mTimeText.setText(mTimeYear);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, including after a personal goal edit. mType and
		// the flags are reset to proportional together.
		initParams();
		mType = "0";
		isProportion = true;
		isAvarage = false;
	}

}
