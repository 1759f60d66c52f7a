/*
 * Handles the reply to a sales-chance list request from CustomerChanceListActivity and writes the
 * result straight into that activity's fields. A reply coded "1" adds the page to the collected
 * rows and refreshes the adapter. A reply coded "0" shows the server's msg. Code "0", a failed
 * request and a page with no rows each step the page counter back.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;

class GetChanceListListener extends BaseListener {

	final CustomerChanceListActivity owner;

	public GetChanceListListener(CustomerChanceListActivity owner, Context context) {
		super(context);
		this.owner=owner;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		// A step back from page 1 leaves 0, so this resets the counter to 1 for the next request.
		if(owner.mCurrentPage<=0){
			owner.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (owner.mServerChanceList != null) {
			owner.mServerChanceList.clear();
		}

		JSONObject json = JSON.parseObject(content);

		if (json != null) {
			if("0".equals(json.getString("code"))){
				AbToastUtil.showToast(owner.mContext, json.getString("msg"));
				owner.mCurrentPage--;
			}
			else if("1".equals(json.getString("code"))){
				JSONArray datas = json.getJSONArray("saleChanceList");
				if (datas != null) {
					owner.mServerChanceList = JSON.parseArray(datas.toString(), CrmChance.class);
				}

				// A page-1 reply drops earlier pages, so a refresh replaces the list rather than
				// extending it.
				if(owner.mCurrentPage ==1){
					owner.mTempChanceList.clear();
				}
				
				if(owner.mServerChanceList!=null){
					if (owner.mServerChanceList.size() > 0) {
						owner.mTempChanceList.addAll(owner.mServerChanceList);
					}
					else{
						// An empty page steps back, so the next footer load retries the same page
						// number.
						owner.mCurrentPage--;
					}
				}
				else{
					owner.mCurrentPage--;
				}

				owner.mChanceList.clear();
				owner.mChanceList.addAll(owner.mTempChanceList);
				owner.mChanceAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		owner.mCurrentPage--;
		
		AbLogUtil.i(owner.mContext, "获取机会列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);
	}
}
