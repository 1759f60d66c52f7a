/*
 * Shows a team's CRM statistics for a chosen period in two ways: as a web page in a WebView and as
 * summary labels filled from an HTTP response. When the view is created, initParams takes listid
 * and listuserid either from a "member" extra on the host activity's intent or from the
 * application's identity list, then calls reFreshData. Each refresh reloads the page and sends
 * qkyTeamStage, whose GetTeamStafe callback writes the labels. The month, quarter and year buttons
 * set mTimeType to "3", "2" or "1", and the custom date picker sets "4" and mStartTime.
 * mAbRequestParams is kept across refreshes, and only timetype and starttime are put again each
 * time.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.StatisticsTeamAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队CRM统计
 */
public class CrmstatisticsTeamFragment extends BaseFragment{

	/**
	 * Amount and count labels, in pairs, for new chances, won contracts, success rate with average
	 * days, and unfinished chances; only GetTeamStafe.onSuccess writes them.
	 */
	@ViewInject(R.id.addchance_text)
	TextView mAddChanceText;
	@ViewInject(R.id.addchancenum_text)
	TextView mAddChanceNumText;
	@ViewInject(R.id.addcontract_text)
	TextView mAddContractText;
	@ViewInject(R.id.addcontractnum_text)
	TextView mAddContractNumText;
	@ViewInject(R.id.averagecontract_text)
	TextView mAverageContractText;
	@ViewInject(R.id.averagecontractnum_text)
	TextView mAverageContractNumText;
	@ViewInject(R.id.undonechance_text)
	TextView mUndoneChanceText;
	@ViewInject(R.id.undonechancenum_text)
	TextView mUndoneChanceNumText;

	/**
	 * mCustomText is shown while a preset period is active; mCustomLinear, holding
	 * mSeleteTimeText, replaces it once a custom date is accepted.
	 */
	@ViewInject(R.id.choose_customer_text)
	private TextView mCustomText;
	@ViewInject(R.id.choose_customer_linear)
	private LinearLayout mCustomLinear;
	@ViewInject(R.id.choose_customer_select_texttime)
	private TextView mSeleteTimeText;
	
	/**
	 * Loading card, shown by getWebView and hidden again when the page finishes.
	 */
	LinearLayout ll_web_Card;
	
	/**
	 * Comes from the intent extra "member"; when it is null, the logged-in identity supplies the
	 * ids instead.
	 */
	private Member mMember;
	/**
	 * Backing list handed to StatisticsTeamAdapter in onCreateView.
	 */
	private List<CrmChance> mCrmChanceList;

	private StatisticsTeamAdapter mStatisticsTeamAdapter;
	@ViewInject(R.id.list)
	private ListView mListView;
	@ViewInject(R.id.crm_this_month)
	private TextView mThisMonth;
	@ViewInject(R.id.crm_this_quarter)
	private TextView mThisQuarter;
	@ViewInject(R.id.crm_this_year)
	private TextView mThisyear;

	Context mContext;
	private QKYApplication mQKYApplication;
	private AbRequestParams mAbRequestParams;
	public static final String TAG = "CrmstatisticsTeamFragment";
	/**
	 * Starts at "2", the value the quarter button sets, so the first load covers the current
	 * quarter.
	 */
	private String mTimeType= "2";
	/**
	 * Null until a custom date is picked, and never reset by the preset buttons, so a picked date
	 * keeps being sent as starttime alongside later preset types.
	 */
	private String mStartTime;
	private String mNowTime;
	
	private String mListid;
	private String mListUserid;
	/**
	 * Request code for DatePickerActivity, matched in onActivityResult.
	 */
	private static final int START_TIME = 2;
	private WebView me_detail_wv;
	@OnClick(R.id.help)
	private void clickHelp(View v){
		showHelpDialog();
	}
	
	/**
	 * 本月
	 * @param v
	 */
	@OnClick(R.id.crm_this_month)
	private void clickThisMonth(View v) {
		// The three period handlers differ only in the timetype value and in which label gets the
		// highlight colour; each refreshes at once.
		mTimeType = "3";
		mCustomText.setVisibility(View.VISIBLE);
		mCustomLinear.setVisibility(View.GONE);
		mThisMonth.setTextColor(getResources().getColor(R.color.global_color));
		mThisQuarter.setTextColor(getResources().getColor(R.color.h2));
		mThisyear.setTextColor(getResources().getColor(R.color.h2));
		reFreshData();
	}

