/*
 * Shows one CRM agreement: its header fields, four count cells that open child screens, and a
 * paged, type-filterable list of activity records. onCreate takes the agreement or its id from the
 * intent, initView builds the record request parameters and the list, and every onResume refetches
 * page one of the records and the agreement detail. Network results come back through the listener
 * classes in this package, which write straight into this activity's package-visible fields and
 * page counter. A broadcast with RECORD_RECEIVED_ACTION reloads the records, and child screens
 * report edits back through onActivityResult.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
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

public class CrmAgreementDetailActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	
	/**
	 * Progress dialog created lazily and shared by GetAgreementDetailListener and
	 * TransferAgreementListener; each shows it in onStart and dismisses it in onFinish.
	 */
	public Dialog mDialog;
	
	/**
	 * Sent as agreementid and typeid in record requests; when an agreement object arrives in the
	 * intent, its sysid replaces any agreementid extra.
	 */
	private String agreementID;
	Dictionary mDic;
	CrmAgreement mAgreement;
	/**
	 * Last agreement parsed from the detail response; when non-null it also becomes mAgreement.
	 */
	CrmAgreement mAgreementDetail;
	/**
	 * 1-based page of the record list last requested. Listeners step it back after a failure, an
	 * error code or an empty page, and onFinish raises any value below 1 back to 1.
	 */
	int mCurrentPage = 1;
	public static final String TAG = "CustomerDetailActivity";
	/**
	 * Set in initView; listeners, click handlers and the popup all read it, so they rely on
	 * initView having run.
	 */
	Context mContext;
	
	@ViewInject(R.id.customdetail_agreementlabelcontent_linelayout)
	private LinearLayout mAgreementlabelLayout;
	
	@ViewInject(R.id.customdetail_agreementlabelcontent_textview)
	TextView mAgreementLabelView;
	
	@ViewInject(R.id.customerdetail_header_layout)
	private LinearLayout mHeaderLayout;
	
	@ViewInject(R.id.customerdetail_nametext)
	private TextView mAgreementNameView;
	
	// 合同状态
	@ViewInject(R.id.customerdetail_status)
	TextView mAgreementStateView;

	// 负责人头像
	@ViewInject(R.id.contactdetail_header_portrait)
	private RoundAngleImageView mResponserAvater;
	
	// 回款计划
	@ViewInject(R.id.customerdetail_moneybackplannum)
	private TextView mMoneyBackPlanNumView;
	
	@ViewInject(R.id.customerdetail_invoicerecordnum)
	private TextView mInvoiceRecordNumView;
	
	@ViewInject(R.id.customerdetail_moneybackrecordnum)
	private TextView mMoneyBackRecordNumView;
	
	@ViewInject(R.id.customerdetail_attachmentnum)
	private TextView mAttachmentNumView;
	
	/**
	 * Request codes for startActivityForResult; only the first three are handled in
	 * onActivityResult, so results from the four screens started with MONDY_PLAN take the default
	 * branch.
	 */
	private static final int EDIT_STATE = 0;
	private static final int EDIT_AGREEMENT = 1;
	private static final int TRANSFER_AGREEMENT = 2;
	private static final int MONDY_PLAN = 3;
	// 操作记录
	@ViewInject(R.id.crmagreement_detail_listview)
	private ListView mListView;
	CustomRecordAdapter mCustomRecordAdapter;
	
	MyPullToRefreshView mAbPullToRefreshView;
	
	/**
	 * Parameters for the dictionary request only, kept apart from mAbRequestParams so dicCodes
	 * does not travel with record requests.
	 */
	private AbRequestParams mDicParams;
	
	private RecordReceiver mRecordReceiver;
	
	private PopupWindow mPopWindow;
	
	CustomDetailLabelAdapter mCustomDetailLabelAdapter;
	/**
	 * Index in mLabelList of the chosen record type; 0 is the all entry and means no type filter.
	 * It is restored into each new popup adapter.
	 */
	int mTypeSeclectItem = 0;
	
	/**
	 * Record-type labels for the filter popup: index 0 is a local all entry, and the ACTIVITYTYPE
	 * dictionary entries are appended after it by GetDicListlistener2.
	 */
	List<Dictionary> mLabelList;
	/**
	 * Backs mCustomRecordAdapter; listeners clear it and refill it from a temp list, so the
	 * adapter keeps holding the same list object.
	 */
	List<CrmRecord> mAgreementRecordList;
	/**
	 * Accumulates pages for GetRecordListListener: onFooterLoad seeds it with the rows already
	 * shown, then the next page is appended.
	 */
	List<CrmRecord> mTempRecordList;
	/**
	 * Accumulator used by GetAddRecordListListener for broadcast-triggered reloads.
	 */
	List<CrmRecord> mTempAddRecordList;
	List<Dictionary> mServerCustomLabelList;
	/**
	 * Rows of the latest record page as parsed by either record listener; replaced on each
	 * successful parse.
	 */
	List<CrmRecord> mServerAgreementRecordList;
	public boolean isFirstIn = true;
	
	/**
	 * Broadcast action that makes RecordReceiver reload the first record page.
	 */
	public static final String RECORD_RECEIVED_ACTION = "com.talnevel.app.qky.AGREEMENT_RECORD_RECEIVED_ACTION";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crmagreementdetail);
		
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// An agreement extra lets the header render at once; with only an agreementid, the header
		// stays at its layout defaults until the detail response requested in onResume fills it.
		if(intent != null && intent.getExtras() != null){
			mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
		}
		
		if(intent != null){
			agreementID = intent.getStringExtra("agreementid");
		}

		// With neither an agreement nor an id nothing can be loaded, so the screen closes.
		if(mAgreement != null || agreementID != null){
			
			if(mAgreement != null) {
				agreementID = mAgreement.getSysid();
				initAgreementDetail();
			}

			initView();
		} else {
			finish();
		}
	}

	/**
	 * Copies mAgreement into the header views with fallbacks for null fields: an empty name, the
	 * unreviewed-state string, the default avatar when the user or its head URL is missing, and
	 * "0" for each count. Called from onCreate and again by GetAgreementDetailListener after each
	 * detail fetch.
	 */
	final void initAgreementDetail() {
		if (mAgreement != null) {
			if (mAgreement.getTheme() != null) {
				mAgreementNameView.setText(mAgreement.getTheme());
			} else {
				mAgreementNameView.setText("");
			}

			if (mAgreement.getStatus() != null) {
				mAgreementStateView.setText(mAgreement.getStatus());
			} else {
				mAgreementStateView.setText(getResources().getString(R.string.crmagreement_state_unreview));
			}
			
			Member charge = mAgreement.getUser();
			if(charge != null && !TextUtils.isEmpty(charge.getUserhead_160())){
				mAbImageLoader.display(mResponserAvater, charge.getUserhead_160());
			} else {
				mResponserAvater.setImageResource(R.drawable.qky_normal_default_cover_male);
			}
			
			if (mAgreement.getMoneyplannum() != null) {
				mMoneyBackPlanNumView.setText(mAgreement.getMoneyplannum());
			} else {
				mMoneyBackPlanNumView.setText("0");
			}
			
			if (mAgreement.getInvoicerecordnum() != null) {
				mInvoiceRecordNumView.setText(mAgreement.getInvoicerecordnum());
			} else {
				mInvoiceRecordNumView.setText("0");
			}
			
			if (mAgreement.getMoneyrecordnum() != null) {
				mMoneyBackRecordNumView.setText(mAgreement.getMoneyrecordnum());
			} else {
				mMoneyBackRecordNumView.setText("0");
			}
			
			if (mAgreement.getAttachmentnum() != null) {
				mAttachmentNumView.setText(mAgreement.getAttachmentnum());
			} else {
				mAttachmentNumView.setText("0");
			}
		}
	}
	
	/**
	 * Must run before the adapter is built, since mAgreementRecordList is handed to it; the all
	 * entry placed first is why label index 0 means unfiltered.
	 */
	private void initList() {
		mLabelList = new ArrayList<Dictionary>();
		Dictionary dic = new Dictionary();
		dic.setDic_show("全部");
		dic.setDic_value("全部");
		mLabelList.add(dic);
		
		mTempRecordList = new ArrayList<CrmRecord>();
		mAgreementRecordList = new ArrayList<CrmRecord>();
		
		mTempAddRecordList = new ArrayList<CrmRecord>();
	}
	
	/**
	 * Reloads page one through GetAddRecordListListener, which fills mTempAddRecordList and
	 * replaces the displayed rows, so rows from earlier footer pages leave the view.
	 */
	final void refreshRecordList() {
		mCurrentPage = 1;
		mTempAddRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetAddRecordListListener(this, mContext));
	}
	
	/**
	 * Sets mContext, creates the lists and adapter, and fills mAbRequestParams with the agreement,
	 * team and user keys that later record, detail and transfer requests reuse. It then starts the
	 * single dictionary request and registers the broadcast receiver.
	 */
	final void initView(){
		mHeaderLayout.requestFocus();
		mContext = this;
		mDicParams = new AbRequestParams();
		initList();

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		
		// Only the header pull is turned off here; the footer listener set above still drives
		// paging through onFooterLoad.
		mAbPullToRefreshView.setPullRefreshEnable(false);

		mCustomRecordAdapter = new CustomRecordAdapter(CrmAgreementDetailActivity.this, R.layout.customerdetail_edit_fuzeren_item, mAgreementRecordList);
		mListView.setAdapter(mCustomRecordAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the tapped record in CustomerRecordDetailActivity, passed as the
				// customerRecord extra.
				CrmRecord record = mCustomRecordAdapter.getItem(position);

				Intent intent = new Intent(mContext, CustomerRecordDetailActivity.class);
				intent.putExtra("customerRecord", record);
				startActivity(intent);
			}
		});
		
		mAbRequestParams.put("agreementid", agreementID);

		// If the application holds no identity list yet, it is loaded from the local database and
		// kept on the application object.
		if (mQkyApplication.mIdentityList == null) {

			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		}

		// listid and listuserid are added only when the identity data has them, so requests can go
		// out without them.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}

			// 添加登陆人的id
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}
		
		// type and typeid tie the record query to this agreement; these keys stay in
		// mAbRequestParams for every later record call.
		mAbRequestParams.put("type", "6");
		mAbRequestParams.put("typeid", agreementID);
		
		requestRecordDicList();
		registerMessageReceiver();
	}
	
	/**
	 * Clears the accumulator so the page-1 response replaces the list rather than adding to it.
	 */
	private void requestFirstPageRecordList(){
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, mContext));
	}
	
	/**
	 * Requests the ACTIVITYTYPE dictionary that supplies the filter labels; called once, from
	 * initView.
	 */
	private void requestRecordDicList() {
		
		mDicParams.put("dicCodes", "ACTIVITYTYPE");
		if (mQkyApplication.mIdentityList == null) {

			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		}
		
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mDicParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mDicParams,
				new GetDicListlistener2(this, mContext));
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmAgreementDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAgreementDetailActivity");
		MobclickAgent.onResume(this);
		
		// Runs on every resume, including returns from child screens, so their edits show up;
		// pageNum is reset to 1 but activetype stays in the shared parameters, so an active type
		// filter carries over.
		requestFirstPageRecordList();
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementDetail(mAbRequestParams,
				new GetAgreementDetailListener(this, mContext));
	}


	/**
	 * Nulls mPopWindow after dismissing so the next label click builds a new popup.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a back press in the child screen, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The state screen returns the chosen dictionary entry; a missing result keeps the
			// previous mDic, which is then applied again.
			case EDIT_STATE:
				if(data != null && data.getExtras() != null){
					mDic = (Dictionary) data.getExtras().get("dic");
				}
				if(mDic != null){
					handler.postDelayed(myRunnable, 700);
				}
				break;
			case EDIT_AGREEMENT:
				boolean isdelete = false;
				if(data != null){
					isdelete = data.getBooleanExtra("isdelete", false);
				}
				// The edit screen reports a deletion through isdelete, leaving nothing to show
				// here.
				if(isdelete){
					finish();
				}
				break;
			case TRANSFER_AGREEMENT:
				Member owner = null;
				if(data != null && data.getExtras() != null){
					owner = (Member) data.getExtras().get("member");
				}
				if(owner != null){
					// tolistuserid stays in mAbRequestParams after this call, so later record and
					// detail requests also carry it.
					mAbRequestParams.put("tolistuserid", owner.getSysid());
					mQkyApplication.mQkyHttpConfig.qkyTransferAgreement(mAbRequestParams, new TransferAgreementListener(this, mContext));
				}
				break;
			default:
				break;
			}
		}
	}
	
	private Handler handler = new Handler();
	/**
	 * Shows the chosen state's display text and stores its value on mAgreement, 700 ms after the
	 * result arrives.
	 */
	private Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			if(mDic != null){
				mAgreementStateView.setText(mDic.getDic_show());
				mAgreement.setStatus(mDic.getDic_value());
			}
		}
	};
		
	@OnClick(R.id.qky_self_zone_header_back)
	public void clickBack(View view){
		finish();
	}
	
	// Consumes clicks on the title bar; no action
	@OnClick(R.id.title_layout)
	public void clickTitleLayout(View view){
		
	}
		
	@OnClick(R.id.customdetail_agreementlabelcontent_linelayout)
	public void clickCustomLabel(View view){
		// Builds a fresh popup and adapter on every click, re-marking the current selection from
		// mTypeSeclectItem.
		View poplayout = View.inflate(mContext, R.layout.crmcustomer_detail_customlabel_layout, null);
		ListView listView = (ListView) poplayout.findViewById(R.id.crmagreement_detail_listview);
		mCustomDetailLabelAdapter = new CustomDetailLabelAdapter(mContext, R.layout.customerdetail_briefintro_layout, mLabelList);
		listView.setAdapter(mCustomDetailLabelAdapter);
		
		mCustomDetailLabelAdapter.setSelectItem(mTypeSeclectItem);
		mCustomDetailLabelAdapter.notifyDataSetInvalidated();
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAgreementLabelView.setText(mCustomDetailLabelAdapter.getItem(position).getDic_show());
		    	mCustomDetailLabelAdapter.setSelectItem(position);
				mCustomDetailLabelAdapter.notifyDataSetInvalidated();
				
				mTypeSeclectItem = position;
				// Choosing a type restarts at page 1 and clears the shown rows before the request;
				// index 0 sends an empty activetype, which removes the filter.
				mCurrentPage = 1;
				mAgreementRecordList.clear();
				mAbRequestParams.put("pageNum", mCurrentPage + "");
				if(mTypeSeclectItem != 0){
					mAbRequestParams.put("activetype", mCustomDetailLabelAdapter.getItem(position).getDic_value());
				} else {
					mAbRequestParams.put("activetype", "");
				}
				mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
						new GetRecordListListener(CrmAgreementDetailActivity.this, mContext));
				dimissPopupWindow();
			}
		});
		
		// The popup is as wide as its measured content plus 30dp; for example, content 200 px wide
		// where 30dp is 60 px gives 260 px.
		AbViewUtil.measureView(poplayout);
		int xmargin = DensityUtil.dip2px(mContext, 30);
		int w = poplayout.getMeasuredWidth() + xmargin;
		mPopWindow = new PopupWindow(poplayout, w, LayoutParams.WRAP_CONTENT);
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.contextmenu_panel_background_gray));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mAgreementlabelLayout);
	}
		
	//合同编辑
	@OnClick(R.id.cell_agreemententry_container)
	public void clickAgreementEdit(View view){
		Intent i = new Intent(mContext, CrmAddAgreementActivity.class);
		i.putExtra("agreement", mAgreement);
		startActivityForResult(i, EDIT_AGREEMENT);	
	}
			
	//合同状态
	@OnClick(R.id.crmcell_agreementstate_linearlayout)
	public void clickAgreementState(View view){
		Intent i = new Intent(mContext, EditAgreementStateActivity.class);
		i.putExtra("agreementid", agreementID);
		i.putExtra("agreementstate", mAgreementStateView.getText().toString());
		startActivityForResult(i, EDIT_STATE);	
	}
		
	//转移合同
	@OnClick(R.id.customerdetail_cell_contactname_container)
	public void clickTransferAgreement(View view){
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		// Only the logged-in user whose sysid equals the agreement's getIds value may transfer it;
		// anyone else gets a no-permission toast.
		if (mAgreement != null && mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null && mQkyApplication.mIdentityList
						.getIdentity().getSysid().equals(mAgreement.getIds())) {
			Intent i = new Intent(mContext, MemberActivity.class);
			startActivityForResult(i, TRANSFER_AGREEMENT);
		} else {
			AbToastUtil.showToast(mContext, "您没有权限转移责任人");
		}
	}
	
	//回款计划
	@OnClick(R.id.crm_customerdetail_cell_moneyplan_container)
	public void clickMoneyPlan(View view){
		Intent i = new Intent(mContext, CrmMoneyPlanMainActivity.class);
		i.putExtra("agreementid", agreementID);
		startActivityForResult(i, MONDY_PLAN);	
	}
	
	//发票记录
	@OnClick(R.id.crm_customerdetail_cell_invoicerecord_container)
	public void clickInvoiceRecord(View view){
		Intent i = new Intent(mContext, CrmInvoiceMainActivity.class);
		i.putExtra("agreementid", agreementID);
		startActivityForResult(i, MONDY_PLAN);	
	}
	
	//回款记录
	@OnClick(R.id.crm_customerdetail_cell_moneyrecord_container)
	public void clickMoneyRecord(View view){
		Intent i = new Intent(mContext, CrmMoneyRecordMainActivity.class);
		i.putExtra("agreementid", agreementID);
		startActivityForResult(i, MONDY_PLAN);	
	}
	
	//合同附件
	@OnClick(R.id.agreement_cell_attachment_container)
	public void clickAttachment(View view){
		Intent i = new Intent(mContext, CrmAttachmentListActivity.class);
		i.putExtra("agreementid", agreementID);
		startActivityForResult(i, MONDY_PLAN);	
	}
	
	//写操作记录
	@OnClick(R.id.titleRight)
	public void clickTitleRight(View view){
		Intent i = new Intent(mContext, CrmAddAgreementRecordActivity.class);
		// Index 1 is the first server label after the local all entry, so a default type is passed
		// only once the dictionary has loaded.
		if(mLabelList != null && mLabelList.size() > 1){ //默认选择第一个
			i.putExtra("firstlabel", mLabelList.get(1));
		}
		i.putExtra("agreement", mAgreement);
		i.putExtra("agreementid", agreementID);
		startActivity(i);
	}
	
	/**
	 * Copies the rows on screen into mTempRecordList so the next page is appended after them; for
	 * example, with 20 rows from page 1, page 2 is requested and its rows follow those 20. If that
	 * page fails or is empty, the listener sets mCurrentPage back to 1.
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mTempRecordList.clear();
		mTempRecordList.addAll(mAgreementRecordList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		// Restarts paging at 1 and clears the accumulator, so the response replaces all rows.
		mCurrentPage = 1;
		mTempRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(this, mContext));
	}

	public void registerMessageReceiver() {
		mRecordReceiver = new RecordReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver early when the action is sent as an ordered
		// broadcast.
		filter.setPriority(1000);
		filter.addAction(RECORD_RECEIVED_ACTION);
		registerReceiver(mRecordReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is only registered when the activity was opened with an agreement
		if (mRecordReceiver != null) {
			unregisterReceiver(mRecordReceiver);
		}
	}
}
