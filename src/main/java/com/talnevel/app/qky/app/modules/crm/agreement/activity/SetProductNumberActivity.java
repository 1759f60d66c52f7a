/*
 * Lets the user type a product quantity and returns it to the caller as a string extra. onCreate
 * seeds the field from the "productnum" extra, falling back to "1". The title bar's confirm icon
 * returns the value only when it parses to a positive long, while the back logo hides the keyboard
 * and closes without setting a result.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择产品数量页面
 */
public class SetProductNumberActivity extends BaseActivity {

	private static final String TAG = "SetProductNumberActivity";

	// Title栏
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.edittext)
	EditText mEidtText;
	
	Context mContext;
	/**
	 * Default shown when the launching intent carries no quantity.
	 */
	String mProductNum = "1";

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.input_product_num);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white));

		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// 设置返回按钮
		mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideSoftKeybord(SetProductNumberActivity.this);
				finish();
			}
		});
		// Relies on mContext, which onCreate assigns before calling initTitleBar.
		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.ic_sure);
		mAbTitleBar.addRightView(rightImageView);
		rightImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty, non-numeric or out-of-range text makes parseLong throw and becomes 0, so
				// it is rejected together with zero and negatives; "abc" gives 0 and a toast.
				mProductNum = mEidtText.getText().toString().trim();
				long productNum = 0;
				try {
					productNum = Long.parseLong(mProductNum);
				} catch (Exception e) {
					productNum = 0;
				}
				if(productNum <= 0){
					AbToastUtil.showToast(mContext, "产品数量需要大于零");
				}else{
					CommonUtils.hideSoftKeybord(SetProductNumberActivity.this);
					Intent intent = new Intent();
					// The parsed number is sent back rather than the raw text, so "007" returns as
					// "7".
					intent.putExtra("productnum", productNum+"");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置布局内容
		setAbContentView(R.layout.activity_set_productnum);
		ViewUtils.inject(this);// 注入view和事件
		mContext = this;
		Intent intent = getIntent();
		if(intent != null){
			mProductNum = intent.getStringExtra("productnum");
			// getStringExtra gives null when the extra is absent.
			if(mProductNum == null){
				mProductNum = "1";
			}
		}
		mEidtText.setText(mProductNum);
		// Places the cursor after the prefilled number so typing appends to it.
		mEidtText.setSelection(mEidtText.getText().length());
		// 初始化TitleBar
		initTitleBar();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetProductNumberActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetProductNumberActivity");
		MobclickAgent.onResume(this);
	}

}