	/**
	 * 本季度
	 * @param v
	 */
	@OnClick(R.id.crm_this_quarter)
	private void clickThisQuarter(View v) {
		mTimeType = "2";
		mCustomText.setVisibility(View.VISIBLE);
		mCustomLinear.setVisibility(View.GONE);
		mThisQuarter.setTextColor(getResources().getColor(R.color.global_color));
		mThisyear.setTextColor(getResources().getColor(R.color.h2));
		mThisMonth.setTextColor(getResources().getColor(R.color.h2));
		reFreshData();
	}

	/**
	 * 本年
	 * @param v
	 */
	@OnClick(R.id.crm_this_year)
	private void clickThisYear(View v) {
		mTimeType = "1";
		mCustomText.setVisibility(View.VISIBLE);
		mCustomLinear.setVisibility(View.GONE);
		mThisyear.setTextColor(getResources().getColor(R.color.global_color));
		mThisQuarter.setTextColor(getResources().getColor(R.color.h2));
		mThisMonth.setTextColor(getResources().getColor(R.color.h2));
		reFreshData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		mQKYApplication = (QKYApplication)mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mCrmChanceList = new ArrayList<CrmChance>();
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// chooseTime must have at least 10 characters laid out as yyyy-MM-dd; for that layout
		// mStartTime becomes "yyyy-MM-dd" and mYears "yy/MM/dd", while a shorter string makes
		// substring throw.
		case START_TIME: {
			if (Activity.RESULT_OK == resultCode) {
				if (data != null) {
					String chooseTime = data.getStringExtra("time");
					String tempyear = chooseTime.substring(0, 4);
					String tempshortyear = chooseTime.substring(2, 4);
					String tempMonth = chooseTime.substring(5, 7);
					String tempDay = chooseTime.substring(8, 10);
					// mStartTime is stored before the check below, so a rejected date still
					// becomes the picker default and the starttime sent on the next refresh.
					mStartTime = tempyear + "-" + tempMonth + "-" + tempDay;     
					String mYears = tempshortyear + '/' + tempMonth + '/' + tempDay;
					mNowTime = DateUtil.getCurrDate();
					// A positive day count is refused with a toast and no refresh; zero or
					// negative is accepted.
					int mTimeLag = DateUtil.nDaysBetweenTwoDate(mNowTime, mStartTime);
					if(mTimeLag > 0){
						AbToastUtil.showToast(mContext, R.string.custom_time_wrong);
					}else{
						// Accepting a custom date switches to the custom display and removes the
						// highlight from all three presets.
						mCustomText.setVisibility(View.GONE);
						mCustomLinear.setVisibility(View.VISIBLE);
						mThisMonth.setTextColor(getResources().getColor(R.color.h2));
						mThisQuarter.setTextColor(getResources().getColor(R.color.h2));
						mThisyear.setTextColor(getResources().getColor(R.color.h2));
						mSeleteTimeText.setText(mYears);
						reFreshData();
					}
				}
			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick(R.id.choose_customer_text)
	private void clickCustom(View v){
		// The type is set to "4" before the picker opens, so it stays "4" even if the picker is
		// cancelled; no refresh runs until a date is accepted or a preset is tapped.
		mTimeType = "4";
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}
	
	@OnClick(R.id.choose_customer_linear)
	private void clickDoneCustom(View v){
		// Same as clickCustom, reached by tapping the date already shown.
		mTimeType = "4";
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		intent.putExtra("defaulttime", mStartTime);
		startActivityForResult(intent, START_TIME);
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void getWebView() {
		// getWebView runs on every refresh, reusing the same WebView and settings.
		ll_web_Card.setVisibility(View.VISIBLE);
		WebSettings webSettings = me_detail_wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		String ua = webSettings.getUserAgentString();
		// The check keeps repeated refreshes from appending the " Qikeyun" suffix more than once.
		if (ua == null || !ua.endsWith(" Qikeyun")) {
			ua = ua + " " + "Qikeyun";
			webSettings.setUserAgentString(ua);
		}
		me_detail_wv.setVerticalScrollBarEnabled(false);
		me_detail_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ll_web_Card.setVisibility(View.GONE);
			}
		});
		// The page URL carries the same ids, type "3", comefrom "1", timetype and starttime as the
		// HTTP request.
		Uri mUri = Uri.parse(QKYHttpConfig.URI_HEADER+"crm/crmstatistics").buildUpon().
				appendQueryParameter("listid", mListid)
				.appendQueryParameter("listuserid", mListUserid)
				.appendQueryParameter("type", "3")
				.appendQueryParameter("timetype", mTimeType)
				.appendQueryParameter("starttime", mStartTime)
				.appendQueryParameter("comefrom", "1").build();
		me_detail_wv.loadUrl(mUri.toString());
	}
	
	/** * 初始化参数*/
	private void initParams() {
		// An explicit member wins; otherwise the ids come from the application's identity list.
		if(mMember == null){
			if(mQKYApplication.mIdentityList == null){
				// Loads the identity list from the database once and caches it on the application
				// for later callers.
				mQKYApplication.mIdentityList = DbUtil.getIdentityList(mContext);	
			}
			if(mQKYApplication.mIdentityList != null){
				if(mQKYApplication.mIdentityList != null && mQKYApplication.mIdentityList.getIdentity()!=null){
					mAbRequestParams.put("listuserid", mQKYApplication.mIdentityList.getIdentity().getSysid());
					mListUserid = mQKYApplication.mIdentityList.getIdentity().getSysid();
				}
				if(mQKYApplication.mIdentityList != null && mQKYApplication.mIdentityList.getSocial()!=null){
					mAbRequestParams.put("listid", mQKYApplication.mIdentityList.getSocial().getListid());
					mListid = mQKYApplication.mIdentityList.getSocial().getListid();
				}
			}
		}else{
			mAbRequestParams.put("listuserid", mMember.getSysid());
			mAbRequestParams.put("listid", mMember.getListid());
			mListUserid = mMember.getSysid();
			mListid = mMember.getListid();
		}
		// Fixed parameters are put once here; reFreshData adds the period parameters on top.
		mAbRequestParams.put("type", "3");
		mAbRequestParams.put("comefrom", "1");
		reFreshData();
	}
	/**
	 * Reloads the web page first, then updates the period parameters and posts the request with
	 * them.
	 */
	private void reFreshData(){
		getWebView();
		mAbRequestParams.put("timetype", mTimeType);
		mAbRequestParams.put("starttime", mStartTime);
		AbLogUtil.i(mContext, "团队总览 = " + mAbRequestParams.getParamString());
 		// The callback holds this fragment and writes its labels directly when the response
 		// arrives.
 		mQKYApplication.mQkyHttpConfig.qkyTeamStage(mAbRequestParams, new GetTeamStafe(CrmstatisticsTeamFragment.this, mContext));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.team_crm_fragment, container, false);
		// Injection must run first, because initParams triggers a refresh that touches the
		// injected labels and buttons.
		ViewUtils.inject(this, view);
		Intent intent =this.getActivity().getIntent();
		if(intent!=null&&intent.getExtras()!=null){
			// The "member" extra is cast to Member; any other type there throws
			// ClassCastException.
			mMember = (Member) intent.getExtras().get("member");
		}
		ll_web_Card = (LinearLayout) view.findViewById(R.id.ll_web_Card);
		me_detail_wv = (WebView) view.findViewById(R.id.me_detail_wv);

		// Runs after the WebView lookups above, because its refresh uses me_detail_wv and
		// ll_web_Card.
		initParams();
		mStatisticsTeamAdapter = new StatisticsTeamAdapter(mContext, R.layout.chance_item, mCrmChanceList);
		mListView.setAdapter(mStatisticsTeamAdapter);
		me_detail_wv.setFocusable(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported under TAG, paired across onResume and onPause.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Shows a dismissible help dialog whose confirm area closes it.
	 */
	private void showHelpDialog(){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout mLaout = (LinearLayout)inflater.inflate(R.layout.team_statistic_help, null);
		LinearLayout mConfirm = (LinearLayout) mLaout.findViewById(R.id.confirm_text);
		final Dialog mDialog = new Dialog(mContext,R.style.MyDialog);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		// The content view is set after show() on the dialog's window.
		mDialog.getWindow().setContentView(mLaout);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 团队统计数据回调
	 */
	public static class GetTeamStafe extends BaseListener{
		/**
		 * Target fragment whose labels and context the callback uses.
		 */
		final CrmstatisticsTeamFragment fragment;
		public GetTeamStafe(CrmstatisticsTeamFragment fragment,Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Code "0" shows the server's msg as a toast, code "1" fills the labels, and any other
			// code or a null object changes nothing.
			JSONObject mJSONObject = JSON.parseObject(content);
			if (mJSONObject != null && "0".equals(mJSONObject.getString("code"))) {
				//获取失败
				AbToastUtil.showToast(fragment.mContext,mJSONObject.getString("msg"));
			} else if(mJSONObject != null && "1".equals(mJSONObject.getString("code"))){
				try {
					// Every field is read before any label is set, so an exception while reading
					// is swallowed by the outer catch and leaves all labels as they were.
					String mUNPriceStr = QkyCommonUtils.formatMoneyToNormal(mJSONObject.getDouble("unsuccessmoney"));
					String mUNNumStr = mJSONObject.getString("unsuccesscount");
					
					String mNewPriceStr = QkyCommonUtils.formatMoneyToNormal(mJSONObject.getDouble("newmoney"));
					String mNewNumStr = mJSONObject.getString("newcount");
					
					String mSPriceStr = QkyCommonUtils.formatMoneyToNormal(mJSONObject.getDouble("successmoney"));
					String mSNumStr = mJSONObject.getString("successcount");
					
					String mSCountStr = mJSONObject.getString("successrate");
					String mAVEStr = mJSONObject.getString("avgday");

					// Amounts get the currency-symbol string resource as a prefix; an empty
					// formatted amount clears the label.
					if(!TextUtils.isEmpty(mUNPriceStr)){
						fragment.mUndoneChanceText.setText(fragment.mContext.getResources().getString(R.string.renmingbifuhao) + mUNPriceStr);
					}else{
						fragment.mUndoneChanceText.setText("");
					};

					try{
						// An empty or null count clears the label before any parse is tried.
						if(!TextUtils.isEmpty(mUNNumStr)){
							double mNumMark = Double.parseDouble(mUNNumStr);
							// Counts above 9999 are capped: "12000" shows "9999+个" and "12" shows
							// "12个"; a non-numeric count throws, is caught and leaves this label
							// unchanged.
							if(mNumMark > 9999){
								fragment.mUndoneChanceNumText.setText("9999+" + "个");
							}
							else{
								fragment.mUndoneChanceNumText.setText(mUNNumStr + "个");
							}
						}else{
							fragment.mUndoneChanceNumText.setText("");
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					if(!TextUtils.isEmpty(mNewPriceStr)){
						fragment.mAddChanceText.setText(fragment.mContext.getResources().getString(R.string.renmingbifuhao)+mNewPriceStr);
					}else{
						fragment.mAddChanceText.setText("");
					}
					try{
						if(!TextUtils.isEmpty(mNewNumStr)){
							double mNumMark = Double.parseDouble(mNewNumStr);
							if(mNumMark > 9999){
								fragment.mAddChanceNumText.setText("9999+" + "个");
							}else{
								fragment.mAddChanceNumText.setText(mNewNumStr + "个");
							}
						}else{
							fragment.mAddChanceNumText.setText("");
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					if(!TextUtils.isEmpty(mSPriceStr)){
						fragment.mAddContractText.setText(fragment.mContext.getResources().getString(R.string.renmingbifuhao)+mSPriceStr);
					}else{
						fragment.mAddContractText.setText("");
					}
					try{
						if(!TextUtils.isEmpty(mSNumStr)){
							double mNumMark = Double.parseDouble(mSNumStr);
							if(mNumMark > 9999){
								// Contract counts use the unit 份 and the same 9999 cap.
								fragment.mAddContractNumText.setText("9999+" + "份");
							}else{
								fragment.mAddContractNumText.setText(mSNumStr + "份");
							}
						}else{
							fragment.mAddContractNumText.setText("");
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					// The success rate is shown exactly as the server sends it, with no
					// formatting.
					if(!TextUtils.isEmpty(mSCountStr)){
						fragment.mAverageContractText.setText(mSCountStr);
					}else{
						fragment.mAverageContractText.setText("");
					}
					try{
						if(!TextUtils.isEmpty(mAVEStr)){
							double mNumMark = Double.parseDouble(mAVEStr);
							// Average days are capped at 99: "120" shows "99+天 / 份" and "30" shows
							// "30天 / 份".
							if(mNumMark > 99){
								fragment.mAverageContractNumText.setText("99+" + "天" + " / " + "份");
							}
							else{
								fragment.mAverageContractNumText.setText(mAVEStr + "天" + " / " + "份");
							}
						}else{
							fragment.mAverageContractNumText.setText("");
						}
					}catch (Exception e){
						e.printStackTrace();
					}

				} catch (Exception e) {
					
				}
			}
		}
	}
}
