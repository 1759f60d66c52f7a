/*
 * Handles the reply to the dictionary request from CrmAddMoneyRecordActivity and preselects a pay
 * type from it. onSuccess parses the reply's dicList, turns its PAYTYPE array into Dictionary
 * objects stored in the activity's mServerDicList, copies them into mDicList and applies the first
 * entry. onStart and onFinish do nothing, so this request shows no progress dialog.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

class GetDicListlistener extends BaseListener {

	final CrmAddMoneyRecordActivity activity;

	public GetDicListlistener(CrmAddMoneyRecordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获取字典列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			JSONObject dicListjson = JSON.parseObject(json.getString("dicList"));
			if (dicListjson != null) {
				JSONArray payTypeArr = dicListjson.getJSONArray("PAYTYPE");
				if (payTypeArr != null) {
					// When PAYTYPE is absent, mServerDicList keeps whatever it held before, which
					// is null on first load.
					activity.mServerDicList = JSON.parseArray(payTypeArr.toString(), Dictionary.class);
				}

				if (activity.mServerDicList != null) {
					activity.mDicList.clear();
					activity.mDicList.addAll(activity.mServerDicList);
					// The first entry becomes the default pay type. Its value and label are
					// applied separately, each only when non-empty, so a blank label leaves the
					// old text in place.
					if (activity.mServerDicList.size() > 0) {
						if (!TextUtils.isEmpty(activity.mServerDicList.get(0).getDic_value())) {
							activity.mMoneyPayType = activity.mServerDicList.get(0).getDic_value();
						}
						if (!TextUtils.isEmpty(activity.mServerDicList.get(0).getDic_show())) {
							activity.mMoneyPayTypeText.setText(activity.mServerDicList.get(0).getDic_show());
						}
					}
				}
			}
		}
	}
}
