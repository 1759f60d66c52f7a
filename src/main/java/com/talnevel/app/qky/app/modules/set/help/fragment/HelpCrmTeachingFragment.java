/*
 * Reuses the common-issue help screen, overriding layout() and helpType() so this tab gets its own
 * layout and help type "2".
 */
package com.talnevel.app.qky.app.modules.set.help.fragment;

import com.talnevel.app.qky.app.R;

/**
 * 帮助 Crm教学：类型为"2"的帮助列表，点击进入详情
 */
public class HelpCrmTeachingFragment extends HelpCommonIssueFragment {

	@Override
	int layout() {
		return R.layout.fragment_help_crm_teaching;
	}

	@Override
	String helpType() {
		return "2";
	}
}
