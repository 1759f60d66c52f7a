/*
 * Parses a dictionary-list response into the status choices of CrmMarketEditActivity and
 * preselects the first one. The response's "dicList" string is parsed again as an object, and its
 * "ACTIVITYSTATE" array becomes mStatusDicList. The first entry's dic_value and dic_show become
 * the status value that is sent and the status text that is shown. Failure only logs, and start
 * and finish do nothing.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

/**
 * Description: 获取字典列表回调
 */
class GetDicListlistener2 extends BaseListener{
	final CrmMarketEditActivity activity;
	public GetDicListlistener2(CrmMarketEditActivity activity, Context context) {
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
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		if (object != null) {
			JSONObject obj = JSON.parseObject(object.getString("dicList"));

			if (obj != null) {
				JSONArray array = obj.getJSONArray("ACTIVITYSTATE");
				if (array != null) {
					activity.mStatusDicList = JSON.parseArray(array.toString(), Dictionary.class);
				}
				// If the array is missing, mStatusDicList keeps whatever it held before. Each
				// field of the first entry is copied only when non-empty, so a blank value never
				// overwrites the current one.
				if(activity.mStatusDicList != null && activity.mStatusDicList.size() >0){
					if(!TextUtils.isEmpty(activity.mStatusDicList.get(0).getDic_value())){
						activity.mMarketStatus = activity.mStatusDicList.get(0).getDic_value();
					}
					if(!TextUtils.isEmpty(activity.mStatusDicList.get(0).getDic_show())){
						activity.mMarketStatusText.setText(activity.mStatusDicList.get(0).getDic_show());
					}
				}
			}
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}
}
