/*
 * Loads the activity-type dictionary into the label filter of CrmMarketDetailActivity. The
 * response's dicList holds an ACTIVITYTYPE array whose entries are appended to mLabelList after
 * the fixed "全部" entry, and an open label popup is notified so it shows them.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

class GetDicListlistener extends BaseListener {
	final CrmMarketDetailActivity detail;
	
	public GetDicListlistener(CrmMarketDetailActivity activity, Context context) {
		super(context);
		detail = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(detail.mContext, "获取字典列表失败");
		AbLogUtil.i(detail.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// dicList is read as text and parsed again, which accepts it whether it arrives as an
			// embedded object or as a JSON string.
			JSONObject object = JSON.parseObject(jsonObject.getString("dicList"));
			if (object != null) {
				JSONArray array = object.getJSONArray("ACTIVITYTYPE");
				if (array != null) {
					detail.mServerCustomLabelList = JSON.parseArray(array.toString(),
							Dictionary.class);
				}
				
				if (detail.mServerCustomLabelList != null) {
					// Appended, not replaced, so index 0 stays the "全部" entry.
					detail.mLabelList.addAll(detail.mServerCustomLabelList);
				}
				
				if (detail.mCustomDetailLabelAdapter != null) {
					detail.mCustomDetailLabelAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
