/*
 * Handles the reply to the update-user call that records a new avatar. On code "1" it copies
 * mImageurl into the activity's identity, redisplays the avatar and writes the identity back into
 * the application's cached identity list; other codes show a failure toast. The progress dialog
 * kept open through the upload is closed when this call finishes.
 */
package com.talnevel.app.qky.app.modules.personal;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;

class UpdateUserHeadHttpResponseListener extends BaseListener {

	final PersonInfoActivity activity;

	public UpdateUserHeadHttpResponseListener(PersonInfoActivity personInfoActivity, Context context) {
		super(context);
		this.activity = personInfoActivity;
	}


	@Override
	public void onStart() {


	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

		// Any exception from dismiss is ignored; closing the dialog is the only finish step.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {

		JSONObject object = JSON.parseObject(content);
		// 用户信息接口调用成功
		String code = object.getString("code");
		if (code != null && code.equals("1")) {

			// An empty mImageurl keeps the existing avatar URL, and that URL is then redisplayed.
			if (!TextUtils.isEmpty(activity.mImageurl)) {

				activity.mIdentity.setUserhead_160(activity.mImageurl);

			}

			activity.mAbImageLoader.display(activity.imageView_user_head, activity.mIdentity.getUserhead_160());

			if (activity.mIdentity != null) {

				if (activity.mQkyApplication.mIdentityList == null) {

					activity.mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(activity.mContext);

				}
				if (activity.mQkyApplication.mIdentityList != null) {

					// Stores the updated identity in the application-wide cache that
					// PersonInfoActivity reads in onCreate and after a 200 result.
					activity.mQkyApplication.mIdentityList.setIdentity(activity.mIdentity);

				}
			}

		} else {

			AbToastUtil.showToast(activity.mActivity, "头像修改失败,请稍候再试.");
		}

	}


}
