package com.talnevel.app.qky.app.modules.office.notice.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.messages.Information;

import java.util.List;

/**
 * 通知列表的返回：code为"1"时加入列表，第一页先清空；没有数据或失败时页码退回
 */
class GetInformationListener extends BaseListener {

	final InformationActivity activity;

	GetInformationListener(InformationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		if (activity.mCurrentPage <= 0) {
			activity.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject == null) {
			return;
		}
		if ("1".equals(jsonObject.getString("code"))) {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			List<Information> serverList = null;
			if (jsonArray != null) {
				serverList = JSON.parseArray(jsonArray.toString(), Information.class);
			}
			if (activity.mCurrentPage == 1) {
				activity.mTempInformationList.clear();
			}
			if (serverList != null && serverList.size() > 0) {
				activity.mTempInformationList.addAll(serverList);
			} else {
				activity.mCurrentPage--;
			}
			activity.mInformationList.clear();
			activity.mInformationList.addAll(activity.mTempInformationList);
			activity.mInformationAdapter.notifyDataSetChanged();
		} else {
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			activity.mCurrentPage--;
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		activity.mCurrentPage--;
	}
}
