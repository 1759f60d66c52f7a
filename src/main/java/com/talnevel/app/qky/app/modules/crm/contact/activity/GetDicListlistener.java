/*
 * Parses the follow-up type dictionary response and appends its ACTIVITYTYPE entries to the
 * activity's label list after the local "全部" entry. dicList arrives as a string that holds a JSON
 * object, so it is parsed a second time.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

/**
 * 获取跟进记录类型字典列表
 */
class GetDicListlistener extends BaseListener {
	final CrmContactDetailActivity activity;

	public GetDicListlistener(CrmContactDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int status, String content) {
		JSONObject jsonObj = JSON.parseObject(content);
		if (jsonObj != null) {
			JSONObject jsonObject = JSON.parseObject(jsonObj.getString("dicList"));
			if (jsonObject != null) {

				JSONArray chanceLabelArray = jsonObject.getJSONArray("ACTIVITYTYPE");
				if (chanceLabelArray != null) {
					activity.mServerCustomLabelList = JSON.parseArray(chanceLabelArray.toString(), Dictionary.class);
				}
				if (activity.mServerCustomLabelList != null) {
					// Entries are appended and the list is not cleared, so index 0 stays "全部" and
					// server labels start at index 1.
					activity.mLabelList.addAll(activity.mServerCustomLabelList);
				}
				// Refreshes an open popup's adapter; a popup built later reads mLabelList
				// directly.
				if (activity.mCustomDetailLabelAdapter != null) {
					activity.mCustomDetailLabelAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);

		AbLogUtil.i(activity.mContext, "获取字典列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
