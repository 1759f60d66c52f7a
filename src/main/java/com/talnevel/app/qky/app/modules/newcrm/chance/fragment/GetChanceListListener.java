/*
 * Handles the response to CrmstatisticsSubordinateFragment's stage statistics request, writing
 * straight into the fragment's package-visible fields. onStart shows the fragment's progress
 * dialog, creating it on first use, and onFinish dismisses it. onSuccess parses the JSON body.
 * Code "0" shows the server's msg as a toast. Code "1" fills both statistics lists from "nextlist"
 * and "alllist", or hides each list's text view when its list is empty.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChanceSub;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetChanceListListener extends BaseListener{

	final CrmstatisticsSubordinateFragment fragment;
	
	public GetChanceListListener(CrmstatisticsSubordinateFragment fragment, Context mContext) {
		super(mContext);
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取列表失败");
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Any exception from dismiss is caught and ignored, so onFinish still completes.
		try {
			if (fragment.mDialog != null)
				fragment.mDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is stored on the fragment, so later requests reuse it and only show it again
		// if it is hidden.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
					"加载中...");
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			String code = json.getString("code");
			// Any code other than "0" or "1", or a body that is not a JSON object, changes
			// nothing.
			if ("0".equals(code)) {
				AbToastUtil.showToast(fragment.mContext, json.getString("msg"));
			} else if ("1".equals(code)) {
				fragment.mServerCrmChance = JSON.parseArray(json.getString("nextlist"), CrmChanceSub.class);
				// On an empty or missing list, the items shown before stay in place and only the
				// text view is hidden.
				if (fragment.mServerCrmChance != null && fragment.mServerCrmChance.size() > 0) {
					fragment.mCrmChance.clear();
					fragment.mCrmChance.addAll(fragment.mServerCrmChance);
					fragment.mCrmstatisticsSubordinateAdapter.notifyDataSetInvalidated();
				} else {
					fragment.mText.setVisibility(View.GONE);
				}
				
				fragment.mServerAllCrmChance = JSON.parseArray(json.getString("alllist"), CrmChanceSub.class);
				if (fragment.mServerAllCrmChance != null && fragment.mServerAllCrmChance.size() > 0) {
					fragment.mAllCrmChance.clear();
					fragment.mAllCrmChance.addAll(fragment.mServerAllCrmChance);
					fragment.mAllCrmstatisticsSubordinateAdapter.notifyDataSetInvalidated();
				} else {
					fragment.mAllText.setVisibility(View.GONE);
				}
			}
		}
	}
}
