/*
 * Shows one marketing activity: its name, its status and the responsible member's avatar in a
 * header, and below that a paged list of follow-up records that can be filtered by activity type.
 * onCreate reads the market or its id from the launching intent and fills the shared
 * mAbRequestParams. It then requests the detail and the type dictionary, and onResume requests the
 * first record page. Each request is answered by a listener class in this package that writes
 * straight back into the package-visible fields here, such as mCurrentPage, the record lists,
 * mMarket and mDialog. Editing, state changes, member transfer and adding records run in other
 * screens, whose results come back through onActivityResult or the RECORD_RECEIVED_ACTION
 * broadcast.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerRecordDetailActivity;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDetailLabelAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomRecordAdapter;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * 说明: 活动详情界面
   *****************************************************************/

public class CrmMarketDetailActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	/**
	 * Progress dialog shared by GetMarketDetailListener and TransferMarketListener; it is created
	 * on the first request and reused after that.
	 */
	public Dialog mDialog;

	@ViewInject(R.id.lv_normal)
	private ListView mListView;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it reloads the record list when
	 * RECORD_RECEIVED_ACTION arrives.
	 */
	private RecordReceiver mRecordReceiver;

	/**
	 * Set to this activity in onCreate; the listener classes read it for toasts, logs and dialogs.
	 */
	Context mContext;
	/**
	 * Pull-to-refresh wrapper around mListView; its header pull is disabled in onCreate, so
	 * further pages come from the footer load, and the record listeners end both indicators in
	 * onFinish.
	 */
	MyPullToRefreshView mAbPullToRefreshView;

	@ViewInject(R.id.tv_topheader_title)
	private TextView mMarketNameView;
	@ViewInject(R.id.tv_marketstate)
	TextView mMarketStateView;
	@ViewInject(R.id.tv_marketlabel)
	TextView mMarketLabelView;
	@ViewInject(2131230894)
	private LinearLayout mHeaderLayout;
	@ViewInject(R.id.layout_label)
	private LinearLayout mRecordlabelLayout;
	@ViewInject(R.id.iv_tophead)
	private RoundAngleImageView mResponserAvater;

	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult.
	 */
	private static final int TRANSFER_MARKET = 2;
	private static final int EDIT_STATE = 0;
	private static final int EDIT_MARKET = 1;
	public static final String TAG = "CrmMarketDetailActivity";

	private PopupWindow mPopWindow;

	/**
	 * The activity being shown; it is replaced by the intent extra, the edit result or the server
	 * detail, and is passed on to the edit and add-record screens.
	 */
	CrmMarket mMarket;
	/**
	 * Last activity parsed by GetMarketDetailListener, copied into mMarket when it is not null.
	 */
	CrmMarket mMarketDetail;
	/**
	 * Records gathered across pages for the normal list load; GetRecordListListener appends each
	 * page here and then copies the whole list into mMarketRecordList.
	 */
	List<CrmRecord> mTempRecordList;
	/**
	 * Backing list of mCustomRecordAdapter; it is only cleared and refilled, never reassigned, so
	 * the adapter keeps seeing the same list object.
	 */
	List<CrmRecord> mMarketRecordList;
	/**
	 * Scratch list holding the page the last record listener parsed.
	 */
	List<CrmRecord> mServerMarketRecordList;
	CustomRecordAdapter mCustomRecordAdapter;
	/**
	 * 1-based page number sent as pageNum. Loading the next page raises it first, and the record
	 * listeners lower it again when the request fails or returns nothing, so the same page is
	 * asked for next time; onFinish keeps it at 1 or more.
	 */
	int mCurrentPage = 1;
	/**
	 * Type entries from the last dictionary response, appended to mLabelList.
	 */
	List<Dictionary> mServerCustomLabelList;
	/**
	 * Filter choices shown in the label popup: index 0 is the "全部" entry added by initList, and
	 * the server's activity types follow it.
	 */
	List<Dictionary> mLabelList;
	CustomDetailLabelAdapter mCustomDetailLabelAdapter;
	/**
	 * Index into mLabelList of the current filter; 0 means no type filter.
	 */
	int mTypeSeclectItem = 0;

	/**
	 * Separate parameter set for the dictionary request, so its dicCodes entry does not end up in
	 * mAbRequestParams, which the record, detail and transfer requests all share.
	 */
	private AbRequestParams mDicParams;

	/**
	 * Creates the label list with its fixed first entry, plus the record lists; onCreate must call
	 * it before building mCustomRecordAdapter, which wraps mMarketRecordList.
	 */
	private void initList() {

		mLabelList = new ArrayList<Dictionary>();
		Dictionary temp = new Dictionary();
		temp.setDic_show("全部");
		temp.setDic_value("全部");
		mLabelList.add(temp);

		mTempRecordList = new ArrayList<CrmRecord>();
		mMarketRecordList = new ArrayList<CrmRecord>();
		mTempAddRecordList = new ArrayList<CrmRecord>();
	}

	/**
	 * Fills the header from mMarket, so mMarket must be non-null. An empty name leaves the title
	 * unchanged, an empty status shows a fixed placeholder, and a missing member or head image URL
	 * gets the default avatar.
	 */
	final void initMarketDetail() {
		if (!TextUtils.isEmpty(mMarket.getActivityname())) {
			mMarketNameView.setText(mMarket.getActivityname());
		}

		if (!TextUtils.isEmpty(mMarket.getActivitystatus())) {
			mMarketStateView.setText(mMarket.getActivitystatus());
		} else {
			mMarketStateView.setText("未知状态");
		}

		Member responser = mMarket.getUser();
		if (responser != null
				&& !TextUtils.isEmpty(responser.getUserhead_160())) {
			this.mAbImageLoader.display(mResponserAvater,
					responser.getUserhead_160());
		} else {
			mResponserAvater.setImageResource(R.drawable.default_avatar);
		}
	}

	/**
	 * Reloads page 1 after a broadcast, collecting into mTempAddRecordList through
	 * GetAddRecordListListener; the current activetype filter and the other entries stay as they
	 * are in mAbRequestParams.
	 */
	final void refreshRecordList() {
		mCurrentPage = 1;
		mTempAddRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetAddRecordListListener(this, this.mContext));
	}

	/**
	 * Reloads page 1 with the current filter; onResume calls it, so records added elsewhere show
	 * up when the screen returns.
	 */
	private void requestFirstPageRecordList() {
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, this.mContext));
	}

	/**
	 * Asks for the ACTIVITYTYPE dictionary; listid is added only when the social identity is
	 * known. GetDicListlistener appends the result to mLabelList.
	 */
	private void requestRecordDicList() {
		mDicParams.put("dicCodes", "ACTIVITYTYPE");
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mDicParams.put("listid", mQkyApplication.mIdentityList.getSocial()
					.getListid());
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mDicParams,
				new GetDicListlistener(this, this.mContext));
	}

	@OnClick(R.id.layout_back)
	public void clickBack(View v) {
		this.finish();
	}

	@OnClick(R.id.tv_marketedit)
	public void clickMarketEdit(View v) {
		// Opens the editor with the current market; the result comes back as EDIT_MARKET.
		Intent intent = new Intent(mContext, CrmMarketEditActivity.class);
		intent.putExtra("market", mMarket);
		startActivityForResult(intent, EDIT_MARKET);
	}

	@OnClick(2131231794)
	public void clickMarketState(View v) {

		Intent intent = new Intent(mContext, EditMarketStateActivity.class);
		intent.putExtra("marketid", marketID);
		// The state screen gets the text shown now, which is either the status or the placeholder
		// from initMarketDetail.
		intent.putExtra("marketstate", mMarketStateView.getText().toString());
		startActivityForResult(intent, EDIT_STATE);
	}

	@OnClick(R.id.layout_label)
	public void clickRecordLabel(View v) {

		// Builds a new dropdown of mLabelList under the label bar on each tap, with the current
		// filter checked.
		View view = View.inflate(mContext, R.layout.popupview_label_list, null);
		ListView listview = (ListView) view.findViewById(R.id.lv_normal);
		mCustomDetailLabelAdapter = new CustomDetailLabelAdapter(mContext,
				R.layout.cell_singlechoice_list, mLabelList);
		listview.setAdapter(mCustomDetailLabelAdapter);
		mCustomDetailLabelAdapter.setSelectItem(mTypeSeclectItem);
		mCustomDetailLabelAdapter.notifyDataSetInvalidated();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {
				// Picking a type empties the shown list at once and reloads page 1 with that
				// filter; GetRecordListListener clears mTempRecordList because the page is 1, so
				// no records of the old filter remain.
				mMarketLabelView.setText(mCustomDetailLabelAdapter
						.getItem(position).getDic_show());
				mCustomDetailLabelAdapter.setSelectItem(position);
				mCustomDetailLabelAdapter.notifyDataSetInvalidated();
				mTypeSeclectItem = position;
				mCurrentPage = 1;
				mMarketRecordList.clear();
				mCustomRecordAdapter.notifyDataSetChanged();
				mAbRequestParams.put("pageNum", mCurrentPage + "");
				// Index 0 is the "全部" entry, which is sent as an empty activetype.
				if (mTypeSeclectItem != 0) {
					mAbRequestParams.put("activetype", mCustomDetailLabelAdapter
									.getItem(position).getDic_value());
				} else {
					mAbRequestParams.put("activetype", "");
				}
				mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
						new GetRecordListListener(
								CrmMarketDetailActivity.this,
								CrmMarketDetailActivity.this.mContext));
				dimissPopupWindow();
			}
		});
		// 计算宽高
		AbViewUtil.measureView(view);
		// Adds 30 dp to the measured content width as room around the list.
		int popupWidth = view.getMeasuredWidth()
				+ DensityUtil.dip2px(mContext, 30.0F);
		mPopWindow = new PopupWindow(view, popupWidth,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.bg_dropdown));
		// Focusable and outside-touchable, so a tap outside the popup or the back key closes it.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// 显示pop窗口
		mPopWindow.showAsDropDown(mRecordlabelLayout);
	}

	@OnClick(R.id.rl_topheader)
	public void clickTitleLayout(View v) {

	}

	@OnClick(R.id.layout_rightTitle)
	public void clickTitleRight(View v) {
		Intent intent = new Intent(mContext, CrmAddMarketRecordActivity.class);
		// Index 1 is the first server-supplied type, which exists only after the dictionary
		// request has added entries; it is passed as the default type for the new record.
		if (mLabelList != null && mLabelList.size() > 1) {
			intent.putExtra("firstlabel", mLabelList.get(1));
		}
		intent.putExtra("market", mMarket);
		intent.putExtra("marketid", marketID);
		startActivity(intent);
	}

	@OnClick(R.id.tv_transfer)
	public void clickTransferMarket(View v) {

		// Only the member whose sysid equals the market's ids value may pick a new responsible
		// member; while the market or the identity is not loaded, the tap does nothing.
		if (mMarket != null && mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			if (mQkyApplication.mIdentityList.getIdentity().getSysid()
					.equals(mMarket.getIds())) {
				startActivityForResult(new Intent(mContext, MemberActivity.class),
						TRANSFER_MARKET);
			} else {
				AbToastUtil.showToast(mContext, "您没有权限转移责任人");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									final Intent data) {
		// Only RESULT_OK results are handled; a cancelled screen changes nothing.
		if (resultCode == RESULT_OK) {
			boolean isDelete = false;
			CrmMarket tempCrmMarket;
			switch (requestCode) {
			case EDIT_STATE:
				if (data != null && data.getExtras() != null) {
					mDic = (Dictionary) data.getExtras().get("dic");
				}
				// The chosen status entry is applied by myRunnable 700 ms later on the main
				// thread, not at once.
				if (mDic != null) {
					handler.postDelayed(myRunnable, 700);
				}
				break;
			case EDIT_MARKET:
				tempCrmMarket = null;
				if (data != null) {
					isDelete = data.getBooleanExtra("isdelete", false);
					if (data.getExtras() != null) {
						tempCrmMarket = (CrmMarket) data.getExtras().get(
								"market");
					}
				}
				// A deleted activity closes this screen; otherwise the returned copy is shown at
				// once and the server detail is fetched again to replace it.
				if (isDelete) {
					this.finish();
				} else {
					if (tempCrmMarket != null) {
						mMarket = tempCrmMarket;
						initMarketDetail();
					}
					mQkyApplication.mQkyHttpConfig.qkyGetMarketDetail(
							mAbRequestParams, new GetMarketDetailListener(this,
									mContext));
				}
				break;
			case TRANSFER_MARKET:
				Member member = null;
				if (data != null && data.getExtras() != null) {
					member = (Member) data.getExtras().get("member");
				}
				if (member != null) {
					// tolistuserid is the chosen member and listuserid the current user. The
					// identity is loaded from the database if the application does not hold it
					// yet, and without it no transfer is sent. Both keys stay in mAbRequestParams
					// for later requests.
					mAbRequestParams.put("tolistuserid", member.getSysid());
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
						mQkyApplication.mQkyHttpConfig.qkyTransferMarket(
								mAbRequestParams, new TransferMarketListener(
										this, mContext));
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Id of the activity, taken from the "marketid" extra or, when a market object was passed,
	 * from its sysid; it is sent as activityid and typeid.
	 */
	private String marketID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_market_detail);
		// Views must be injected before initMarketDetail and the listeners touch them.
		ViewUtils.inject(this);
		Intent data = getIntent();
		if (data != null && data.getExtras() != null) {
			mMarket = (CrmMarket) data.getExtras().get("market");
		}
		if (data != null) {
			marketID = data.getStringExtra("marketid");
		}

		// Without a market or an id there is nothing to load, so the screen closes before any
		// request is sent or the receiver is registered.
		if (mMarket == null && marketID == null) {
			this.finish();
			return;
		}

		// With only an id, the header stays unfilled until GetMarketDetailListener fills it.
		if (mMarket != null) {
			marketID = mMarket.getSysid();
			initMarketDetail();
		}
		mHeaderLayout.requestFocus();
		mContext = this;
		mDicParams = new AbRequestParams();
		this.initList();
		
		mAbPullToRefreshView = (MyPullToRefreshView) this.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setPullRefreshEnable(false);

		mCustomRecordAdapter = new CustomRecordAdapter(mContext,
				R.layout.cell_record, mMarketRecordList);
		mListView.setAdapter(mCustomRecordAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {
				CrmRecord record = mCustomRecordAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CustomerRecordDetailActivity.class);
				intent.putExtra("customerRecord", record);
				startActivity(intent);

			}
		});

		// Filled once here and reused by every record, detail and transfer request; pageNum and
		// activetype are added later by the request methods.
		mAbRequestParams.put("activityid", marketID);
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}

			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}
		mAbRequestParams.put("type", "7");
		mAbRequestParams.put("typeid", marketID);
		mQkyApplication.mQkyHttpConfig.qkyGetMarketDetail(mAbRequestParams,
				new GetMarketDetailListener(this, mContext));
		requestRecordDicList();
		registerMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the receiver is only registered when onCreate got a market
		if (mRecordReceiver != null) {
			this.unregisterReceiver(mRecordReceiver);
		}
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Copies the displayed records into mTempRecordList before asking for the next page, so
		// GetRecordListListener appends the new page to what is on screen, including records from
		// a broadcast reload. Example: on page 2 this asks for page 3, and an empty answer lowers
		// mCurrentPage back to 2.
		mTempRecordList.clear();
		mTempRecordList.addAll(mMarketRecordList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		// Resets to page 1 and empties mTempRecordList, so the response replaces the list.
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, mContext));
	}

	public static final String RECORD_RECEIVED_ACTION = "com.talnevel.app.qky.MARKET_RECORD_RECEIVED_ACTION";

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmMarketDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmMarketDetailActivity");
		MobclickAgent.onResume(this);
		requestFirstPageRecordList();
	}

	Dictionary mDic;
	List<CrmRecord> mTempAddRecordList;

	/**
	 * Reacts only to RECORD_RECEIVED_ACTION and reloads page 1 through refreshRecordList.
	 */
	public class RecordReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (RECORD_RECEIVED_ACTION.equals(intent.getAction())) {
				refreshRecordList();
			}
		}
	}

	public void registerMessageReceiver() {
		mRecordReceiver = new RecordReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority for this receiver; the filter matches only RECORD_RECEIVED_ACTION.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(RECORD_RECEIVED_ACTION);
		registerReceiver(mRecordReceiver, filter);
	}

	private Handler handler = new Handler();

	/**
	 * Shows the chosen status's display text and stores its value in mMarket, so a later edit
	 * passes on the new status.
	 */
	private Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			if (mDic != null) {
				mMarketStateView.setText(mDic.getDic_show());
				mMarket.setActivitystatus(mDic.getDic_value());
			}
		}
	};

	/**
	 * Clears mPopWindow after dismissing it, so the next tap builds a new popup.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
}
