/*
 * Shows market goals for a chosen year and period by switching among three fragments for current,
 * future and past goals in one container. Two popup lists set the year and the period (whole year,
 * a quarter or a single month). Each pick updates the shared fields mSelectYear, mSelectMonth,
 * mMonthParams and mMonthType. judeTimeType then compares these fields with today to set mTabType,
 * and refreshData shows the matching fragment and asks it to load goals. A MESSAGE_RECEIVED_ACTION
 * broadcast reruns the same refresh, and public show/hide methods toggle the empty-state and
 * setting views.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.newcrm.TimeSelect;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.TimeSelectAdapter;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.CurrentGoalFrament;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.FutureGoalFragment;
import com.talnevel.app.qky.app.modules.newcrm.market.fragment.HistoryGoalFragment;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmMarketGoalActivity extends BaseActivity {

	@ViewInject(R.id.no_data_text)
	private TextView mNodateText;

	/**
	 * Adapter for the year popup, created on the first open and reused afterwards so its
	 * highlighted row survives between popups.
	 */
	TimeSelectAdapter mTimeSelectAdapter;
	private List<TimeSelect> mYearList;
	/**
	 * Fixed order that the click handler relies on: index 0 is the whole year, 1 to 4 are
	 * quarters, and 5 to 16 are months 1 to 12.
	 */
	private List<TimeSelect> mMonthList;
	TimeSelectAdapter mMonthSelectAdapter;
	@ViewInject(R.id.yearselectimage)
	ImageView mYearSelectImage;
	@ViewInject(R.id.yearselect)
	TextView mYearTextView;
	/**
	 * Holds only the popup that is currently open; dimissPopupWindow resets it to null.
	 */
	private PopupWindow mPopWindow;
	@ViewInject(R.id.line_view)
	private View mLineView;
	@ViewInject(R.id.activity_cmcrm_goal_no_set_layout)
	private LinearLayout mNodateLayout;
	@ViewInject(R.id.goal_search_layout)
	private LinearLayout mTimeSelectLayout;
	@ViewInject(R.id.boss_set_help_layout)
	private LinearLayout mBossSetHelpLayout;
	/**
	 * Assigned only in showNoSaleGoalView, before the help layout is made visible there.
	 */
	private SharedPreferences sharedPreferences;
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.MARKET_GOAL";
	private MessageReceiver mMessageReceiver;
	private static final String TAG = "CrmMarketGoalActivity";
	@ViewInject(R.id.button_right)
	private TextView mSetView;
	private Context mContext;
	/**
	 * 选择年份索引
	 */
	int selectYearPos = -1;
    /**
     * Year as a string such as the yearvalue of a list item; judeTimeType parses it with
     * Integer.parseInt.
     */
    String mSelectYear ;
    /**
     * Two-digit first month of the chosen period, for example "04" for the second quarter;
     * refreshData uses it to build a date for the future fragment.
     */
    String mSelectMonth;

  
	
	/**
	 * 选择月份索引
	 */
	int selectMonthPos = -1;
	@ViewInject(R.id.monthselectimage)
	ImageView mMonthSelectImage;
	@ViewInject(R.id.monthselect)
	TextView mMonthTextView;
	private FragmentManager mFragmentManager;


	/**
	 * 当前tab是哪一个，1 是当前， 0是以后， 2 是之前
	 */
	private int mTabType = 1;
	private HistoryGoalFragment mHistoryGoalFragment;
	private CurrentGoalFrament mCurrentGoalFrament;
	private FutureGoalFragment mFutureGoalFragment;
	/**
	 * Comma-separated month numbers sent with each goal request, for example "7,8,9" for the third
	 * quarter or "1,2,...,12" for the whole year.
	 */
	String mMonthParams;
	/**
	 * 0 for whole year, 1 for a quarter, 2 for a single month; it selects the branch in
	 * judeTimeType.
	 */
	int mMonthType = 1;
	/**
	 * Last chosen quarter, 1 to 4. It is left unchanged when the whole year or a month is picked,
	 * and judeTimeType reads it only in the quarter case.
	 */
	protected int mQuarter;
	/**
	 * Opens one of two screens, chosen by the Boolean at index 0 of the list that GetProxy
	 * returns; the same flag drives showNoSaleGoalView.
	 */
	@OnClick(R.id.button_right)
	private void clickSrtting(View v) {
		if ((Boolean)QkyCommonUtils.GetProxy(mContext).get(0)) {
			Intent intent2 = new Intent(CrmMarketGoalActivity.this,
					AddYearMarketGoalActivity.class);
			startActivity(intent2);
		}else{
			Intent intent = new Intent(CrmMarketGoalActivity.this,
					ExecutorSetActivity.class);
			startActivity(intent);
		}
	}
	@OnClick(R.id.back_btn)
	public void clickBack(View v) {
		finish();
	}
	/**
	 * Writing false makes showNoSaleGoalView stop showing the help layout on later calls; commit
	 * writes it synchronously.
	 */
	@OnClick(R.id.boss_set_help_layout)
	private void clickSetHelp(View v) {
		  SharedPreferences.Editor edit  = sharedPreferences.edit();
		  edit.putBoolean("isFirstSetGoal",false);
		  edit.commit();
		  mBossSetHelpLayout.setVisibility(View.GONE);
	}
	@OnClick(2131231807)
	public void clickMonthSelect(View view) {
		// Builds the period popup. The arrow switches to down while the popup is open, and the
		// dismiss listener flips it back.
		mMonthSelectImage
		.setImageResource(R.drawable.ico_work_search_time_down);
		View v = View.inflate(mContext, R.layout.module_newcrm_date_choose,
				null);
		LinearLayout mMlinearLayout = (LinearLayout) v
				.findViewById(R.id.date_layout);
		ListView listView = (ListView) v.findViewById(R.id.time_listview);

		// Created once over mMonthList, so the list must already be filled by initData before the
		// first click.
		if (mMonthSelectAdapter == null) {
			mMonthSelectAdapter = new TimeSelectAdapter(mContext,
					R.layout.module_newcrm_date_item, mMonthList);
		}
		
		listView.setAdapter(mMonthSelectAdapter);
		// Highlights the stored choice, which initData sets to the current quarter's index.
		mMonthSelectAdapter.setSelectItem(selectMonthPos);
		mMonthSelectAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectMonthPos = position;
				mMonthSelectAdapter.setSelectItem(selectMonthPos);
				mMonthSelectAdapter.notifyDataSetChanged();
				TimeSelect select = mMonthSelectAdapter
						.getItem(position);
				mMonthParams =select.getMonthvalue(); 
				// Whole year: month "01" keeps the future fragment's date valid, while mQuarter
				// keeps its old value because the year-only branch never reads it.
				if(position == 0){
					mSelectMonth="01";
					mMonthType = 0;
				}else if (position >= 1 && position <= 4) {
					mQuarter = position;
					setSelectMonthByQuarter(position);
					mMonthType = 1;
				}else{
					
					// Month rows start at index 5. For example, position 7 gives num 3 and month
					// "03", and position 16 gives 12, which needs no zero padding.
					int num = (position -4);
					if(position -4 <10){
						mSelectMonth = "0"+num;
					}else{
						mSelectMonth = num+"";
						
					}
					mMonthType = 2;
				}
				// The fields must be updated before these calls, since judeTimeType reads them to
				// pick the tab and refreshData sends them in the request.
				judeTimeType(mQuarter, mMonthType);
				mMonthTextView.setText(select.getShow());

				refreshData();
				dimissPopupWindow();
			}

		});

		// A new popup is built on every open. The background drawable is set together with
		// outside-touchable so that touches outside the popup close it.
		mPopWindow = new PopupWindow(v, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mMonthSelectImage
						.setImageResource(R.drawable.ico_work_search_time_up);

			}
		});

		// Tapping the popup's outer layout also closes it, acting as a dimmed backdrop.
		mMlinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();

			}
		});

	}

	/**
	 * Fills both lists and seeds the selection with the current year and quarter. It sets text on
	 * injected views, so it must run after ViewUtils.inject.
	 */
	private void initData() {
		mYearList = new ArrayList<TimeSelect>();
		int nowYear = DateUtil.getYear();
		int mBeginYear = 2013;
		int endYear = nowYear + 3;
		// Years run from 2013 through three years past the current one; the current year's row
		// sits at index nowYear - 2013.
		for (int i = mBeginYear; i <= endYear; i++) {
			TimeSelect select = new TimeSelect();
			select.setYearvalue(i + "");
			if (i == nowYear) {
				selectYearPos = i-mBeginYear;
				mSelectYear = i+"";
				select.setShow(i + "年 (今年)");
				mYearTextView.setText(select.getShow());
			} else {
				select.setShow(i + "年");
			}

			mYearList.add(select);
		}

		mMonthList = new ArrayList<TimeSelect>();
		TimeSelect select = new TimeSelect();
		select.setShow("全年");
		select.setMonthvalue("1,2,3,4,5,6,7,8,9,10,11,12");
		mMonthList.add(select);
		for (int i = 1; i <= 4; i++) {
			select = new TimeSelect();
			switch (i) {
			case 1:
				select.setShow("第一季度");
				select.setMonthvalue("1,2,3");
				break;
			case 2:
				select.setShow("第二季度");
				select.setMonthvalue("4,5,6");
				break;
			case 3:
				select.setShow("第三季度");
				select.setMonthvalue("7,8,9");
				break;
			case 4:
				select.setShow("第四季度");
				select.setMonthvalue("10,11,12");
				break;
			}
			mMonthList.add(select);
		}
		// Relies on the quarter value matching the quarter rows' indexes 1 to 4. The quarters are
		// already in the list here, so get(quarter) is valid before the month rows are added.
		int month = DateUtil.getMonth();
		int quarter = DateUtil.getQuarter(month);
		this.selectMonthPos = quarter;
		mQuarter = quarter;
		 setSelectMonthByQuarter(quarter);
		 mMonthParams = mMonthList.get(quarter).getMonthvalue();
		 mMonthTextView.setText(mMonthList.get(quarter).getShow());
		// Appended after the quarters, so month i ends up at index i + 4, which matches the
		// position - 4 mapping in the click handler.
		for (int i = 1; i <= 12; i++) {
			select = new TimeSelect();
			select.setShow(i + "月");
			select.setMonthvalue(i + "");
			mMonthList.add(select);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmcrm_goal);
		// Injection has to come before initData, which writes to mYearTextView and mMonthTextView.
		ViewUtils.inject(this);
		mContext = this;
		initData();
		mFragmentManager = getSupportFragmentManager();
		// Fragments are created before onTabSelected(1) so that the first transaction can hide the
		// other two and show the current one.
		initFragment();
		onTabSelected(1);
		registerMessageReceiver();
	}

	/**
	 * Looks up each fragment by tag first so that instances restored by the FragmentManager are
	 * reused rather than added twice. New ones are all added to the same container, and
	 * onTabSelected decides which is visible.
	 */
	private void initFragment() {
		mFutureGoalFragment = (FutureGoalFragment) mFragmentManager.findFragmentByTag("FutureGoalFragment");
		if (mFutureGoalFragment == null) {
			mFutureGoalFragment = new FutureGoalFragment();
			mFragmentManager
			.beginTransaction()
			.add(R.id.activity_cmcrm_goal_listview,
					mFutureGoalFragment,
					"FutureGoalFragment").commit();
		}
		mHistoryGoalFragment = (HistoryGoalFragment) mFragmentManager.findFragmentByTag("HistoryGoalFragment");
		if (mHistoryGoalFragment == null) {
			mHistoryGoalFragment = new HistoryGoalFragment();
			mFragmentManager
			.beginTransaction()
					.add(R.id.activity_cmcrm_goal_listview,
							mHistoryGoalFragment,
							"HistoryGoalFragment").commit();
		}
		mCurrentGoalFrament = (CurrentGoalFrament) mFragmentManager.findFragmentByTag("CurrentGoalFrament");
		if (mCurrentGoalFrament == null) {
			mCurrentGoalFrament = new CurrentGoalFrament();
			mFragmentManager
			.beginTransaction()
					.add(R.id.activity_cmcrm_goal_listview,
							mCurrentGoalFrament,
							"CurrentGoalFrament").commit();
		}
	}

	
	/**
	 * 选择时间年份
	 */
	@OnClick(2131231804)
	public void clickYearSelect(View v) {
		// Mirrors the period popup but over mYearList, with its own lazily built adapter.
		mYearSelectImage.setImageResource(R.drawable.ico_work_search_time_down);
		View view = View.inflate(mContext, R.layout.module_newcrm_date_choose,
				null);
		LinearLayout mMlinearLayout = (LinearLayout) view
				.findViewById(R.id.date_layout);
		ListView listView = (ListView) view.findViewById(R.id.time_listview);

		if (mTimeSelectAdapter == null) {
			mTimeSelectAdapter = new TimeSelectAdapter(mContext,
					R.layout.module_newcrm_date_item, mYearList);
		}
		
		listView.setAdapter(mTimeSelectAdapter);
		mTimeSelectAdapter.setSelectItem(selectYearPos);
		mTimeSelectAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// mQuarter and mMonthType are kept, so changing the year re-evaluates the same
				// period against the new year.
				selectYearPos = position;
				mTimeSelectAdapter.setSelectItem(selectYearPos);
				TimeSelect select = mTimeSelectAdapter
						.getItem(position);
				mSelectYear = select.getYearvalue(); 
				judeTimeType(mQuarter, mMonthType);
				mYearTextView.setText(select.getShow());
				mTimeSelectAdapter.notifyDataSetChanged();
				refreshData();
				dimissPopupWindow();
			}

		});

		mPopWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mYearSelectImage.setImageResource(R.drawable.ico_work_search_time_up);

			}
		});

		mMlinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; leaving it out would keep the receiver
		// registered after the activity is gone.
		unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Sets mTabType to 1 when the period contains today, 2 when it lies before, and 0 when it lies
	 * after. A different year decides the result on its own; the same year falls through to the
	 * quarter or month comparison.
	 */
	final void judeTimeType(int quarter,int monthType) {
		 switch (monthType) {
		case 0:
			int selectYear = Integer.parseInt(mSelectYear);
			int YearNow = DateUtil.getYear();
			if (selectYear == YearNow) {
				mTabType = 1;
			} else if (selectYear < YearNow) {
				mTabType = 2;
			}else if (selectYear > YearNow) {
				mTabType = 0;
			}
			break;
		case 1:
			 selectYear = Integer.parseInt(mSelectYear);
		     YearNow = DateUtil.getYear();
			// Example: current quarter 2 with quarter 3 chosen gives 0 (future); quarter 1 chosen
			// gives 2 (past).
			if (selectYear == YearNow) {
					int nowQuarter = DateUtil.getQuarter(DateUtil.getMonth());
					if (nowQuarter == quarter) {
						mTabType = 1;
					} else if (nowQuarter > quarter) {
						mTabType = 2;
					}else {
						mTabType = 0;
					}
				
			} else if (selectYear < YearNow) {
				mTabType = 2;
			}else if (selectYear > YearNow) {
				mTabType = 0;
			}
			break;
		case 2:
			 selectYear = Integer.parseInt(mSelectYear);
		    int selectMonth = Integer.parseInt(mSelectMonth);
		     YearNow = DateUtil.getYear();
			// Example: current month 5 with month 3 chosen gives 2; month 5 gives 1; month 8 gives
			// 0.
			if (selectYear == YearNow) {
				int month = DateUtil.getMonth();
					if (month == selectMonth) {
						mTabType = 1;
					} else if (selectMonth < month) {
						mTabType = 2;
					}else {
						mTabType = 0;
					}
				
			} else if (selectYear < YearNow) {
				mTabType = 2;
			}else if (selectYear > YearNow) {
				mTabType = 0;
			}
			break;
      
		}
		
	}
	/**
	 * 刷新数据  
	 */
	final void refreshData() {
		// Shows the fragment first, then looks it up by tag and passes the current year and months
		// to it. If no fragment has that tag, the request is skipped.
		onTabSelected(mTabType);
		switch (mTabType) {
		case 0:
			FutureGoalFragment  fragment;
			fragment = (FutureGoalFragment) mFragmentManager
			.findFragmentByTag("FutureGoalFragment");
			if (fragment != null) {
				// With quarter 3 chosen the string is the year followed by "-07-01", the first day
				// of the period.
				fragment.setNdaysBetweenPlayToday(mSelectYear+"-"+mSelectMonth+"-01" );
				fragment.requestLookGoal(mSelectYear, mMonthParams);
			}
			break;
		case 2:
			HistoryGoalFragment  fragment2;
			fragment2 = (HistoryGoalFragment) mFragmentManager
			.findFragmentByTag("HistoryGoalFragment");
			if (fragment2 != null) {
				fragment2.requestLookGoal(mSelectYear, mMonthParams);
			}
			break;
		case 1:
			CurrentGoalFrament fragment3;
			fragment3 = (CurrentGoalFrament) mFragmentManager
			.findFragmentByTag("CurrentGoalFrament");
			if (fragment3 != null) {
				fragment3.requestLookGoal(mSelectYear, mMonthParams);
			}
			break;
		}
	}
 
