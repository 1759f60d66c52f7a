/*
 * Lets the user edit an existing payment plan, passed in as the "moneyplan" extra, and sends the
 * changes to the server. onCreate fills the form from that plan, or closes at once if none was
 * given. Term, status and date are chosen in other activities started for a result.
 * onActivityResult writes each choice to its label, and for term and status also to the value
 * field that is sent. The title bar's save button validates the inputs, puts them into
 * mAbRequestParams and posts them with AddOrEditMoneyplanListener, which closes this screen on
 * success.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.crm.MoneyPlan;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 
 * @ClassName: CrmMoneyPlanEditActivity
 * @Description: 我的回款计划 编辑
 */
public class CrmMoneyPlanEditActivity extends BaseActivity {
	public static final String TAG = "CrmMoneyPlanEditActivity";
	
	//选择 合同期限的请求 标志
	private static final int SELECT_TERMS = 0;
	//选择日期 的标志
	private static final int SELECT_DATE = 1;
	//选择状态的 请求标志
	private static final int MONEYPLAN_STATUS = 2;
	//上下文
	Context mContext;
	/**
	 * Progress dialog shared with AddOrEditMoneyplanListener, which creates it on the first
	 * request and dismisses it when each request ends.
	 */
	public Dialog mDialog;
	//回款计划 的计划金额输入框
	@ViewInject(R.id.moneyplan_num)
	EditText mMoneyPlanNumEdit;
	//回款计划 的计划金额 
	String mMoneyPlanNum;
	//回款计划  清除金额的按钮
	@ViewInject(R.id.moneyplan_num_clear)
	private ImageView mMoneyPlanNumClear;
	//回款计划 的计划日期
	@ViewInject(R.id.moneyplan_date)
	TextView mMoneyPlanDateText;
	/**
	 * Plan date as sent; save re-reads it from the date label, so only the label's text counts.
	 */
	String mMoneyPlanDate;
	//回款计划  设置回款期限
	@ViewInject(R.id.moneyplan_terms)
	private TextView mMoneyPlanTermsText;
	/**
	 * Bare term value that is sent; the label shows it followed by R.string.message_month.
	 */
	String mMoneyPlanTerms;
	//回款计划 的回款状态
	@ViewInject(R.id.moneyplan_status)
	private TextView mMoneyPlanStatusText;
	/**
	 * Status value that is sent; after a pick, the label shows the Dictionary's display text
	 * instead.
	 */
	String mMoneyPlanStatus;
	//回款计划 的备注
	@ViewInject(R.id.moneyplan_remark)
	EditText mMoneyPlanRemarkEdit;
	//回款计划 的备注内容
	String mMoneyPlanRemark;
	//回款计划  清除备注的按钮
	@ViewInject(R.id.moneyplan_remark_clear)
	private ImageView mMoneyPlanRemarkClear;
	//标题栏
	private AbTitleBar mAbTitleBar;
	//回款计划
	MoneyPlan mMoneyPlan ;
	/**
	 * @Title: initTitleBar
	 * @Description: 初始化 标题栏
	 * @param
	 * @return void
	 * @throws
	 */
	private void initTitleBar() {
		// The save button is an ImageView added to the right of the title bar, and all validation
		// and the request run in its click handler.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.message_crm_moneyplan_title_edit);
		mAbTitleBar.setTitleBarBackground(R.drawable.ic_topbar_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text));
		mAbTitleBar.setLogo(R.drawable.ic_topbar_back);
		ImageView addView = new ImageView(mContext);
		addView.setImageResource(R.drawable.btn_topbar_save);
		// 保存按钮
		mAbTitleBar.addRightView(addView);
		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Date, amount and remark come from the widgets at click time, while status and
				// term come from the fields set by initViews and onActivityResult.
				mMoneyPlanDate = mMoneyPlanDateText.getText().toString();
				mMoneyPlanNum = mMoneyPlanNumEdit.getText().toString();
				mMoneyPlanRemark = mMoneyPlanRemarkEdit.getText().toString();
				//依次校验日期、金额、状态、期限并提示
				if(TextUtils.isEmpty(mMoneyPlanDate)){
					AbToastUtil.showToast(mContext, R.string.message_crm_moneyplan_prompt_update_date);
				}else if(TextUtils.isEmpty(mMoneyPlanNum)){
					AbToastUtil.showToast(mContext, R.string.message_crm_moneyplan_prompt_num);
				}else if(TextUtils.isEmpty(mMoneyPlanStatus)){
					AbToastUtil.showToast(mContext, R.string.message_crm_moneyplan_prompt_status);
				}else if(TextUtils.isEmpty(mMoneyPlanTerms)){
					AbToastUtil.showToast(mContext, R.string.message_crm_moneyplan_prompt_period);
				}else {
					// Identity is loaded from the database only when the application has none
					// cached; the user id and list id are each added only when present.
					if (mQkyApplication.mIdentityList == null)
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("listuserid",
									mQkyApplication.mIdentityList.getIdentity()
											.getSysid());
						}

						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}
					}
					//回款的id
					mAbRequestParams.put("moneyplanid", mMoneyPlan.getSysid());
					//合同的id
					mAbRequestParams.put("agreementid", mMoneyPlan.getAgreementid());
					//回款计划 计划金额
					mAbRequestParams.put("money", mMoneyPlanNum);
					//回款计划 的回款状态
					mAbRequestParams.put("status", mMoneyPlanStatus);
					//回款计划 起始时间
					mAbRequestParams.put("plandate", mMoneyPlanDate);
					//回款计划 的期限
					mAbRequestParams.put("term", mMoneyPlanTerms);
					//备注
					if(!TextUtils.isEmpty(mMoneyPlanRemark)){
						mAbRequestParams.put("remark", mMoneyPlanRemark);
					}
					mQkyApplication.mQkyHttpConfig.qkyAddorEditMoneyplan(mAbRequestParams, new AddOrEditMoneyplanListener(CrmMoneyPlanEditActivity.this, mContext));
				}
			}});
	}
	private void initViews(){
		if(mMoneyPlan !=null){
			//将科学计数法 转换为正常数字的形式
			DecimalFormat temp = (DecimalFormat) NumberFormat.getInstance(Locale.US);
			//不进行数字分组
			temp.setGroupingUsed(false);
			//保留全部小数部分
			temp.setMaximumFractionDigits(Integer.MAX_VALUE);
			// The amount is shown with all of its fraction digits and a '.' separator, e.g. 1234.56
			// shows as "1234.56". That text is what a save sends.
			mMoneyPlanNumEdit.setText(temp.format(mMoneyPlan.getMoney())+"");
			mMoneyPlanNumClear.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mMoneyPlan.getPlandate())){
				try {
					// Keeps the first ten characters, the yyyy-MM-dd part of a longer timestamp. A
					// shorter string throws and leaves the label empty, which then fails the date
					// check on save.
					mMoneyPlanDateText.setText(mMoneyPlan.getPlandate().substring(0, 10));
				} catch (Exception e) {
					mMoneyPlanDateText.setText("");
				}
				// The full string stored here is replaced by the label text when save is pressed.
				mMoneyPlanDate = mMoneyPlan.getPlandate();
			}
			if(!TextUtils.isEmpty(mMoneyPlan.getTerm())){
				// The label gets the month suffix, while the field keeps the bare term that is
				// sent.
				mMoneyPlanTermsText.setText(mMoneyPlan.getTerm()+getResources().getString(R.string.message_month));
				mMoneyPlanTerms = mMoneyPlan.getTerm();
			}
			if(!TextUtils.isEmpty(mMoneyPlan.getStatus())){
				// The stored status is used both as the label text and as the value sent.
				mMoneyPlanStatusText.setText(mMoneyPlan.getStatus());
				mMoneyPlanStatus = mMoneyPlan.getStatus();
			}	
			if(!TextUtils.isEmpty(mMoneyPlan.getRemark())){
				mMoneyPlanRemarkEdit.setText(mMoneyPlan.getRemark());
				mMoneyPlanRemarkClear.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * @Title: clickPlanDate
	 * @Description: 点击选择日期
	 * @param @param view
	 * @return void
	 * @throws
	 */
	@OnClick(R.id.moneyplan_date_click)
	public void clickPlanDate(View view) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_DATE);
	}
	/**
	 * @Title: clickRemarkClear
	 * @Description: 点击清除备注
	 * @param @param view
	 * @return void
	 * @throws
	 */
	@OnClick(R.id.moneyplan_remark_clear)
	public void clickRemarkClear(View view) {
		mMoneyPlanRemarkEdit.getText().clear();
	}
	/**
	 * @Title: clickMoneyNumClear
	 * @Description: 点击清除 回款金额
	 * @param @param view
	 * @return void
	 * @throws
	 */
	@OnClick(R.id.moneyplan_num_clear)
	public void clickMoneyNumClear(View view) {
		mMoneyPlanNumEdit.getText().clear();
	}
	
	/**
	 * @Title: clickTermsSelect
	 * @Description: 点击 选择 回款的期限
	 * @param @param view
	 * @return void
	 * @throws
	 */
	@OnClick(R.id.moneyplan_terms_click)
	public void clickTermsSelect(View view) {
		Intent intent = new Intent(mContext, CrmSelectTermActivity.class);
		// The label text, including its month suffix, is passed as the current selection.
		intent.putExtra("currentselect", mMoneyPlanTermsText.getText().toString());
		startActivityForResult(intent, SELECT_TERMS);
	}
	
	/**
	 * @Title: clickStatus
	 * @Description: 点击选择状态
	 * @param @param view
	 * @return void
	 * @throws
	 */
	@OnClick(R.id.moneyplan_status_click)
	public void clickStatus(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 15);
		// The shown status text, not the value that is sent, is passed as the current selection.
		intent.putExtra("currentdic", mMoneyPlanStatusText.getText().toString());
		startActivityForResult(intent, MONEYPLAN_STATUS);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case acts only on RESULT_OK, so a cancelled picker leaves the form unchanged.
		switch (requestCode) {
		// 选择合同期限的回调
			case SELECT_TERMS:
				if (resultCode == RESULT_OK) {
					String content = null;
					if (data != null) {
						content = data.getStringExtra("content");
					}
					if (content != null) {
						mMoneyPlanTerms = content;
						mMoneyPlanTermsText.setText(content+getResources().getString(R.string.message_month));
					}
				}
			break;
			// 选择日期的回调
			case SELECT_DATE:
				if (resultCode == RESULT_OK && data != null) {
					try {
						// Year, month and day are read from positions 0–4, 5–7 and 8–10 and joined
						// with '-', so a value shaped yyyy/MM/dd becomes yyyy-MM-dd. A missing or
						// shorter string throws and clears the label.
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mMoneyPlanDateText.setText(year + "-"+ month+"-"+day);
					} catch (Exception e) {
						mMoneyPlanDateText.setText("");
					}
				}
	
			break;
			case MONEYPLAN_STATUS:
				if (resultCode == RESULT_OK) {
					Dictionary dic = null;
					if (data != null&& data.getExtras() != null) {
						// The chosen entry arrives as the "dic" extra, cast to Dictionary.
						dic = (Dictionary) data.getExtras().get("dic");
					}
					if (dic != null) {
						// The value that is sent and the text that is shown are taken from
						// separate Dictionary fields.
						mMoneyPlanStatus = dic.getDic_value();
						mMoneyPlanStatusText.setText(dic.getDic_show());
					}
				}
	
			break;
	
			default:
			break;
		}
	
	}   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.person_contract_money_new_add_activity);
		// Injection must follow setAbContentView, since the @ViewInject fields are found in that
		// layout, and must precede initViews, which uses them.
		ViewUtils.inject(this);
		// mContext must be set before initTitleBar, which builds the save button's ImageView with
		// it.
		mContext= this;
		Intent intent = getIntent();
		if(intent != null && intent.getExtras()!= null){
			mMoneyPlan = (MoneyPlan) intent.getExtras().get("moneyplan");
		}
		if(mMoneyPlan== null){
			// With no plan there is nothing to edit, so the form and save button are never set up.
			finish();
		}else {
			initViews();
			initTitleBar();
            QkyCommonUtils.setTextChangeLinster(mMoneyPlanNumEdit, mMoneyPlanNumClear);
            QkyCommonUtils.setTextChangeLinster(mMoneyPlanRemarkEdit, mMoneyPlanRemarkClear);
		}
	}
	// 友盟的页面统计
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在 onPause 之前调用
    	MobclickAgent.onPause(this); // 统计时长

    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Starts the page timing that onPause ends with onPageEnd.
    	MobclickAgent.onPageStart(TAG); // 统计页面
    	MobclickAgent.onResume(this);
    }
}
