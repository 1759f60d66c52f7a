/*
 * Handles one page request from ApplyListActivity and reads and writes that activity's fields
 * directly. A response with code "1" parses "list" into Apply objects, appends them to
 * mTempApplyList, mirrors that into mApplyList, and refreshes the adapter and the empty-state
 * layout. Code "0", an empty page or a failure lowers currentPage, so the next footer load asks
 * for the same page again. onFinish ends both the header and footer spinners, since either one may
 * have started the request.
 */
package com.talnevel.app.qky.app.modules.office.apply.activity;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.apply.Apply;

class GetApplyListListener extends BaseListener {
	final ApplyListActivity listActivity;

	public GetApplyListListener(ApplyListActivity activity, Context mContext) {
		super(mContext);
		this.listActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(listActivity.mContext, "获取申请列表成功");
		// Drops any previous page. The field is null before the first success.
		if(listActivity.mServerApplyList != null){
			listActivity.mServerApplyList.clear();
		}
		JSONObject object = JSON.parseObject(content);
		if(object != null){
			// For example, a footer load that raised the page to 3 and gets code "0" sets it back
			// to 2 and shows the server's "msg".
			if("0".equals(object.getString("code"))){
				listActivity.currentPage--;
				AbToastUtil.showToast(listActivity.mContext, object.getString("msg"));
			}else if("1".equals(object.getString("code"))){
				AbLogUtil.i(listActivity.mContext, "currentPage ： " + listActivity.currentPage);
				JSONArray jsonarray = JSON.parseObject(content).getJSONArray("list");
				if(jsonarray != null){
					listActivity.mServerApplyList = JSON.parseArray(jsonarray.toString(), Apply.class);
					AbLogUtil.i(listActivity.mContext, "mServerApplyList ： " + listActivity.mServerApplyList);
				}
				
				if(listActivity.mServerApplyList != null){
					// An empty page lowers the page number, just as code "0" does.
					if(listActivity.mServerApplyList.size() == 0){
						listActivity.currentPage--;
					}
					
					if(listActivity.mServerApplyList.size() > 0){
						String type = listActivity.mAbRequestParams.getUrlParams().get("type");
						AbLogUtil.i(listActivity.mContext, "type = " + type);
						AbLogUtil.i(listActivity.mContext, "mAbRequestParams = " + listActivity.mAbRequestParams.getParamString());
						// After a header refresh the temp list is empty, so it ends up holding
						// only page 1.
						listActivity.mTempApplyList.addAll(listActivity.mServerApplyList);
						listActivity.mServerApplyList.clear();
					}
					AbLogUtil.i(listActivity.mContext, "mServerTaskList = " + listActivity.mServerApplyList.toString());
				}
				// Copied in place because the adapter holds this list's reference.
				listActivity.mApplyList.clear();
				listActivity.mApplyList.addAll(listActivity.mTempApplyList);
				listActivity.mApplyAdapter.notifyDataSetChanged();
				if(listActivity.mApplyList.size() == 0){
					listActivity.mApplyNullLayout.setVisibility(View.VISIBLE);
				}else{
					listActivity.mApplyNullLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// A page 1 request that is rejected, empty or failed leaves currentPage at 0. It is
		// restored to 1 here so the next footer load asks for page 2.
		if (listActivity.currentPage == 0) {
			listActivity.currentPage = 1;
		}
		listActivity.mAbPullToRefreshView.onFooterLoadFinish();
		listActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onFailure(int statusCode, String error, Throwable arg2) {
		super.onFailure(statusCode, error, arg2);
		// Same rollback as code "0"; if this leaves 0, onFinish restores 1.
		listActivity.currentPage--;
		AbLogUtil.i(listActivity.mContext, "获取失败");
		AbLogUtil.i(listActivity.mContext, "statusCode" + statusCode);
	}
}
