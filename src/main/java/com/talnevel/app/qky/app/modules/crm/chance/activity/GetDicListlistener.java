/*
 * Parses the ACTIVITYTYPE dictionary requested once from onCreate and appends its entries to
 * mLabelList behind the local "全部" entry, so filter positions 1 and up map to server record types.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

/**
 * 获取字典列表
 */

class GetDicListlistener extends BaseListener {
	final CrmChanceDetailActivity activity;

	public GetDicListlistener(CrmChanceDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获取字典列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// "dicList" is read as a string and parsed again, so the ACTIVITYTYPE array is looked
			// up one level inside it.
			jsonObject = JSON.parseObject(jsonObject.getString("dicList"));
			if (jsonObject != null) {
				JSONArray dicListArray = jsonObject.getJSONArray("ACTIVITYTYPE");
				if (dicListArray != null) {
					activity.mServerCustomLabelList = JSON.parseArray(dicListArray.toString(), Dictionary.class);
				}
				// If the reply lacks the array, nothing is appended, because the field is still
				// null on this single call.
				if (activity.mServerCustomLabelList != null) {
					activity.mLabelList.addAll(activity.mServerCustomLabelList);
				}
				// The adapter exists only once the filter popup has been opened; notifying it lets
				// an open popup show types that arrive late.
				if (activity.mCustomDetailLabelAdapter != null) {
					activity.mCustomDetailLabelAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFinish() {
	}
}
