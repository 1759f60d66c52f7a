/*
 * Handles one page of received comments for ReceiverCommentFragment by writing straight into its
 * package-private fields. The fragment raises currentPage before each request. This listener steps
 * it back when a page fails, returns code "0" or returns no items, so the next pull-up asks for
 * the same page again. Items gather in mTempEventList, which the fragment seeds with the shown
 * items before a pull-up and which is cleared here for page 1. They are then copied into the
 * adapter's mEventList. onFinish ends both the header and footer animations.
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

class GetDynamicHttpResponseListener extends BaseListener {
	final ReceiverCommentFragment mFragment;

	public GetDynamicHttpResponseListener(ReceiverCommentFragment receiverCommentFragment, Context mContext) {
		super(mContext);
		this.mFragment = receiverCommentFragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Example: a pull-up moves page 2 to 3; if it fails, this returns it to 2.
		mFragment.currentPage = mFragment.currentPage - 1;
        // A failed page-1 refresh would leave 0, so it is put back to 1.
        if(mFragment.currentPage == 0){  
            mFragment.currentPage = 1;  
        }
		AbLogUtil.i(mFragment.mContext, "获取失败");
        AbLogUtil.i(mFragment.mContext, "statusCode" + statusCode);
        AbDialogUtil.removeDialog(mFragment.mContext);
	}

	@Override
	public void onFinish() {
		mFragment.mAbPullToRefreshView.onFooterLoadFinish();
        mFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
        AbDialogUtil.removeDialog(mFragment.mContext);
	}

	@Override
	public void onStart() {
		AbLogUtil.i(mFragment.mContext, "onStart");
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(mFragment.mContext, "获取成功");
		AbLogUtil.i(mFragment.mContext, "mAbRequestParams = " + mFragment.mAbRequestParams.getParamString());
		JSONObject jsonObject = JSON.parseObject(content);
		// Example: page 3 returns code "0" and an empty list; currentPage ends at 2, not 1.
		boolean rolledBack = false;
		if(jsonObject != null){
            String code = jsonObject.getString("code");
            // Code "0" rolls the page back and shows the server's msg; the later step-backs then
            // don't repeat it.
            if("0".equals(code)){
                mFragment.currentPage = mFragment.currentPage - 1;
                rolledBack = true;
                AbToastUtil.showToast(mFragment.mContext, jsonObject.getString("msg"));
            }
		}
        AbLogUtil.i(mFragment.mContext, "动态 ==" + jsonObject);
        // Empties the previous page's batch; the field is null until the first successful parse.
        if (mFragment.mServerEventList != null) {
			mFragment.mServerEventList.clear();
        }
		
		JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("list"); 
		if(array != null){
	        mFragment.mServerEventList = JSON.parseArray(array.toString(), Event.class);
	        // Page 1 starts over. For later pages, the staging list already holds the shown items
	        // copied in onFooterLoad, so the new items are appended.
	        if(mFragment.currentPage == 1){
                mFragment.mTempEventList.clear();
            }
            if(mFragment.mServerEventList != null){
                // An empty or unparsable page counts as no more data and steps the page back.
                if(mFragment.mServerEventList.size() > 0){
                    mFragment.mTempEventList.addAll(mFragment.mServerEventList);
                }else{
                    if (!rolledBack) mFragment.currentPage = mFragment.currentPage - 1;
                }
            }else{
                if (!rolledBack) mFragment.currentPage = mFragment.currentPage - 1;
            }
	        if(mFragment.mServerEventList != null){
	            // Pairs array entries with parsed events by position, parsing each nested
	            // eventsonlist separately. addAll above copied references, so the attached lists
	            // also appear in mTempEventList.
	            for(int i = 0; i < array.size(); i++){
	                JSONObject object = array.getJSONObject(i);  
	                JSONArray videoarray = object.getJSONArray("eventsonlist"); 
	                if(videoarray != null){
	                    List<Eventson> videoList = JSON.parseArray(videoarray.toString(), Eventson.class);
	                    mFragment.mServerEventList.get(i).setEventsonlist(videoList);
	                }
	            }
	        }
		}
        
        // 如果集合没有元素了
        if (mFragment.mServerEventList != null) {
			// With no list in the reply, mServerEventList is still the object cleared above, so
			// its size is 0 here.
			if (array == null && mFragment.mServerEventList.size() == 0) {
			    if (!rolledBack) mFragment.currentPage = mFragment.currentPage - 1;
			}
            // The adapter's list is refilled in place, not replaced, because the adapter holds
            // this same list object.
            mFragment.mEventList.clear();
            mFragment.mEventList.addAll(mFragment.mTempEventList);
            mFragment.mReplyEventAdapter.notifyDataSetChanged();
            AbLogUtil.i(mFragment.mContext, "动态 == mServerDynamicList" + mFragment.mServerEventList.toString());
        }
        AbDialogUtil.removeDialog(mFragment.mContext);
	}

}
