/*
 * Handles each reply to InformActivity's notification-list request and updates that activity's
 * package-private lists and page counter. On code "1" it parses "list" into Information objects
 * and appends them to the temp list, which is cleared on page 1. It then copies the temp list into
 * the displayed list and notifies the adapter. Code "0" shows the server message and steps the
 * page back; any other code changes nothing. onFinish stops both refresh animations and raises a
 * page number at or below 0 back to 1.
 */
package com.talnevel.app.qky.app.modules.office.space.message.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.messages.Information;

/***
 * 接收返回值
 */
class GetInformation extends BaseListener {
	final InformActivity owner;

	public GetInformation(InformActivity informActivity, Context context) {
		super(context);
		owner = informActivity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		/**防止出现负数页码 */
		if (owner.mCurrentPage <= 0) {
			owner.mCurrentPage = 1;
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// If "list" is absent, this cleared list stays and counts as an empty page below.
		if (owner.mServerInformationList != null) {
			owner.mServerInformationList.clear();
		}
		JSONObject jsonObject = JSONObject.parseObject(content);
		if (jsonObject != null) {
			String string = jsonObject.getString("code");
			if ("0".equals(string)) {// 提示
				AbToastUtil.showToast(owner.mContext,
						jsonObject.getString("msg"));
				owner.mCurrentPage--;
			} else if ("1".equals(string)) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					owner.mServerInformationList = JSON.parseArray(
							jsonArray.toString(), Information.class);
				}

				if (owner.mCurrentPage == 1) {
					owner.mTempInformationList.clear();
				}
				if (owner.mServerInformationList != null) {
					if (owner.mServerInformationList.size() > 0) {
						owner.mTempInformationList
								.addAll(owner.mServerInformationList);
					} else {
						// E.g. a footer load for page 3 that returns no items steps back to 2, so
						// the next pull asks for 3 again.
						owner.mCurrentPage--;
					}
				} else {
					owner.mCurrentPage--;
				}
				owner.mInformationList.clear();
				owner.mInformationList.addAll(owner.mTempInformationList);
				owner.mInformationAdapter.notifyDataSetChanged();

			} 
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(owner.mContext, "获取信息列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
		// Can reach 0 after a failed page 1; onFinish raises it to 1.
		owner.mCurrentPage--;
	}
}
