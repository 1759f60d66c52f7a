/*
 * Drives the progress dialog and the result display for the sale goal statistics request that
 * FutureGoalFragment sends. It writes straight into the fragment's package-visible fields. onStart
 * shows a dialog and onFinish dismisses it. onSuccess parses the JSON reply into the fragment's
 * goal object and total text.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.fragment;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.SaleGoalObj;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 获取未来目标统计的Listener
 **/
 class GetSaleGoalStatisticsListener extends BaseListener {
	final FutureGoalFragment fragment;
	public GetSaleGoalStatisticsListener(FutureGoalFragment futureGoalFragment,
			Context mContext) {
		super(mContext);
		this.fragment = futureGoalFragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
	}

	@Override
	public void onFinish() {
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			// 关闭对话框失败时忽略
		}

	}

	@Override
	public void onStart() {
		// The dialog is created once and kept on the fragment, so later requests reuse it and only
		// show it again when it is hidden.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
					fragment.mResources.getString(R.string.get_detail_loading));
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonobject = JSON.parseObject(content);
		if (jsonobject != null) {
			// Code "0" shows the server msg as a toast, and code "1" carries the goal object in
			// obj; any other code or a null parse result changes nothing.
			if ("0".equals(jsonobject.getString("code"))) {
				AbToastUtil.showToast(fragment.mContext, jsonobject.getString("msg"));
			} else if ("1".equals(jsonobject.getString("code"))) {
				fragment.mSaleGoalObj = JSON.parseObject(jsonobject.getString("obj"),
						SaleGoalObj.class);
				if (fragment.mSaleGoalObj != null) {
					fragment.totalGoal = fragment.mSaleGoalObj.getTotalcast();
					fragment.mGoalTextView.setText(fragment.mResources.getString(R.string.total_goal)  + QkyCommonUtils.formatMoneyWithDot(fragment.totalGoal));
				}
			}
		}

	}

}
