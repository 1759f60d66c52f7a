/*
 * Shows the other-apply form from the office screen as one ApplyOtherFragment inside
 * R.id.container, under a styled title bar.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity.office;

import android.os.Bundle;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.office.apply.fragment.ApplyOtherFragment;

/**
 * 其他申请（从办公首页进入）：承载 ApplyOtherFragment，它从本页的 intent 读 isfromOffice
 */
public class ApplyOfficeOtherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.apply_office_other);
		getTitleBar().setTitleText(R.string.approval_type_3);
		getTitleBar().setTitleBarBackground(R.drawable.top_bg);
		getTitleBar().setTitleTextColor(getResources().getColor(R.color.white));
		getTitleBar().setLogo(R.drawable.button_selector_back);
		// On recreation the fragment manager restores the fragment itself, so adding it only on
		// first creation keeps a single copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new ApplyOtherFragment()).commit();
		}
	}
}
