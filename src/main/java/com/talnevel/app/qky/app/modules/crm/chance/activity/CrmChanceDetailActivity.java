/*
 * Shows one sales chance (name, sale stage, amount, end date, owner avatar, contract and contact
 * counts) above a paged, filterable list of its activity records. Taps lead to the edit, stage,
 * transfer, related-list and add-record screens. Requests go through the inherited
 * mQkyApplication.mQkyHttpConfig, and the callback classes in this package write straight into
 * this activity's package-visible fields, so mCurrentPage, the record lists, mChance and mDialog
 * are state shared with those listeners. onCreate must run first, because it fills the shared
 * mAbRequestParams with the chance and user keys that every later record, detail and transfer
 * request reuses. Each onResume reloads page one of the records and the chance detail, and a
 * RECORD_RECEIVED_ACTION broadcast reloads page one too.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerRecordDetailActivity;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDetailLabelAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomRecordAdapter;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CrmChanceDetailActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * RecordReceiver matches this action; a broadcast carrying it makes the screen reload page one
	 * of its records through refreshRecordList.
	 */
	public static final String RECORD_RECEIVED_ACTION = "com.talnevel.app.qky.CHANCE_RECORD_RECEIVED_ACTION";
	/**
	 * Page name reported to MobclickAgent in onResume and onPause; TransferChanceListener also
	 * uses it as its log tag.
	 */
	public static final String TAG = "CrmChanceDetailActivity";
	@ViewInject(R.id.header_layout)
	private LinearLayout mHeaderLayout;
	@ViewInject(R.id.chance_nameview)
	private TextView mChanceNameView;
	/**
	 * Package-visible so that DicStateRunnable can write the chosen stage into it.
	 */
	@ViewInject(R.id.chance_state)
	TextView mChanceStateView;
	@ViewInject(R.id.chance_deal_money)
	private TextView mChanceSaleMoneyView;
	@ViewInject(R.id.chance_end_time)
	private TextView mChanceEndTimeView;
	@ViewInject(R.id.chance_responser_avater)
	private RoundAngleImageView mResponserAvater;
	@ViewInject(R.id.contract_num)
	private TextView mContractNumView;
	@ViewInject(R.id.contact_num)
	private TextView mContactNumView;
	@ViewInject(R.id.chance_num)
	private TextView mChanceNumView;
	/**
	 * Shows the display name of the record type picked in the filter popup.
	 */
	@ViewInject(R.id.chance_label)
	TextView mChanceLabelView;
	/**
	 * Record list whose adapter is bound to mChanceRecordList, the list the record listeners
	 * rewrite before they notify.
	 */
	@ViewInject(R.id.icon_un_pitch_on)
	private ListView mListView;
	/**
	 * Not injected; onCreate looks it up by id.
	 */
	MyPullToRefreshView mAbPullToRefreshView;

	@ViewInject(R.id.chance_label_layout)
	private LinearLayout mChancelabelLayout;

	Context mContext;
	/**
	 * 1-based number of the last requested record page. The listeners step it back by one when a
	 * page fails or comes back empty, then clamp it to at least 1.
	 */
	int mCurrentPage = 1;
	private PopupWindow mPopWindow;
	/**
	 * Position in mLabelList of the current filter; 0 is the local "全部" entry and sends an empty
	 * activetype.
	 */
	int mTypeSeclectItem = 0;
	CustomDetailLabelAdapter mCustomDetailLabelAdapter;
	private RecordReceiver mRecordReceiver;
	/**
	 * Stage returned by EditChanceSaleStateActivity; DicStateRunnable reads it when it runs, not
	 * when it is posted.
	 */
	Dictionary mDic;
	public boolean isFirstIn = true;
	private Handler handler = new Handler();
	private Runnable myRunnable = new DicStateRunnable(this);
	/**
	 * Record-type filters: index 0 is the "全部" entry from initList, followed by the ACTIVITYTYPE
	 * entries that GetDicListlistener appends.
	 */
	List<Dictionary> mLabelList;
	/**
	 * Pages accumulated on the paging path (resume, header refresh, footer load, filter change);
	 * copied into mChanceRecordList after each success.
	 */
	List<CrmRecord> mTempRecordList;
	/**
	 * Last page parsed by a record listener; it is replaced whenever a reply carries a recordsList
	 * array.
	 */
	List<CrmRecord> mServerChanceRecordList;
	List<CrmRecord> mChanceRecordList;
	/**
	 * Accumulator for the broadcast-triggered refresh, kept apart from mTempRecordList.
	 */
	List<CrmRecord> mTempAddRecordList;
	CustomRecordAdapter mCustomRecordAdapter;
	List<Dictionary> mServerCustomLabelList;
	/**
	 * Params kept separate so that dicCodes never enters the shared mAbRequestParams.
	 */
	private AbRequestParams mDicParams;
	CrmChance mChance;
	/**
	 * Last chance parsed by GetChanceDetailListener; when it is non-null it also becomes mChance.
	 */
	CrmChance mChanceDetail;
	/**
	 * One progress dialog shared by GetChanceDetailListener and TransferChanceListener; whichever
	 * starts first creates it, and later calls reuse it.
	 */
	public Dialog mDialog;

	/**
	 * Renders mChance into the header and requires mChance to be non-null. It is called from
	 * onCreate, after an edit result and after a detail reply. An empty stage keeps the previous
	 * stage text, an empty end date clears the field, and empty counts show "0".
	 */
	final void initChanceDetail() {
		mChanceNameView.setText(mChance.getChancename());
		if (!TextUtils.isEmpty(mChance.getSalestage())) {
			mChanceStateView.setText(mChance.getSalestage());
		}
		// The amount is formatted with no decimals and no grouping, parsed as a long, then
		// regrouped with ",###". For example, 1234567.6 becomes "1234568" (DecimalFormat rounds
		// half-even), and 1234568 is passed on. Commas are stripped first because Long.parseLong
		// rejects them.
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(0);// 不保留小数
		if (!TextUtils.isEmpty(format.format(mChance.getSalemoney()))) {
			long salemoney = Long.parseLong(format.format(mChance.getSalemoney()).replaceAll(",", ""));
			mChanceSaleMoneyView.setText(QkyCommonUtils.customFormat(",###", salemoney));
		} else {
			mChanceSaleMoneyView.setText("");
		}
		if (!TextUtils.isEmpty(mChance.getFinishitemdate())) {
			mChanceEndTimeView.setText(mChance.getFinishitemdate());
		} else {
			mChanceEndTimeView.setText("");
		}
		// Falls back to the default icon when the chance has no user or the user has no
		// getUserhead_160 URL; mAbImageLoader is inherited.
		Member member = mChance.getUser();
		if (member != null && !TextUtils.isEmpty(member.getUserhead_160())) {
			mAbImageLoader.display(mResponserAvater, member.getUserhead_160());
		} else {
			mResponserAvater.setImageResource(R.drawable.client_icon);
		}
		if (!TextUtils.isEmpty(mChance.getAgreementNum())) {
			mContractNumView.setText(mChance.getAgreementNum());
		} else {
			mContractNumView.setText("0");
		}
		if (!TextUtils.isEmpty(mChance.getContactNum())) {
			mContactNumView.setText(mChance.getContactNum());
		} else {
			mContactNumView.setText("0");
		}

	}

	/**
	 * Must run before any listener callback, because the listeners add into these lists without
	 * null checks.
	 */
	private void initList() {
		mLabelList = new ArrayList<Dictionary>();
		Dictionary label0 = new Dictionary();
		label0.setDic_show("全部");
		label0.setDic_value("全部");
		mLabelList.add(label0);
		mTempRecordList = new ArrayList<CrmRecord>();
		mChanceRecordList = new ArrayList<CrmRecord>();
		mTempAddRecordList = new ArrayList<CrmRecord>();
	}

	/**
	 * Broadcast path: reloads page one into mTempAddRecordList through GetAddRecordListListener.
	 * Any activetype already in mAbRequestParams stays, so the current filter still applies.
	 */
	final void refreshRecordList() {
		mCurrentPage = 1;
		mTempAddRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetAddRecordListListener(this, mContext));

	}

	/**
	 * Same request as onHeaderRefresh; onResume calls it every time.
	 */
	private void requestFirstPageRecordList() {
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetRecordListListener(this, mContext));
	}

	/**
	 * Called once, from onCreate; the reply extends mLabelList through GetDicListlistener.
	 */
	private void requestRecordDicList() {
		mDicParams.put("dicCodes", "ACTIVITYTYPE");
		mDicParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mDicParams, new GetDicListlistener(this, mContext));
	}

	@OnClick(R.id.title_back_btnlayout)
	public void clickBack(View v) {
		finish();
	}

	
	@OnClick(R.id.chance_relate_agreement)
	public void clickChanceAgreement(View v){
		// Results for CHANCE_AGREEMENT and CHANCE_CONTACT fall through to default in
		// onActivityResult; changes show up through the onResume reload.
		Intent intent=new Intent(mContext,CrmChanceAgreementListActivity.class);
		intent.putExtra("chance", mChance);
		this.startActivityForResult(intent, CHANCE_AGREEMENT);
	}
	
	@OnClick(R.id.chance_relate_contact)
	public void clickChanceContact(View v){
		Intent intent=new Intent(mContext,CrmChanceContactListActivity.class);
		intent.putExtra("chance", mChance);
		this.startActivityForResult(intent, CHANCE_CONTACT);
	}
	
	@OnClick(R.id.chance_relate_customer)
	public void clickChanceCustomer(View v){
		// Started without a request code, so no result comes back here.
		Intent intent = new Intent(mContext, CrmChanceCustomerDetailActivity.class);
		intent.putExtra("customerid", mChance.getCustomerid());
		startActivity(intent);
	}

	private static final int EDIT_CHANCE = 1;

	@OnClick(R.id.chance_detail_edit)
	public void clickChanceEdit(View v) {
		Intent intent = new Intent(mContext, CrmChanceEditActivity.class);
		intent.putExtra("chance", mChance);
		this.startActivityForResult(intent, EDIT_CHANCE);
	}

	/**
	 * Builds a new popup on each tap from the current mLabelList and highlights mTypeSeclectItem.
	 * The adapter is kept in a field so that GetDicListlistener can notify it if types arrive
	 * while the popup is open.
	 */
	@OnClick(R.id.chance_label_layout)
	public void clickChanceLabel(View view) {
		View view1 = View.inflate(mContext, R.layout.customer_label_listview_layout, null);
		ListView listView1 = (ListView) view1.findViewById(R.id.icon_un_pitch_on);
		mCustomDetailLabelAdapter = new CustomDetailLabelAdapter(mContext, R.layout.customdetaillabeltextlayout, mLabelList);
		listView1.setAdapter(mCustomDetailLabelAdapter);
		mCustomDetailLabelAdapter.setSelectItem(mTypeSeclectItem);
		mCustomDetailLabelAdapter.notifyDataSetInvalidated();
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mChanceLabelView.setText(mCustomDetailLabelAdapter.getItem(position).getDic_show());
				mCustomDetailLabelAdapter.setSelectItem(position);
				mCustomDetailLabelAdapter.notifyDataSetInvalidated();
				mTypeSeclectItem = position;
				// A filter change restarts at page one and empties both lists, so the listener's
				// page-1 branch rebuilds them from the filtered reply.
				mCurrentPage = 1;
				mChanceRecordList.clear();
				mTempRecordList.clear();
				mAbRequestParams.put("pageNum", mCurrentPage + "");
				// For "全部", activetype is set to empty rather than removed; the key stays in the
				// shared params for later requests.
				if (mTypeSeclectItem != 0) {
					mAbRequestParams.put("activetype", mCustomDetailLabelAdapter.getItem(position).getDic_value());
				} else {
					mAbRequestParams.put("activetype", "");
				}
				mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetRecordListListener(CrmChanceDetailActivity.this, mContext));
				dimissPopupWindow();
			}
		});
		// 设置PopUpWindow
		AbViewUtil.measureView(view1);
		// Popup width is the measured content width plus 30 dp.
		int width = view1.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
		mPopWindow = new PopupWindow(view1, width, LayoutParams.WRAP_CONTENT);
		Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.pop_window_left_top);
		// 设置整个popUpWindow的背景
		mPopWindow.setBackgroundDrawable(drawable);
		// Focusable and outside-touchable with a background set, so a tap outside or the back key
		// closes the popup.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mChancelabelLayout);
	}

	private static final int EDIT_STATE = 0;

	@OnClick(R.id.chance_state_layout)
	public void clickChanceState(View v) {
		// Sends the stage text currently shown; the result comes back under EDIT_STATE with a
		// "dic" extra.
		Intent intent = new Intent(mContext, EditChanceSaleStateActivity.class);
		intent.putExtra("chanceid", chanceID);
		intent.putExtra("chancetate", mChanceStateView.getText().toString());
		startActivityForResult(intent, EDIT_STATE);
	}

	@OnClick(R.id.title_layout)
	public void clickTitleLayout(View v) {

	}

	@OnClick(R.id.more_btn)
	public void clickTitleRight(View v) {
		Intent intent = new Intent(mContext, CrmAddChanceRecordActivity.class);
		// "firstlabel" is the first server record type (index 1, after "全部") and is sent only once
		// the dictionary has loaded.
		if (mLabelList != null && mLabelList.size() > 1) {

			intent.putExtra("firstlabel", mLabelList.get(1));
		}
		intent.putExtra("chance", mChance);
		intent.putExtra("chanceid", chanceID);
		startActivity(intent);
	}

	private static final int TRANSFER_CHANCE = 2;

	@OnClick(R.id.chance_transfer)
	public void clickTransferChance(View v) {
		// Transfer is allowed only when the logged-in identity's sysid equals the chance's getIds;
		// the picked member comes back under TRANSFER_CHANCE.
		if(mChance != null && mQkyApplication.mIdentityList.getIdentity().getSysid().equals(mChance.getIds())){
			startActivityForResult(new Intent(mContext, MemberActivity.class), TRANSFER_CHANCE);
		}else{
			AbToastUtil.showToast(mContext,"您没有权限转移责任人");
		}
	}

	/**
	 * Nulling the window means clickChanceLabel always builds a fresh one; nothing happens when no
	 * popup is showing.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case EDIT_STATE:
					if (data != null && data.getExtras() != null) {
						// Without extras, mDic keeps its earlier value, so the runnable below can
						// reapply a previously chosen stage.
						mDic = (Dictionary) data.getExtras().get("dic");
					}
					if (mDic != null) {
						handler.postDelayed(myRunnable, 700);
					}
					break;
				case EDIT_CHANCE:
					CrmChance chance = null;
					boolean isDelete = false;
					if (data != null) {
						isDelete = data.getBooleanExtra("isdelete", false);
						if (data.getExtras() != null) {
							chance = (CrmChance) (data.getExtras().get("chance"));
						}
					}
					// "isdelete" closes the screen. Otherwise a returned chance replaces mChance
					// and is rendered, and onResume then fetches the detail again.
					if (isDelete) {
						this.finish();
					} else {
						if (chance != null) {
							mChance = chance;
							initChanceDetail();
						}
					}
					break;
				case TRANSFER_CHANCE:
					Member tolistmember = null;
					if (data != null) {
						if (data.getExtras() != null) {
							tolistmember = (Member) (data.getExtras().get("member"));
						}
					}
					if (tolistmember != null) {
						// tolistuserid and chanceid are added to the shared mAbRequestParams and
						// stay there for later record and detail requests.
						mAbRequestParams.put("tolistuserid", tolistmember.getSysid());
						mAbRequestParams.put("chanceid", chanceID);
						mQkyApplication.mQkyHttpConfig.qkyTransferChance(mAbRequestParams, new TransferChanceListener(CrmChanceDetailActivity.this, mContext));
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qky_crm_chance_detail_activity_layout);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// The chance can arrive whole under "chance" or as just an id under "chanceid". With
		// neither, the screen finishes and skips setup, and Android then goes straight to
		// onDestroy without calling onResume.
		if (intent != null && intent.getExtras() != null) {
			mChance = (CrmChance) intent.getExtras().get("chance");
		}
		if (intent != null) {
			chanceID = intent.getStringExtra("chanceid");
		}
		if (mChance == null && chanceID == null) {
			this.finish();
		} else {
			// With only an id, the header stays empty until GetChanceDetailListener fills mChance
			// after onResume; a full chance's sysid overrides any "chanceid" extra.
			if (mChance != null) {
				chanceID = mChance.getSysid();
				initChanceDetail();
			}
			mHeaderLayout.requestFocus();
			mContext = this;
			mDicParams = new AbRequestParams();
			initList();
			mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			// 设置进度条的样式
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			// Pull-down refresh is disabled; only footer load-more drives paging from the view.
			mAbPullToRefreshView.setPullRefreshEnable(false);
			mCustomRecordAdapter = new CustomRecordAdapter(mContext, R.layout.custom_record_item_layout, mChanceRecordList);
			mListView.setAdapter(mCustomRecordAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CrmRecord customerRecord = mCustomRecordAdapter.getItem(position);
					Intent intent1 = new Intent(mContext, CustomerRecordDetailActivity.class);
					intent1.putExtra("customerRecord", customerRecord);
					startActivity(intent1);
				}
			});// 记录listview
			// Base keys shared by every record, detail and transfer request: salechanceid and
			// typeid both carry the chance id, and type is fixed to "5".
			mAbRequestParams.put("salechanceid", chanceID);
			// The identity list is reloaded through DbUtil when the application no longer holds
			// it, before its ids are read below.
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			mAbRequestParams.put("type", "5");
			mAbRequestParams.put("typeid", chanceID);
			requestRecordDicList();
			// Registered only on this path; onDestroy unregisters it.
			this.registerMessageReceiver();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the receiver is only registered when onCreate did not finish early
		if (mRecordReceiver != null) {
			unregisterReceiver(mRecordReceiver);
		}

	}

	/**
	 * Snapshots the displayed rows into the accumulator so the next page is appended to them.
	 * Example: with pages 1 and 2 shown, this asks for page 3; if page 3 comes back empty, the
	 * listener steps back to 2, so the next load asks for 3 again.
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mTempRecordList.clear();
		mTempRecordList.addAll(mChanceRecordList);
		++mCurrentPage;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetRecordListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetRecordListListener(this, mContext));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		// Runs on every resume, including the first one after onCreate and each return from a
		// started screen.
		requestFirstPageRecordList();
		mQkyApplication.mQkyHttpConfig.qkyGetChanceDetail(mAbRequestParams,new GetChanceDetailListener(this,mContext));
	}

	/**
	 * High-priority filter; the receiver keeps a reference to this activity.
	 */
	public void registerMessageReceiver() {
		mRecordReceiver = new RecordReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(RECORD_RECEIVED_ACTION);
		registerReceiver(mRecordReceiver, filter);
	}

	private static final int CHANCE_AGREEMENT = 3;
	private static final int CHANCE_CONTACT = 4;
	/**
	 * Chance id sent as chanceid, salechanceid and typeid; onCreate sets it from the extra or from
	 * mChance.getSysid().
	 */
	private String chanceID;

}
