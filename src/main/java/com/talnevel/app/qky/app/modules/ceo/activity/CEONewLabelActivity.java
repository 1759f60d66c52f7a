/*
 * Collects a free-text label and hands it back to the calling activity. onCreate lays out the
 * screen, binds the text field, stores the context and then builds the title bar, whose right-hand
 * icon acts as the confirm button. Tapping it returns the trimmed text under LABEL with RESULT_OK
 * and closes the screen.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 新建标签
 */
public class CEONewLabelActivity extends BaseActivity {
	/**
	 * Extra key under which the entered label is returned to the caller.
	 */
	public static final String LABEL = "label";

	private Context mContext;

	private AbTitleBar mAbTitleBar = null;

	@ViewInject(R.id.ceo_category)
	EditText mCategoryET;

	String mLabel;

	private void initTitleBar() {

		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.ceo_new_label);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mFinishIV = new ImageView(mContext);

		mFinishIV.setImageResource(R.drawable.review_icon);

		mAbTitleBar.addRightView(mFinishIV);

		mFinishIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed before returning, so a blank field yields an empty string rather than
				// null; nothing stops an empty label from being sent back.
				mLabel = mCategoryET.getText().toString().trim();

				Intent intent = new Intent();
				intent.putExtra(LABEL, mLabel);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_ceo_new_label);

		// Binds the ViewInject fields; it must run after the layout is set, or mCategoryET stays
		// null and the confirm click would throw.
		ViewUtils.inject(this);

		// Assigned before initTitleBar because that method builds the confirm ImageView from
		// mContext.
		mContext = this;

		initTitleBar();

	}
}
