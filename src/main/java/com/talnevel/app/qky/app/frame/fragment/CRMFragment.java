/*
 * Shows the CRM module's home screen: a set of entries, each opening its own activity, plus a
 * one-time product hint. Setup follows the fragment lifecycle. onCreate takes the activity as
 * mContext, onCreateView inflates the layout, and onViewCreated injects views and click handlers
 * and reads the hint flag from preferences. onActivityCreated then calls initJuris, which needs
 * all of that. Using flags returned by QkyCommonUtils.GetProxy, initJuris chooses whether the
 * dashboard entry is shown and which product label appears.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMainActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementMainActivity;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceMainActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerMainActivity;
import com.talnevel.app.qky.app.modules.crm.dashboard.DashBoardMainActivity;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketActivity;
import com.talnevel.app.qky.app.modules.crm.product.activity.ProductMainActivity;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordMainActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmContactMainActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 客户管理，模块首页
 * 
 */

public class CRMFragment extends BaseFragment {
	public static final String TAG = "CRMFragment";

	private Context mContext;
	/**
	 * Cast from the application context in onViewCreated, so the application object must be a
	 * QKYApplication.
	 */
	public QKYApplication mQkyApplication;

	@ViewInject(2131231451)
	private ImageView mProductImageView;

	@ViewInject(2131231456)
	private RelativeLayout mCRMStatics;
	@ViewInject(2131231461)
	private RelativeLayout mCompanyLayout;
	@ViewInject(2131231497)
	private RelativeLayout mCRMDashBoard;

	@ViewInject(2131231452)
	private TextView mProductTextView;

	@ViewInject(2131231466)
	private View mCompanyLine;

	@ViewInject(2131231502)
	private View mDashLine;

	@ViewInject(2131233051)
	private View mStaticLine;

	@ViewInject(2131231507)
	LinearLayout mProductFirstLinear;

	@ViewInject(2131231508)
	private ImageView mProductFirstImage;
	
	/**
	 * Both come from the private "share" preferences file in onViewCreated; editor is used by the
	 * hint's click listeners.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	/**
	 * Read with default true, so the hint shows while the key is absent and stops once it has been
	 * dismissed.
	 */
	boolean isFirstCrmProduct;

	private void initDisplay() {
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	private void initViews(View view) {
	}

	/**
	 * Takes no arguments; all state is set up by the lifecycle callbacks.
	 */
	public static CRMFragment newInstance() {

		CRMFragment newFragment = new CRMFragment();

		return newFragment;
	}

	@OnClick(2131231492)
	public void clickAgreement(View view) {
		Intent intentAgreement = new Intent(mContext, CrmAgreementMainActivity.class);
		mContext.startActivity(intentAgreement);
	}

	@OnClick(2131231487)
	public void clickChance(View view) {
		Intent intentChance = new Intent(mContext, CrmChanceMainActivity.class);
		mContext.startActivity(intentChance);
	}

	@OnClick(2131231461)
	public void clickCompany(View view) {
		Intent intentCompany = new Intent(mContext,
				CompanyMainActivity.class);
		// Started through the fragment's own startActivity, unlike the other handlers, which go
		// through mContext.
		startActivity(intentCompany);

	}

	// 联系人管理
	@OnClick(2131231482)
	public void clickContact(View view) {
		Intent intentContact = new Intent(mContext, CrmContactMainActivity.class);
		mContext.startActivity(intentContact);
	}

	@OnClick(2131231477)
	public void clickCustomer(View view) {
		Intent intentCustomer = new Intent(mContext, CustomerMainActivity.class);
		mContext.startActivity(intentCustomer);
	}

	// 首页
	@OnClick(2131231497)
	public void clickDashboard(View view) {
		Intent intentDashboard = new Intent(mContext, DashBoardMainActivity.class);
		mContext.startActivity(intentDashboard);
	}

	@OnClick(2131231445)
	public void clickMarket(View view) {
		Intent intentMarket = new Intent(mContext, CrmMarketActivity.class);
		mContext.startActivity(intentMarket);
	}

	// CRM产品管理
	@OnClick(2131231450)
	public void clickProduct(View view) {
		Intent intentProduct = new Intent(mContext, ProductMainActivity.class);
		mContext.startActivity(intentProduct);
	}

	// 跟进记录
	@OnClick(2131231503)
	public void clickRecord(View view) {
		Intent intentReord = new Intent(mContext, CrmRecordMainActivity.class);
		mContext.startActivity(intentReord);
	}

	// 统计分析
	@OnClick(2131231456)
	public void clickstatistics(View view) {
		Intent intentStatistics = new Intent(mContext,
				StatisticsMainActivity.class);
		mContext.startActivity(intentStatistics);
	}

	private void initJuris() {

		ArrayList<Boolean> bList = QkyCommonUtils.GetProxy(mContext);

		// If entry 0 is false, entry 2 is read too, so the list needs at least three entries in
		// that case. Either flag being true hides the dashboard entry and its divider.
		if (bList.get(0) || bList.get(2)) {

			mCRMDashBoard.setVisibility(View.GONE);
			mDashLine.setVisibility(View.GONE);

			// Both branches set the same product icon; only the label string differs.
			mProductImageView.setImageResource(2130838608);
			mProductTextView.setText(getResources().getString(
					2131166214));
			// The hint stays visible until tapped; tapping hides it and stores false, so
			// isFirstCrmProduct is false the next time onViewCreated reads it.
			if(isFirstCrmProduct){
				mProductFirstLinear.setVisibility(View.VISIBLE);
				mProductFirstLinear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mProductFirstLinear.setVisibility(View.GONE);
						editor.putBoolean("isFirstCrmProduct", false);
						// commit writes the change to disk before returning.
						editor.commit();
					}
				});

			}else {
				mProductFirstLinear.setVisibility(View.GONE);
			}

		} else {
			mCRMDashBoard.setVisibility(View.VISIBLE);
			mDashLine.setVisibility(View.VISIBLE);

			mProductImageView.setImageResource(2130838608);
			mProductTextView.setText(getResources().getString(
					2131166215));
			
			// Unlike the first branch, this one also sets the hint's image before showing it.
			if(isFirstCrmProduct){
				mProductFirstLinear.setVisibility(View.VISIBLE);
				mProductFirstImage.setImageResource(2130837966);
				mProductFirstLinear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mProductFirstLinear.setVisibility(View.GONE);
						editor.putBoolean("isFirstCrmProduct", false);
						editor.commit();
					}
				});

			}else {
				mProductFirstLinear.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initDisplay();

		initJuris();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity serves as the context for intents, preferences and GetProxy.
		mContext = this.getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(2130903427, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Must run before anything touches the @ViewInject fields; it also wires the @OnClick
		// handlers.
		ViewUtils.inject(this, view); // 注入view和事件

		initViews(view);
		
		mQkyApplication = (QKYApplication) mContext
				.getApplicationContext();

		sharedPreferences=mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
		// Read once per view creation, so a dismissal while this view is alive does not change the
		// flag held in memory.
		isFirstCrmProduct=sharedPreferences.getBoolean("isFirstCrmProduct",true);
		editor=sharedPreferences.edit();

	}

}
