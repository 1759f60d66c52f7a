/*
 * Handles the paged feed request that PersonalWorkFragment sends. When the request starts it shows
 * the fragment's progress dialog. It merges each returned page into the fragment's lists, and it
 * steps the page counter back when the server answers code "0" or the request fails. It writes
 * straight into the fragment's package-visible fields, so the fragment must put the rows it wants
 * to keep into mTempEventList before sending the request.
 */
package com.talnevel.app.qky.app.modules.office.personal.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 
 * @ClassName: GetDynamicListHttpResponseListener
 * @Description: 获取动态信息
 * 
 */
class GetDynamicListHttpResponseListener extends BaseListener {
	final PersonalWorkFragment fragment;
	public GetDynamicListHttpResponseListener(PersonalWorkFragment fragment, Context mContext) {
		super(mContext);
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
		// The dialog is created on the first request and reused later; show is called only when
		// the dialog is not already visible.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
					fragment.getResources().getString(R.string.load_data));
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}
	@Override
	public void onFinish() {
		// After a failed first page the counter falls from 1 to 0, and this sets it back to 1.
		if (fragment.currentPage <= 0) {
			fragment.currentPage = 1;
		}
		// Any exception from dismiss is caught and ignored.
		try {
			if (fragment.mDialog != null)
				fragment.mDialog.dismiss();
		} catch (Exception e) {
		}
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(fragment.mContext, "获取成功");
		AbLogUtil.i(fragment.mContext, "个人中心--工作 = " + fragment.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		// Code "0" takes the failure path: the page step made by loadMoreData is undone and the
		// server's msg is shown as a toast.
		if (jsonObject != null
				&& "0".equals(jsonObject.getString("code"))) {
			fragment.currentPage--;
			AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
		} else {
			AbLogUtil.i(fragment.mContext, "动态 ==" + jsonObject);
			if (fragment.mServerEventList != null)
				fragment.mServerEventList.clear();
			JSONObject jsonobject = JSON.parseObject(content);
			JSONArray jsonArray = jsonobject == null ? null : jsonobject.getJSONArray("list");
			if (jsonArray != null) {
				// Each element's nested eventsonlist is parsed separately and attached by index,
				// which relies on the parsed list having the same order and size as jsonArray.
				fragment.mServerEventList = JSON.parseArray(jsonArray.toString(), Event.class);
				if (fragment.mServerEventList != null) {
					for (int i=0;i<jsonArray.size();i++) {
						JSONArray subJsonArray = jsonArray.getJSONObject(i).getJSONArray("eventsonlist");
						if (subJsonArray != null) {
							List<Eventson> mEventsonList = JSON.parseArray(subJsonArray.toString(),Eventson.class);
							fragment.mServerEventList.get(i).setEventsonlist(mEventsonList);
						}
					}
				}
			}
			// reFreshList empties mTempEventList and loadMoreData copies the shown rows into it,
			// so appending this page and copying everything into mEventList shows pages 1 through
			// currentPage.
			if (fragment.mServerEventList != null && fragment.mServerEventList.size() > 0)
				fragment.mTempEventList.addAll(fragment.mServerEventList);
			fragment.mEventList.clear();
			fragment.mEventList.addAll(fragment.mTempEventList);
			fragment.mEventAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the page step so a retry asks for the same page again.
		fragment.currentPage--;
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
	}
}
