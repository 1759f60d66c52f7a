/*
 * Receives the response for one page of the all-member list and merges it into the activity's
 * lists. On success, page 1 rebuilds from scratch with the random recommended member first, while
 * later pages append to the rows already copied into mTempCEOFriendList. The merged list is then
 * copied into the adapter's list, and the no-data message appears when that list is empty. Error
 * codes, empty pages and failures step mCurrentPage back, so the next pull-up asks for the same
 * page again.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEOMember;

class GetFriendListListener extends BaseListener {

	final CEOAllMemberActivity activity;
	
	public GetFriendListListener(CEOAllMemberActivity ceoFriendListAcivity,Context context) {
		super(context);
		this.activity = ceoFriendListAcivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		
		// A failed or empty page-1 request decrements mCurrentPage to 0, and resetting it to 1
		// keeps later pull-ups starting at page 2. Both loading indicators are closed, whichever
		// one started the request.
		if (activity.mCurrentPage == 0) {
			activity.mCurrentPage = 1;
		}
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(activity.mContext, "获取好友列表成功");
		if (activity.mServerCEOFriendList != null) {
			activity.mServerCEOFriendList.clear();
		}

		AbLogUtil.i(activity.mContext, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				// Error code: undo the page increment so the same page is requested next time.
				activity.mCurrentPage = activity.mCurrentPage - 1;
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				AbLogUtil.i(activity.mContext, "currentPage ： " + activity.mCurrentPage);
				activity.mRecommendMember = JSON.parseObject(jsonObject.getString("randmember"), CEOMember.class);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null) {
					activity.mServerCEOFriendList = JSON.parseArray(jsonArray.toString(), CEOMember.class);
				}
				
				// randmember is placed at index 0 only on page 1, so it appears once, above the
				// list.
				if(activity.mCurrentPage == 1){
					if(activity.mTempCEOFriendList != null){
						activity.mTempCEOFriendList.clear();
					}
					if (activity.mRecommendMember != null) {
						//添加推荐好友
						activity.mTempCEOFriendList.add(activity.mRecommendMember);
					}
				}
				
				if (activity.mServerCEOFriendList != null) {
					// An empty page undoes the increment. Example: the rows end at page 3; pulling
					// up requests page 4 and gets [], so mCurrentPage returns to 3.
					if (activity.mServerCEOFriendList.size() == 0) {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
					activity.mTempCEOFriendList.addAll(activity.mServerCEOFriendList);
				}
				activity.mCEOFriendList.clear();
				activity.mCEOFriendList.addAll(activity.mTempCEOFriendList);
				activity.mCEOFriendAdapter.notifyDataSetChanged();
				if (activity.mCEOFriendList.size() == 0) {
					activity.mNoDataTextView.setText("没有数据，请点击刷新");
					activity.mNoDataTextView.setVisibility(View.VISIBLE);
				} else {
					activity.mNoDataTextView.setVisibility(View.GONE);
				}
			} 
			
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// The retry message appears only when page 1 fails with nothing on screen; tapping it
		// reloads through clickNodata.
		if (activity.mCurrentPage == 1) {
			if (activity.mCEOFriendList.size() == 0) {
				activity.mNoDataTextView.setText("加载失败，请点击重试");
				activity.mNoDataTextView.setVisibility(View.VISIBLE);
			} else {
				activity.mNoDataTextView.setVisibility(View.GONE);
			}
		}
		activity.mCurrentPage = activity.mCurrentPage - 1;
		AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
		
	}

}
