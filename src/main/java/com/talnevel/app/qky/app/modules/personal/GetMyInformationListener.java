/*
 * Receives the reply to the profile request that PersonInfoActivity.initParams sends, and fills in
 * the activity's superior field from it. A reply code of "0" shows the server's message as a
 * toast. Code "1" parses the "user" object into an Identity and shows its leader's name, falling
 * back to the "none" string when the identity, its leader or the leader's name is missing.
 * Failures are only logged.
 */
package com.talnevel.app.qky.app.modules.personal;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.Identity;

class GetMyInformationListener extends BaseListener {

	/**
	 * Owning activity, whose context, request params and superior TextView the callbacks read and
	 * write directly.
	 */
	final PersonInfoActivity activity;


	public GetMyInformationListener(PersonInfoActivity personInfoActivity, Context context) {
		super(context);
		this.activity = personInfoActivity;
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
		AbLogUtil.i(activity.mContext, "获个人信息失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// Logs the params held on the activity, which are the ones the profile request was sent
		// with.
		LogUtils.i(PersonInfoActivity.TAG,
				"requestParams = " + activity.mAbRequestParams.getParamString());

		JSONObject object = JSON.parseObject(content);

		// A null parse result leaves the view unchanged, and so does any code other than "0" or
		// "1".
		if (object != null) {

			String code = object.getString("code");

			if ("0".equals(code)) {
				AbToastUtil.showToast(activity.mContext, object.getString("msg"));
			} else if ("1".equals(code)) {

				// The profile sits as a nested JSON string under "user" and is parsed a second
				// time into an Identity.
				Identity identity = JSON.parseObject(object.getString("user"), Identity.class);

				// Each of the three missing-data cases (no identity, no leader, leader without a
				// name) ends in the same "none" text.
				if (identity != null) {
					if(identity.getLeader()!=null){
						if (identity.getLeader().getUser_name()!=null) {

							activity.txtView_user_superior.setText(identity.getLeader().getUser_name());

						}else {

							activity.txtView_user_superior.setText(activity.getResources().getString(R.string.none));
						}

					}else {

						activity.txtView_user_superior.setText(activity.getResources().getString(R.string.none));
					}

				}else {

					activity.txtView_user_superior.setText(activity.getResources().getString(R.string.none));
				}
			}
		}
	}

}
