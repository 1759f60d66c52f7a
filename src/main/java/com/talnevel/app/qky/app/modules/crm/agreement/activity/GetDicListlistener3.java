/*
 * Turns a dictionary-list reply into pay-type options for CrmMoneyRecordEditActivity. The
 * "PAYTYPE" array found under "dicList" becomes Dictionary objects, which replace the activity's
 * mDicList. The first entry then becomes the default pay type: its value is stored and its show
 * text is displayed. Start and finish do nothing, and failures only log.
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

class GetDicListlistener3 extends BaseListener {
	final CrmMoneyRecordEditActivity activity;

	public GetDicListlistener3(CrmMoneyRecordEditActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			// "dicList" is read as text and parsed again into an object before the array is taken
			// from it.
			JSONObject dicList = JSON.parseObject(json.getString("dicList"));
			if (dicList != null) {
				JSONArray ja = dicList.getJSONArray("PAYTYPE");
				if (ja != null) {
					activity.mServerDicList = JSON.parseArray(ja.toString(),
							Dictionary.class);
				}
				// If the array is missing, mServerDicList keeps any earlier list, and that list is
				// copied into mDicList again.
				if (activity.mServerDicList != null) {
					activity.mDicList.clear();
					activity.mDicList.addAll(activity.mServerDicList);
					// The first entry overrides the current pay type. Value and label are set
					// separately, so an empty value or empty show text leaves that part unchanged.
					if (activity.mServerDicList.size() > 0) {
						if (!TextUtils.isEmpty(activity.mServerDicList.get(0)
								.getDic_value())) {
							activity.mMoneyPayType = activity.mServerDicList
									.get(0).getDic_value();
						}
						if (!TextUtils.isEmpty(activity.mServerDicList.get(0)
								.getDic_show())) {
							activity.mMoneyPayTypeText
									.setText(activity.mServerDicList.get(0)
											.getDic_show());
						}
					}
				}
			}
		}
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
		AbLogUtil.i(activity.mContext, "获取字典列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	};
}
