/*
 * Handles the response to an agree or delay decision sent from the CEOMineInformationActivity
 * dialog. Code "0" shows the server's message, and code "1" shows a success toast and starts a
 * header refresh to reload the notices from page 1. No progress dialog is shown while the request
 * runs.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

/**
 * CEO同意
 */
class GetSelectAgreeOrNotListener extends BaseListener {
	
	final CEOMineInformationActivity mActivity;
	
	public GetSelectAgreeOrNotListener(CEOMineInformationActivity activity,Context mContext) {
		super(mContext);
		this.mActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if (object != null) {
			if ("0".equals(object.getString("code"))) {// 服务器出现异常
				AbToastUtil.showToast(mActivity.mContext, object.getString("msg"));
			} else if ("1".equals(object.getString("code"))) {
				Toast.makeText(mActivity.mContext, "操作成功",
						Toast.LENGTH_SHORT).show();
				// Starts a header refresh so that the list shows the notice's new state.
				mActivity.mAbPullToRefreshView.headerRefreshing();
			}
		}
	}
}
