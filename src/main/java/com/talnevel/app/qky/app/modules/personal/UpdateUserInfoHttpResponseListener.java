/*
 * Handles the reply to PersonInfoActivity.request(), which sets the picked member as the user's
 * superior. It shows the shared progress dialog on start and closes it on finish. On code "1" it
 * shows the picked member's name, sets result code 200, stores tmpMem as mIdentity's leader and
 * writes the identity into the application cache. Any other code asks the user to pick again.
 */
package com.talnevel.app.qky.app.modules.personal;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class UpdateUserInfoHttpResponseListener extends BaseListener {

	final PersonInfoActivity activity;

	public UpdateUserInfoHttpResponseListener(PersonInfoActivity personInfoActivity, Context context) {
		super(context);
		this.activity = personInfoActivity;
	}

	@Override
	public void onStart() {
		// Reuses the activity's dialog when one exists, so repeated requests show only one.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onFinish() {

		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject object = JSON.parseObject(content);
		// 用户信息接口调用成功
		String code = object.getString("code");
		if ("1".equals(code)) {

			// With no picked member the superior text is left unchanged; a picked member with a
			// null name shows an empty field.
			if (activity.tmpMem != null) {
				if(activity.tmpMem.getUser_name()!=null){
					activity.txtView_user_superior.setText(activity.tmpMem.getUser_name());
				}else{
					activity.txtView_user_superior.setText("");
				}
			}

			// Result code 200 is the value PersonInfoActivity.onActivityResult reacts to by
			// reloading the identity and redrawing.
			activity.setResult(200);
			if (activity.mIdentity != null) {

				if (activity.mQkyApplication.mIdentityList == null) {

					activity.mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(activity.mContext);

				}
				// tmpMem becomes the leader only after a successful reply, so a rejected change
				// leaves the cached identity as it was.
				activity.mIdentity.setLeader(activity.tmpMem);
				if (activity.mQkyApplication.mIdentityList != null) {

					activity.mQkyApplication.mIdentityList.setIdentity(activity.mIdentity);

				}
			}

			AbToastUtil.showToast(activity, "已设置成功");

		} else {

			AbToastUtil.showToast(activity, "设置失败，请重新选择");
		}
	}

}
