/*
 * Lets the user type a new product category and hands it back to the caller as a ProductType. It
 * reuses the sex-editing layout with the sex selector hidden, so only the text field remains. The
 * confirm icon in the title bar returns the result and closes the screen.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.ProductType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddCategoryActivity extends BaseActivity {

	public static final String CATEGORY_SELECT = "category";

	@ViewInject(R.id.category_content)
	EditText mCategoryET;

	private Context mContext;
	private AbTitleBar mAbTitleBar = null;

	@ViewInject(R.id.client_select_sex)
	private LinearLayout mSelectSex;

	ProductType mCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_edit_sex);
		// Injection must come before mSelectSex is used below, or the field is still null.
		ViewUtils.inject(this);
		// Set before initTitleBar, which builds the confirm ImageView with it.
		mContext = this;
		mSelectSex.setVisibility(View.GONE);
		initTitleBar();
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.add_category);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(R.drawable.ic_sure);
		mAbTitleBar.addRightView(iv);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is returned even when it is empty, always with RESULT_OK under
				// CATEGORY_SELECT.
				mCategory = new ProductType();
				mCategory.setType(mCategoryET.getText().toString().trim());
				Intent intent = new Intent();
				intent.putExtra(CATEGORY_SELECT, mCategory);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
