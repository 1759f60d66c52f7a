/*
 * Edits the CEO's industry and up to three supply labels. The fields are prefilled from the
 * "supply" extra, read as comma-separated labels, and the "industry" extra. The industry is picked
 * in CEOSelectIndustryActivity, which returns its choice through onActivityResult. Save checks the
 * input, joins the labels and sends them with qkyAddSupplier; AddSupplierListener shows mDialog
 * during the request and finishes this activity on success.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改行业 标签
 */
public class CEOModifySupplierActivity extends BaseActivity {

	private static final String TAG = "CEOModifySupplierActivity";

	/**
	 * Request code used to match the industry picker's result in onActivityResult.
	 */
	private static final int SELECT_INDUSTRY = 2;

	@ViewInject(R.id.interest_label1)
	private EditText mLabelEditText1;
	@ViewInject(R.id.interest_label2)
	private EditText mLabelEditText2;
	@ViewInject(R.id.interest_label3)
	private EditText mLabelEditText3;
	@ViewInject(R.id.select_industry_text)
	private TextView mIndustryText;

	/**
	 * Public so that AddSupplierListener can create, show and dismiss it.
	 */
	public Dialog mDialog;

	private String[] mLables = null;

	private String mLablesStr;

	/**
	 * Holds the industry name sent on save; it is filled from the intent extra or from the
	 * picker's result.
	 */
	private String mIndustry = "";

	Context mContext;
	// 选中的行业
	private WhetherSelect mIndustrySelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.add_modify_supplier_view);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mLablesStr = intent.getStringExtra("supply");
			mIndustry = intent.getStringExtra("industry");
		}
		if (!TextUtils.isEmpty(mLablesStr)) {
			// Only a split of one to three parts fills the fields. For example "a,b" fills the
			// first two, while a string with four or more parts fills none of them.
			mLables = mLablesStr.split(",");
			if (mLables.length == 1) {
				mLabelEditText1.setText(mLables[0]);
			}
			if (mLables.length == 2) {
				mLabelEditText1.setText(mLables[0]);
				mLabelEditText2.setText(mLables[1]);
			}
			if (mLables.length == 3) {
				mLabelEditText1.setText(mLables[0]);
				mLabelEditText2.setText(mLables[1]);
				mLabelEditText3.setText(mLables[2]);
			}
		}
		if(!TextUtils.isEmpty(mIndustry)){
			mIndustryText.setText(mIndustry);
		}
	}

	// 单击返回按钮事件
	@OnClick(R.id.back_relative)
	public void clickBack(View v) {
		this.finish();
	}

	// 保存
	@OnClick(R.id.title_right_relative2)
	public void clickTitleRight(View v) {
		// The member id comes from the cached identity, which is loaded from the database only
		// when the cache is empty.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("memberid", mQkyApplication.mIdentityList
					.getIdentity().getCeo_memberid());
		}
		// An industry is required; without one, save stops here before the labels are read.
		if(TextUtils.isEmpty(mIndustry)){
			AbToastUtil.showToast(mContext, "请选择行业");
			return;
		}else{
			mAbRequestParams.put("industry", mIndustry);
		}
		String label1 = mLabelEditText1.getText().toString().trim();
		String label2 = mLabelEditText2.getText().toString().trim();
		String label3 = mLabelEditText3.getText().toString().trim();
		
		// Save needs at least one non-blank label after trimming.
		if(TextUtils.isEmpty(label1)&&TextUtils.isEmpty(label2)&&TextUtils.isEmpty(label3)){
			AbToastUtil.showToast(mContext, "请至少输入一个标签");
			return;
		}
		// Non-empty labels are joined with a comma after each, and the last comma is then removed.
		// For example "x", "" and "z" become "x,z," and then "x,z".
		StringBuffer lables = new StringBuffer("");
		if(!TextUtils.isEmpty(label1)){
			lables.append(label1).append(",");
		}
		if(!TextUtils.isEmpty(label2)){
			lables.append(label2).append(",");
		}
		
		if(!TextUtils.isEmpty(label3)){
			lables.append(label3).append(",");
		}
		if(lables.length()>0){
			lables.deleteCharAt(lables.length() - 1);
		}
		if(lables.length()>0){
			mAbRequestParams.put("resources", lables.toString());
		}
		// The result is handled by AddSupplierListener, which closes this screen when the server
		// reports success.
		mQkyApplication.mQkyHttpConfig.qkyAddSupplier(
				mAbRequestParams, new AddSupplierListener(this, mContext));
	}

	// 选择行业事件
	@OnClick(R.id.select_industry_relative)
	public void ClickSelectIndustry(View v) {
		Intent intent = new Intent(mContext, CEOSelectIndustryActivity.class);
		// The picker is opened with needall set to false.
		intent.putExtra("needall", false);
		startActivityForResult(intent, SELECT_INDUSTRY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_INDUSTRY:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getExtras() != null) {
						// The selection is read from the extras under the picker's
						// SELECTINDUSTRYLIST key, and only its name is used.
						mIndustrySelect = (WhetherSelect) data.getExtras().get(
								CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
					}
				}

				// mIndustrySelect is a field, so a result that carries no selection applies the
				// previously chosen industry again.
				if (mIndustrySelect != null) {
					mIndustry = mIndustrySelect.getName();
					mIndustryText.setText(mIndustry);
				}

			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 流量统计
		MobclickAgent.onPageEnd("CEOModifySupplierActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 流量统计
		MobclickAgent.onPageStart("CEOModifySupplierActivity");
		MobclickAgent.onResume(this);
	}

}
