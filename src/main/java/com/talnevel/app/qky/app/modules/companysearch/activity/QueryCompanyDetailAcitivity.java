/*
 * Shows one company's details. onCreate reads an org id and an optional SearchCompany from the
 * launching Intent, and closes the screen when the id is empty; otherwise it sets up the title bar
 * and posts a detail request. The request callback shows a progress dialog on start and dismisses
 * it on finish. When a response parses into an OrgInfo, it stores it in mCompany and calls
 * initViews, which copies contact, manager, equity and registration fields into the views. The
 * injected views, the six hand-looked-up row layouts and the two lists must all exist before
 * initViews runs. mDialog is shared by the callback and onDestroy.
 */
package com.talnevel.app.qky.app.modules.companysearch.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.ContactInfos;
import com.talnevel.app.qky.app.model.company.EquityCapitals;
import com.talnevel.app.qky.app.model.company.Managers;
import com.talnevel.app.qky.app.model.company.OrgInfo;
import com.talnevel.app.qky.app.model.company.RegisterInfo;
import com.talnevel.app.qky.app.model.company.SearchCompany;
import com.talnevel.app.qky.app.modules.companysearch.adapter.EquityCapitalsAdapter;
import com.talnevel.app.qky.app.modules.companysearch.adapter.ManagerAdapter;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QueryCompanyDetailAcitivity extends BaseActivity {
	
	/**
	 * Used both as the log tag and as the page name reported to the analytics agent in onPause and
	 * onResume.
	 */
	private static final String TAG = "QueryCompanyDetailAcitivity";
	@ViewInject(R.id.company_detail_scrollview)
	ScrollView mScrollView;

	@ViewInject(R.id.update_time_txt)
	private TextView mUpdateTimeText;
	@ViewInject(R.id.company_name_txt)
	private TextView mCompanyNameText;
	@ViewInject(R.id.companys_des_name_txt)
	private TextView mCompanydesNameText;
	@ViewInject(R.id.company_mode_txt)
	private TextView mCompanyModeText;
	@ViewInject(R.id.company_product_txt)
	private TextView mCompanyProductText;
	@ViewInject(R.id.company_size_txt)
	private TextView mCompanySizeText;
	@ViewInject(R.id.company_address_txt)
	private TextView mCompanyAddressText;
	@ViewInject(R.id.company_zip_code_txt)
	private TextView mCompanyZipCodeText;
	@ViewInject(R.id.company_type_txt)
	private TextView mCompanyTypeText;
	@ViewInject(R.id.company_description_txt)
	private TextView mCompanyDesText;
	@ViewInject(R.id.company_phone_txt)
	private TextView mCompanyPhoneText;
	
	@ViewInject(R.id.company_mobile_txt)
	private TextView mCompanyMobileText;
	@ViewInject(R.id.company_fax_txt)
	private TextView mCompanyFaxText;
	@ViewInject(R.id.company_email_txt)
	private TextView mCompanyEmailText;
	@ViewInject(R.id.company_regist_money_txt)
	private TextView mCompanyRegistMonyText;
	@ViewInject(R.id.company_operatring_range_txt)
	private TextView mCompanyOperateingRangeText;
	@ViewInject(R.id.company_investor_txt)
	private TextView mCompanyInvestorText;
	@ViewInject(R.id.company_opertor_txt)
	private TextView mCompanyOperatorText;
	@ViewInject(R.id.company_Responser_txt)
	private TextView mCompanyResponserText;
	@ViewInject(R.id.company_legal_person_txt)
	private TextView mCompanyLegalPersonText;
	@ViewInject(R.id.company_chief_delegate_txt)
	private TextView mCompanyChiefDelegateText;
	@ViewInject(R.id.company_partner_txt)
	private TextView mCompanyPartenerText;
	@ViewInject(R.id.company_agency_name_txt)
	private TextView mCompanyAgencyNameText;
	@ViewInject(R.id.company_commerccial_num_txt)
	private TextView mCompanyCommerccialNumText;
	@ViewInject(R.id.company_operating_period_txt)
	private TextView mCompanyOperatingPeriodText;
	@ViewInject(R.id.company_regist_place_txt)
	private TextView mCompanyRegistPlaceText;
	@ViewInject(R.id.company_check_date_txt)
	private TextView mCompanyCheckDateText;
	@ViewInject(R.id.company_state_txt)
	private TextView mCompanyStateText;
	
	@ViewInject(R.id.company_contactinfo_linear)
	private LinearLayout mContactInfoLayout;
	@ViewInject(R.id.company_gudong_info_linear)
	private LinearLayout mGudongInfoLayout;
	
	
	
	@ViewInject(R.id.company_contact_listview)
	private NoScrollListView mContactListView;
	/**
	 * Rebuilt as a fresh sorted copy on each initViews call; only its first element is ever read.
	 */
	private List<ContactInfos> mContactInfoList;
	
	@ViewInject(R.id.company_equity_capital_listview)
	private NoScrollListView mEquityListView;
	
	/**
	 * Recreated on every initViews call whose manager list is non-empty, always over the same
	 * mManagerList instance.
	 */
	private ManagerAdapter mManagerAdapter;
	
	private EquityCapitalsAdapter mEquityCapitalsAdapter;
	/**
	 * Created once in onCreate and cleared and refilled by initViews, so any adapter built over it
	 * sees the current data.
	 */
	private List<EquityCapitals> mEquityCapitalsList;
	
	
	/**
	 * Created lazily in the request's onStart. onFinish and onDestroy dismiss it and set it back
	 * to null, and null means no dialog exists yet.
	 */
	public Dialog mDialog;
	/**布局中没有数据的LinearLayout */
	private LinearLayout mInvestorLayout;
	/**
	 * These row containers are not injected; onCreate fetches them with findViewById, and
	 * initViews hides a row with GONE when its field is empty.
	 */
	private LinearLayout mOperatorLayout;
	private LinearLayout mResponserLayout;
	private LinearLayout mLegalPersonLayout; 
	private LinearLayout mChiefDelegateLayout;
	private LinearLayout mPartenerLayout;
	
	
	private AbTitleBar mAbTitleBar;
	
	/**
	 * Reassigned from mCompany on every initViews call, so it always reflects the latest server
	 * response.
	 */
	private RegisterInfo mRegisterInfo;

	/** 管理者list */
	private List<Managers> mManagerList;
	
	/** 当前上下文对象 */
	Context mContext;
	
	/** COMPANY对象 */
	OrgInfo mCompany;
	/** 服务器返回的COMPANY对象 */
	OrgInfo mServerCompany;
	/** 公司的id */
	private String mCompanyId;
	
	/**
	 * Comes from the "orgs" Intent extra; only its getXxdz value is used, as the initial address
	 * text.
	 */
	private SearchCompany mSearchCompany;
	
	/**
	 * 初始化titleBar
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.company_detail_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.img_common_actionbar);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.itboy_title_loge_back);
		
		// The right-side icon is only displayed; no click listener is attached to it here.
		ImageView titleIcon = new ImageView(mContext);
		titleIcon.setImageResource(R.drawable.title_edit_icon);
		mAbTitleBar.addRightView(titleIcon);
		mAbTitleBar.setTitleTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the title text scrolls the detail page back to its top.
				mScrollView.smoothScrollTo(0, 0);
			}
		});
		
	}
	
	/**
	 * 初始化控件
	 */
	final void initViews() {
	
		// Seeds the address from the search result (an empty value clears it). A non-empty address
		// from the newest contact entry below overwrites it.
		if (null != mSearchCompany) {
			if (TextUtils.isEmpty(mSearchCompany.getXxdz())) {
				mCompanyAddressText.setText("");
			}else {
				mCompanyAddressText.setText(mSearchCompany.getXxdz());
			}
		}
		
		
		if (null != mCompany) {
			if (null != mCompany.getContactInfos()) {
				// Copying into a new list means the sort below does not reorder the list held by
				// mCompany.
				mContactInfoList = new ArrayList<ContactInfos>();
				mContactInfoList.addAll(mCompany.getContactInfos());
				if (mContactInfoList.size() > 0) {
					// Sorts in descending order because rhs is compared to lhs. For example, if
					// the getBsnd values compare as A < B < C, the order becomes C, B, A, so the
					// greatest value comes first. A pair where either value is null compares as
					// equal.
					Collections.sort(mContactInfoList,new Comparator<ContactInfos>() {
						@Override
						public int compare(ContactInfos lhs, ContactInfos rhs) {
							//注意这里的两个对象一定不能是空的，不然有异常
							if (null != rhs.getBsnd() && null != lhs.getBsnd()) {
								return rhs.getBsnd().compareTo(lhs.getBsnd());
							}
							return 0;
						}
					});
					// Only the first entry after sorting is used. Each field is written only when
					// non-empty, so any text already in a view is kept otherwise.
					ContactInfos contactInfos = mContactInfoList.get(0);
					String address = contactInfos.getDz();
					if (!TextUtils.isEmpty(address)) {
						mCompanyAddressText.setText(address);
					}
					
					String phone = contactInfos.getDh();
					if (!TextUtils.isEmpty(phone)) {
						mCompanyPhoneText.setText(phone);
					}
					String sjPhone = contactInfos.getSj();
					if (!TextUtils.isEmpty(sjPhone)) {
						mCompanyMobileText.setText(sjPhone);
					}
					String fax = contactInfos.getCz();
					if (!TextUtils.isEmpty(fax)) {
						mCompanyFaxText.setText(fax);
					}
					String email = contactInfos.getYx();
					if (!TextUtils.isEmpty(email)) {
						mCompanyEmailText.setText(email);
					}
					
					// The getYzbm value is shown in the zip code view.
					String emailCode = contactInfos.getYzbm();
					if (!TextUtils.isEmpty(emailCode)) {
						mCompanyZipCodeText.setText(emailCode);
					}
				}
				
			}
			
			
			if (null != mCompany.getManagers()) {
				// Clearing before addAll keeps repeated initViews calls from duplicating entries.
				mManagerList.clear();
				mManagerList.addAll(mCompany.getManagers());
				
				// The managers are listed inside the contact section, so an empty manager list
				// hides that whole section. When getManagers is null, the section's visibility is
				// left as it was.
				if (mManagerList.size() == 0) {
					mContactInfoLayout.setVisibility(View.GONE);
				}else {
					mContactInfoLayout.setVisibility(View.VISIBLE);
					mManagerAdapter = new ManagerAdapter(mContext, 0, mManagerList);
					mContactListView.setAdapter(mManagerAdapter);
				}
				
			}
			
			// Same pattern for the equity list: the section is hidden when the list is empty and
			// left untouched when getEquityCapitals is null.
			if (null != mCompany.getEquityCapitals()) {
				mEquityCapitalsList.clear();
				mEquityCapitalsList.addAll(mCompany.getEquityCapitals());
				if (mEquityCapitalsList.size() == 0) {
					mGudongInfoLayout.setVisibility(View.GONE);
				}else {
					mGudongInfoLayout.setVisibility(View.VISIBLE);
					mEquityCapitalsAdapter = new EquityCapitalsAdapter(mContext, 0, mEquityCapitalsList);
					mEquityListView.setAdapter(mEquityCapitalsAdapter);
				}
			}
			
			mRegisterInfo = mCompany.getRegisterInfo();
			
			if (null != mRegisterInfo) {
				// The company name fills both the header and the description name views; an empty
				// name clears both.
				if (!TextUtils.isEmpty(mRegisterInfo.getQymc())) {
					mCompanyNameText.setText(mRegisterInfo.getQymc());
					mCompanydesNameText.setText(mRegisterInfo.getQymc());
				}else if (!TextUtils.isEmpty(mRegisterInfo.getQymc())) {
					mCompanyNameText.setText(mRegisterInfo.getQymc());
					mCompanydesNameText.setText(mRegisterInfo.getQymc());
				}else{
					mCompanyNameText.setText("");
					mCompanydesNameText.setText("");
				}
				
				// 成立时间
				if (!TextUtils.isEmpty(mRegisterInfo.getClsj())) {
					// The label prefix is always shown, and the date is appended only when
					// present.
					mUpdateTimeText.setText("成立时间：" +mRegisterInfo.getClsj());
				}else {
					mUpdateTimeText.setText("成立时间：");
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getQylx())) {
					mCompanyTypeText.setText(mRegisterInfo.getQylx());
				}else {
					mCompanyTypeText.setText("");
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getZczb())) {
					mCompanyRegistMonyText.setText(mRegisterInfo.getZczb());
				}else{
					mCompanyRegistMonyText.setText("");
				}

				// Each of the six optional person rows is made visible with its text when the
				// value is non-empty and removed entirely with GONE otherwise. The plain fields
				// are instead set to an empty string.
				if (!TextUtils.isEmpty(mRegisterInfo.getTzr())) {
					mInvestorLayout.setVisibility(View.VISIBLE);
					mCompanyInvestorText.setText(mRegisterInfo.getTzr());
				}else{
					mInvestorLayout.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(mRegisterInfo.getJyz())) {
					mOperatorLayout.setVisibility(View.VISIBLE);
					mCompanyOperatorText.setText(mRegisterInfo.getJyz());
				}else {
					mOperatorLayout.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getFzr())) {
					mResponserLayout.setVisibility(View.VISIBLE);
					mCompanyResponserText.setText(mRegisterInfo.getFzr());
				}else {
					mResponserLayout.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getFr())) {
					mLegalPersonLayout.setVisibility(View.VISIBLE);
					mCompanyLegalPersonText.setText(mRegisterInfo.getFr());
				}else {
					mLegalPersonLayout.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getSxdb())) {
					mChiefDelegateLayout.setVisibility(View.VISIBLE);
					mCompanyChiefDelegateText.setText(mRegisterInfo.getSxdb());
				}else {
					mChiefDelegateLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(mRegisterInfo.getZxswhhr())) {
					mPartenerLayout.setVisibility(View.VISIBLE);
					mCompanyPartenerText.setText(mRegisterInfo.getZxswhhr());
				}else {
					mPartenerLayout.setVisibility(View.GONE);
				}
				
				// The remaining fields are written either way, with "" for empty values, so text
				// from an earlier initViews call does not linger.
				if (!TextUtils.isEmpty(mRegisterInfo.getPcjgmc())) {
					mCompanyAgencyNameText.setText(mRegisterInfo.getPcjgmc());
				}else {
					mCompanyAgencyNameText.setText("");
				}
								
				if (!TextUtils.isEmpty(mRegisterInfo.getGsh())) {
					mCompanyCommerccialNumText.setText(mRegisterInfo.getGsh());
				}else {
					mCompanyCommerccialNumText.setText("");
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getJyqx())) {
					mCompanyOperatingPeriodText.setText(mRegisterInfo.getJyqx());
				}else {
					mCompanyOperatingPeriodText.setText("");
				}
								
				if (!TextUtils.isEmpty(mRegisterInfo.getZcjg())) {
					mCompanyRegistPlaceText.setText(mRegisterInfo.getZcjg());
				}else {
					mCompanyRegistPlaceText.setText("");
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getHzrq())) {
					mCompanyCheckDateText.setText(mRegisterInfo.getHzrq());
				}else {
					mCompanyCheckDateText.setText("");
				}
				
				
				if (!TextUtils.isEmpty(mRegisterInfo.getQyzt())) {
					mCompanyStateText.setText(mRegisterInfo.getQyzt());
				}else {
					mCompanyStateText.setText("");
				}
				
				if (!TextUtils.isEmpty(mRegisterInfo.getJyfw())) {
					mCompanyOperateingRangeText.setText(mRegisterInfo.getJyfw());
				}else {
					mCompanyOperateingRangeText.setText("");
				}
			}
		}
		
	}
	
	/**
	 * 请求公司详情
	 */
	private void requestCommendCompany() {
		// Both parameters go into the mAbRequestParams map before the request is sent.
		mAbRequestParams.put("appToken", "YOUR_APP_TOKEN");
		/** 查询公司的id */
		mAbRequestParams.put("orgId", mCompanyId);
		mQkyApplication.mQkyHttpConfig.qkyQueryCompanyDetail(mAbRequestParams, new AbStringHttpResponseListener() {
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failure is only logged. The views keep whatever was set before the request,
				// and onFinish still closes the dialog.
				AbLogUtil.i(mContext, "获取推荐公司列表失败");
				AbLogUtil.i(mContext, "statusCode = " + statusCode);
			}

			@Override
			public void onFinish() {
				// Setting mDialog to null after dismissing makes the next onStart create a new
				// dialog. Any exception thrown by dismiss is logged rather than propagated.
				try {
					if (null != mDialog) {
						mDialog.dismiss();
						mDialog = null;
					}
				} catch (Exception e) {
					AbLogUtil.e(TAG, "dialog dismiss error");
				}
				
			}

			@Override
			public void onStart() {
				
				// Reuses an existing dialog that is not showing instead of creating a second one.
				if (null == mDialog) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.load_wait_other_msg));
					mDialog.show();
				}else if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// If the content does not parse into an object, the method returns and leaves the
				// views unchanged.
				JSONObject jsonObject =  JSON.parseObject(content);
				if (null == jsonObject) {
					return;
				}
				// A code of "0" is only logged. Any other code, including a missing one (getString
				// gives null, so equals is false), leads to parsing "resultSet" into an OrgInfo.
				if ("0".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "code = 0");
				}else {
					mServerCompany =  JSON.parseObject(jsonObject.getString("resultSet"), OrgInfo.class); 
					// A null parse result leaves mCompany and the views unchanged.
					if (mServerCompany != null) {
						mCompany = mServerCompany;
						initViews();
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.qky_query_company_detail);
		// Injection must follow setAbContentView so the annotated ids resolve against the inflated
		// layout.
		ViewUtils.inject(this);
		
		// These lookups also depend on the content view having been set just above.
		mInvestorLayout = (LinearLayout) findViewById(R.id.company_investor_linear);
		mOperatorLayout = (LinearLayout) findViewById(R.id.company_opertor_linear);
		mResponserLayout = (LinearLayout) findViewById(R.id.company_resposer_linear);
		mLegalPersonLayout = (LinearLayout) findViewById(R.id.company_legal_person_linear);
		mChiefDelegateLayout = (LinearLayout) findViewById(R.id.company_chief_delegate_linear);
		mPartenerLayout = (LinearLayout) findViewById(R.id.company_chief_partner_linear);
		
		mContext = this;
		// Both lists are created here because initViews clears and refills them but never creates
		// them.
		mManagerList = new ArrayList<Managers>();
		mEquityCapitalsList = new ArrayList<EquityCapitals>();
		
		Intent intent = getIntent();
		if(intent != null){
			// The id comes from the "orgid" string extra, and the SearchCompany object from the
			// "orgs" extra.
			mCompanyId = intent.getStringExtra("orgid");
			//获取传递过来的公司信息
			if (intent.getExtras() != null) {
				mSearchCompany = (SearchCompany) intent.getExtras().get("orgs");
			}
		}
		
		// Without an id the activity finishes, and neither the title bar setup nor the request
		// runs.
		if(TextUtils.isEmpty(mCompanyId)){
			finish();
		}else{
			initTitleBar();
			requestCommendCompany();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses a still-showing dialog so it does not stay attached to the destroyed activity.
		// Nulling it afterwards matches the null-means-absent rule used by onStart.
		if (null != mDialog) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 友盟
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page before pausing the session, the reverse of the order used in onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * 友盟
	 */
	@Override
	protected void onResume() {
		// The session is resumed first, then the page start is recorded under TAG.
		super.onResume();
		/**友盟统计时长 */
		MobclickAgent.onResume(this);
		/**友盟统计页面 */
		MobclickAgent.onPageStart(TAG);
	}
	
}
