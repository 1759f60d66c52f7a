/*
 * Shows the read-only details of one customer, whose id arrives as the "customerid" extra.
 * onCreate sets up the title bar and at once requests the detail for that id. The fields keep
 * their layout defaults until GetCustomerDetailListener stores mCustomerDetail and mCustomer and
 * calls initViews, which copies each present value into its text view. Resume and pause only
 * report the page to the analytics agent.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.CustomerDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 销售机会里的客户详情
 *
 */
public class CrmChanceCustomerDetailActivity extends BaseActivity {

	/** 头部 */
    private AbTitleBar mAbTitleBar; 
    /**
     * Package-visible, like mCustomerDetail and mCustomer, because the response listener reads and
     * writes them directly.
     */
    Context mContext;
    private String mCustomerid;
    CustomerDetail mCustomerDetail;
    Customer mCustomer;
	/** 客户名称 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_name_text)
	private TextView mCustomNameText;
	/** 客户来源 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_from_text)
	private TextView mCustomFromText;
	/** 客户类型 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_type_text)
	private TextView mCustomTypeText;
	/** 销售人员 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_sales_text)
	private TextView mCustomSalesText;
	/** 客户等级 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_level_text)
	private TextView mCustomLevelText;
	/** 电话 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_phone_text)
	private TextView mCustomPhoneText;
	/** 网址 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_website_text)
	private TextView mCustomWebsiteText;
	/** 行业 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_industry_text)
	private TextView mCustomIndustryText;
	/** 客户状态 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_state_text)
	private TextView mCustomStateText;
	/** 地址 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_address_text)
	private TextView mCustomAddressText;
	/** 微博 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_weibo_text)
	private TextView mCustomWeiboText;
	/** 省份 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_province_text)
	private TextView mCustomProvinceText;
	/** 所有用户 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_usercount_text)
	private TextView mCustomUserCountText;
	/** 备注 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_remark_text)
	private TextView mCustomRemarkText;
	/** 邮编 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_zipcode_text)
	private TextView mCustomZipcodeText;
	/** 传真 */
	@ViewInject(R.id.crm_chance_customer_detail_customer_fax_text)
	private TextView mCustomFaxText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_crm_chance_customer_detail);
		ViewUtils.inject(this);
		mContext = this;
		// 初始化头部
		initTitleBar();
		Intent intent = getIntent();
		if (intent != null) {
			mCustomerid = intent.getStringExtra("customerid");
		}
		// If the extra is absent, mCustomerid stays null and the request is still sent with it.
		mAbRequestParams.put("customerid", mCustomerid);
		// The reply arrives later through the listener. Until it calls initViews, no customer data
		// is on screen.
		mQkyApplication.mQkyHttpConfig.qkyGetCustomDetail(mAbRequestParams, new CrmChanceCustomerDetailActivity$GetCustomerDetailListener(this, mContext));
	}
	
	private void initTitleBar() {
		// 初始化头部
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_customer_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.qky_global_text_color_white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightImg = new ImageView(mContext);
		rightImg.setImageResource(R.drawable.ico_edit);
		mAbTitleBar.addRightView(rightImg);
	}
	
	/**
	 * Requires mCustomer to be non-null, which the listener checks before calling. Each field is
	 * written only when its value is non-empty. A null or empty value leaves the text the layout
	 * already shows rather than clearing it.
	 */
	final void initViews() {
		if (!TextUtils.isEmpty(mCustomer.getCustomername())) {
			mCustomNameText.setText(mCustomer.getCustomername());
		}
		if (!TextUtils.isEmpty(mCustomer.getAddress())) {
			mCustomAddressText.setText(mCustomer.getAddress());
		}
		if (!TextUtils.isEmpty(mCustomer.getFax())) {
			mCustomFaxText.setText(mCustomer.getFax());
		}
		if (!TextUtils.isEmpty(mCustomer.getCustomerfrom())) {
			mCustomFromText.setText(mCustomer.getCustomerfrom());
		}
		if (!TextUtils.isEmpty(mCustomer.getIndustry())) {
			mCustomIndustryText.setText(mCustomer.getIndustry());
		}
		if (!TextUtils.isEmpty(mCustomer.getLevel())) {
			mCustomLevelText.setText(mCustomer.getLevel());
		}
		if (!TextUtils.isEmpty(mCustomer.getTelephone())) {
			mCustomPhoneText.setText(mCustomer.getTelephone());
		}
		if (!TextUtils.isEmpty(mCustomer.getProvince())) {
			mCustomProvinceText.setText(mCustomer.getProvince());
		}
		if (!TextUtils.isEmpty(mCustomer.getRemark())) {
			mCustomRemarkText.setText(mCustomer.getRemark());
		}
		if (!TextUtils.isEmpty(mCustomer.getSales())) {
			mCustomSalesText.setText(mCustomer.getSales());
		}
		if (!TextUtils.isEmpty(mCustomer.getStatus())) {
			mCustomStateText.setText(mCustomer.getStatus());
		}
		// The type is a code, not display text. "1" shows the personal label, "2" the company
		// label, and any other value leaves the field unchanged.
		if ("1".equals(mCustomer.getType())) {
			mCustomTypeText.setText(getResources().getString(R.string.crm_customer_type_personal));
		} else if ("2".equals(mCustomer.getType())) {
			mCustomTypeText.setText(getResources().getString(R.string.crm_customer_type_company));
		}
		if (!TextUtils.isEmpty(mCustomer.getTotaluser())) {
			mCustomUserCountText.setText(mCustomer.getTotaluser());
		}
		if (!TextUtils.isEmpty(mCustomer.getWebsite())) {
			mCustomWebsiteText.setText(mCustomer.getWebsite());
		}
		if (!TextUtils.isEmpty(mCustomer.getWeibo())) {
			mCustomWeiboText.setText(mCustomer.getWeibo());
		}
		if (!TextUtils.isEmpty(mCustomer.getZipcode())) {
			mCustomZipcodeText.setText(mCustomer.getZipcode());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page end is reported before the session pause, the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd("CrmChanceCustomerDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmChanceCustomerDetailActivity");
		MobclickAgent.onResume(this);
	}
	
}
