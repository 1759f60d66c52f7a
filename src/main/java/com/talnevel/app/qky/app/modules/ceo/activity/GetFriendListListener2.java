/*
 * Receives one page of the friend list for CEOFriendListAcivity and rebuilds its rows and its
 * no-data hint. On success it takes the recommended member and the "list" array, appends them to
 * the working list (which starts over on page 1), and copies the result into the adapter's list. A
 * failure, a code "0" reply or an empty page lowers mCurrentPage to undo the page step. onFinish
 * stops both pull indicators and lifts the page back to 1 if it reached 0.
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

/**
 * 获取好友列表回调监听器
 */
class GetFriendListListener2 extends BaseListener {
	final CEOFriendListAcivity activity;
	
	public GetFriendListListener2(CEOFriendListAcivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// 开始执行前
	}

	@Override
	public void onFinish() {
		// A failed or empty page-1 load drops the page to 0; resetting it to 1 makes the next
		// load-more ask for page 2.
		if(activity.mCurrentPage == 0){
			activity.mCurrentPage = 1;
		}
		// 不管成功或失败都会调用
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		// Both finish calls run because this listener serves header refreshes and footer loads
		// alike.
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable t) {
		super.onFailure(statusCode, error, t);
		// The failure hint is shown only on page 1 when no rows are on screen.
		if(activity.mCurrentPage == 1){
    		if(activity.mCEOFriendList.size() == 0){
    			activity.mNoDataTextView.setText("加载失败，请点击重试");
    			activity.mNoDataTextView.setVisibility(View.VISIBLE);
    		}else{
    			activity.mNoDataTextView.setVisibility(View.GONE);
    		}
    	}
		// Undoes the step made before the request, e.g. a failed load-more of page 3 goes back to
		// 2.
		activity.mCurrentPage--;
		AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(activity.mContext, "获取好友列表成功");
		// If the reply has no "list" array, this emptied list stays empty and adds no rows below.
		if (activity.mServerCEOFriendList != null) {
			activity.mServerCEOFriendList.clear();
		}
		AbLogUtil.i(activity.mContext, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if("0".equals(jsonObject.getString("code"))){
				// With code "0" the page is lowered as well, so the same page is asked for again
				// next time.
				activity.mCurrentPage--; //翻页失败，重置page
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}else if("1".equals(jsonObject.getString("code"))){
				AbLogUtil.i(activity.mContext, "currentPage ： "+activity.mCurrentPage);
				// A reply without "randmember" leaves this null, and page 1 then starts directly
				// with the friends.
				activity.mRecommendMember = JSON.parseObject(jsonObject.getString("randmember"), CEOMember.class);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if(jsonArray != null){
					activity.mServerCEOFriendList = JSON.parseArray(jsonArray.toString(), CEOMember.class);
				}
				// On page 1 the working list restarts with the recommended member first, followed
				// by the page's friends.
				if(activity.mCurrentPage == 1){
					if(activity.mTempCEOFriendList != null){
						activity.mTempCEOFriendList.clear();
					}
					if(activity.mRecommendMember != null){
						activity.mTempCEOFriendList.add(activity.mRecommendMember);
					}
				}
				if (activity.mServerCEOFriendList != null) {
					if(activity.mServerCEOFriendList.size() == 0){
						// E.g. a load-more raised the page from 3 to 4 and got no rows, so it
						// returns to 3 and the next pull asks for 4 again.
						activity.mCurrentPage--; //如果没有获取到数据，则page减1
					}
					activity.mTempCEOFriendList.addAll(activity.mServerCEOFriendList);
				}
				activity.mCEOFriendList.clear();
				// Copied into the adapter's own list in place rather than replacing that list.
				activity.mCEOFriendList.addAll(activity.mTempCEOFriendList);
				activity.mCEOFriendAdapter.notifyDataSetChanged();
				// The no-data hint is shown only when the merged list has no rows at all.
				if(activity.mCEOFriendList.size() == 0){
	    			activity.mNoDataTextView.setText("没有数据，请点击刷新");
	    			activity.mNoDataTextView.setVisibility(View.VISIBLE);
	    		}else{
	    			activity.mNoDataTextView.setVisibility(View.GONE);
	    		}
			}
		}
	}
}