/**
 * Values other than 1 to 4 fall to default and leave mSelectMonth as it was.
 */
final void setSelectMonthByQuarter(int quarter) {
	   switch (quarter) {
		case 1:
			mSelectMonth = "01";
			break;
		case 2:
			mSelectMonth = "04";
			break;
		case 3:
			mSelectMonth = "07";
			break;
		case 4:
			mSelectMonth = "10";
			break;

		default:
			break;
		}
}
	public void dimissPopupWindow() {
		// Setting the field to null makes later calls no-ops until a new popup is opened.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	/**
	 * These getters expose the current selection, which is the same data refreshData passes to the
	 * fragments.
	 */
	public String getMonthParams() {
		 
		return mMonthParams;
	}
	public String getYearParams() {
		
		return mSelectYear;
	}
	
	public int getSelectYearPos() {
		return selectYearPos;
	}
	public int getSelectMonthPos() {
		return selectMonthPos;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same name, so the analytics library can pair them.
		MobclickAgent.onPageStart("CrmMarketGoalActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmMarketGoalActivity");
		MobclickAgent.onPause(this);
		CommonUtils.hideSoftKeybord(this);
	}

	/**
	 * Hides all three fragments, then shows or adds the one for type in a single transaction.
	 * commitAllowingStateLoss lets this run even after state has been saved, for example from a
	 * broadcast.
	 */
	public void onTabSelected(int type) {
		FragmentTransaction ft = mFragmentManager.beginTransaction(); 
		hideFragments(ft);
		switch (type) {
		case 0:			
			if (mFutureGoalFragment == null) {
				mFutureGoalFragment = new FutureGoalFragment();
				ft.add(R.id.activity_cmcrm_goal_listview,
						mFutureGoalFragment,
						"FutureGoalFragment");
			} else {
				ft.show(mFutureGoalFragment);
			}
			break;
		case 2:
			if (mHistoryGoalFragment == null) {
				mHistoryGoalFragment = new HistoryGoalFragment();
				ft.add(R.id.activity_cmcrm_goal_listview,
						mHistoryGoalFragment,
						"HistoryGoalFragment");
			} else {
				ft.show(mHistoryGoalFragment);
			}
			break;
		case 1:
			if (mCurrentGoalFrament == null) {
				mCurrentGoalFrament = new CurrentGoalFrament();
				ft.add(R.id.activity_cmcrm_goal_listview,
						mCurrentGoalFrament,
						"CurrentGoalFrament");
			} else {
				ft.show(mCurrentGoalFrament);
			}
			break;
			
		}
		ft.commitAllowingStateLoss();
	}
	/**
	 * Null checks allow this to run before any fragment exists.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (mFutureGoalFragment != null) {
			ft.hide(mFutureGoalFragment);
		}
		if (mHistoryGoalFragment != null) {
			ft.hide(mHistoryGoalFragment);
		}
		if (mCurrentGoalFrament != null) {
			ft.hide(mCurrentGoalFrament);
		}
		
	}
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority affects only ordered broadcasts; the filter accepts this single action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);

		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Keeps an explicit reference to the activity and calls refreshData, which reloads the current
	 * selection without changing it.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		final CrmMarketGoalActivity activity;

		public MessageReceiver(CrmMarketGoalActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
		      activity.refreshData();
			}
		}
	}
	
	public void showSet(){
		mSetView.setVisibility(View.VISIBLE);
	}
	public void hideSet(){
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		mSetView.setVisibility(View.INVISIBLE);
	}
	
	public void hideNoSaleGoalView() {
	
		mNodateLayout.setVisibility(View.GONE);
		}
	public void showNoSaleGoalView() {
		// The index 0 flag decides both the message text and whether the setting button is shown.
		// The help layout appears only while "isFirstSetGoal" is unset or still true.
		if ((Boolean)QkyCommonUtils.GetProxy(mContext).get(0)) {
			mNodateText.setText(R.string.newcrm_market_goal4);
			showSet();
			sharedPreferences= mContext.getSharedPreferences("share",Context.MODE_PRIVATE);				
		    if(sharedPreferences.getBoolean("isFirstSetGoal", true)){
				mBossSetHelpLayout.setVisibility(View.VISIBLE);
			}
			
		}else{
			mNodateText.setText(R.string.newcrm_market_goal3);
			hideSet();
		}
		mNodateLayout.setVisibility(View.VISIBLE);
	}
}
