/*
 * Handles the reply to one page request of SendCommentFragment's post list, reading and writing
 * that fragment's package-private fields. On success it parses the JSON body and turns its "list"
 * into Event objects, each with its nested "eventsonlist". Those events are appended to the
 * owner's temp list, which is cleared on page 1, and the temp list is copied into the displayed
 * list before the adapter is notified. currentPage is stepped back when the server answers code
 * "0" or a page holds no entries, so the next footer load asks for the same page again. Failure
 * also steps it back, but never below 1.
 */
package com.talnevel.app.qky.app.modules.office.space.comment.fragment;

import android.content.Context;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;

import java.util.List;

/***
 * 获取动态后台
 */
class GetDynamicHttpResponseListener2 extends BaseListener {

	final SendCommentFragment owner;

	public GetDynamicHttpResponseListener2(SendCommentFragment owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		AbLogUtil.i(owner.mContext, "onStart");

	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		// 消除中间的进度条
		AbDialogUtil.removeDialog(owner.mContext);

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(owner.mContext, "获取成功");
		AbLogUtil.i(owner.mContext,
				"mAbRequestParams = " + owner.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		// Records that the code "0" branch already decremented currentPage, so the empty-page
		// checks below don't decrement again; e.g. page 3 with code "0" and an empty list ends at
		// 2, not 1.
		boolean rolledBack = false;
		if (jsonObject != null) {
			String string = jsonObject.getString("code");
			if ("0".equals(string)) {
				owner.currentPage--;
				rolledBack = true;
				AbToastUtil.showToast(owner.mContext,
						jsonObject.getString("msg"));
			}
		}
		AbLogUtil.i(owner.mContext, "动态 ==" + jsonObject);
		// Clearing here matters when the body has no "list": the old list object stays, now empty,
		// and the check further down treats it as an empty page.
		if (owner.mServerEventList != null) {
			owner.mServerEventList.clear();
		}

		// A body that is not a JSON object gives a null array, so all parsing is skipped.
		JSONArray jsonArray = jsonObject == null ? null : jsonObject.getJSONArray("list");
		if (jsonArray != null) {
			owner.mServerEventList = JSON.parseArray(jsonArray.toString(),
					Event.class);
			// Page 1 replaces the list. For later pages onFooterLoad has already seeded
			// mTempEventList with the displayed items, so new entries are appended after them.
			if (owner.currentPage == 1) {
				owner.mTempEventList.clear();
			}
			if (owner.mServerEventList != null) {
				if (owner.mServerEventList.size() > 0) {
					owner.mTempEventList.addAll(owner.mServerEventList);
				} else {
				
					if (!rolledBack) owner.currentPage--;
				}
			} else {
				
				if (!rolledBack) owner.currentPage--;
			}

			// The events were parsed from the same array, so index i of jsonArray matches index i
			// of mServerEventList; each nested array is parsed on its own and attached to the
			// matching event.
			if (owner.mServerEventList != null) {
				// 给每条动态设置eventsonlist
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONArray eventsonlist = jsonArray.getJSONObject(i)
							.getJSONArray("eventsonlist");
					if (eventsonlist != null) {
						List<Eventson> eventsonList = JSON.parseArray(
								eventsonlist.toString(), Eventson.class);

						owner.mServerEventList.get(i)
								.setEventsonlist(eventsonList);
					}
				}
			}

		}

		if (owner.mServerEventList != null) {

			// On the very first response mServerEventList is still null when "list" is missing, so
			// this block is skipped and the displayed list is not updated.
			if (jsonArray == null && owner.mServerEventList.size() == 0) {
				if (!rolledBack) owner.currentPage--;

			}

			// Refills the same list instance the adapter was built over, so notifyDataSetChanged
			// picks up the change.
			owner.mEventList.clear();
			owner.mEventList.addAll(owner.mTempEventList);
			owner.mReplyEventAdapter.notifyDataSetChanged();

			AbLogUtil.i(owner.mContext, "动态 == mServerDynamicList"
					+ owner.mServerEventList.toString());

		}

		AbDialogUtil.removeDialog(owner.mContext);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// A failed load of page 1 would leave 0, which is raised back to 1.
		owner.currentPage--;
		if (owner.currentPage == 0) {
			owner.currentPage = 1;
		}

		AbLogUtil.i(owner.mContext, "获取失败");
		AbLogUtil.i(owner.mContext, "statusCode" + statusCode);

		// 消除中间的进度条
		AbDialogUtil.removeDialog(owner.mContext);
	};

}
