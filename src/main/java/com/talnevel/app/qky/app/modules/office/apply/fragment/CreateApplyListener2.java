/*
 * Handles the server reply to submitting an apply from ApplyOtherFragment, reading and writing the
 * fragment's fields directly. onStart shows the fragment's progress dialog and onFinish dismisses
 * it. onSuccess reads the "code" field of the JSON body to choose between the success path and
 * showing the server's message.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class CreateApplyListener2  extends BaseListener {
	final ApplyOtherFragment fragment;
	
	public CreateApplyListener2(ApplyOtherFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);

	}

	@Override
	public void onFinish() {

		// Any exception from dismiss is ignored, so finishing the request cannot throw.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onStart() {

		// The dialog is created once and kept on the fragment, so later submits reuse it and only
		// show it again when it is hidden.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "提交中...");
			fragment.mDialog.show();
		} else {
			if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		// Only code "1" counts as success; any other code shows the server's "msg" instead.
		if ("1".equals(jsonObject.getString("code"))) {
			AbToastUtil.showToast(fragment.mContext, "提交成功");
			fragment.mApplyReasonEditText.getText().clear();
			// Fragment.startActivity throws when the fragment is not attached, so isAdded guards
			// the jump to the apply list.
			if (!fragment.mIsFromOffice && fragment.isAdded()) {
				Intent intent = new Intent(fragment.mContext, ApplyListActivity.class);
				fragment.startActivity(intent);
			}
			// This broadcast is sent on every successful submit, whether or not the list screen
			// was opened above.
			Intent intent2 = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
			fragment.mContext.sendBroadcast(intent2);
			if (fragment.getActivity() != null)
				fragment.getActivity().finish();
		} else {
			AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
		}
		AbLogUtil.i(fragment.mContext, jsonObject.toString());

	}

}
