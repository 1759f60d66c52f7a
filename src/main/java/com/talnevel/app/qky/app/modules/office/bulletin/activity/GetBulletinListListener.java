/*
 * Handles the response to one bulletin list request and writes the result back into the
 * BulletinActivity that sent it. onSuccess parses the JSON body. Code "0" shows the server's msg
 * and steps the page number back. Code "1" appends the parsed "list" page to the activity's
 * accumulator and copies it into the list the adapter shows. onFailure also steps the page back,
 * and onFinish closes both pull indicators so another pull can start.
 */
package com.talnevel.app.qky.app.modules.office.bulletin.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.bulletin.Bulletin;

class GetBulletinListListener extends BaseListener {
	
	/**
	 * Kept so the callbacks can reach the activity's package-visible fields.
	 */
	final BulletinActivity bulletinActivity;

	public GetBulletinListListener(BulletinActivity bulletinActivity,
			Context context) {
		super(context);
		this.bulletinActivity = bulletinActivity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(bulletinActivity.mContext, "获取公告列表成功");
		
		// Emptying the previous page first means that a response with no "list" adds nothing
		// again, and counts as an empty page.
		if(bulletinActivity.mServerBulletinList != null){
			bulletinActivity.mServerBulletinList.clear();
		}
		AbLogUtil.i(bulletinActivity.mContext, "mAbRequestParams = " + bulletinActivity.mAbRequestParams.getParamString());
		JSONObject mJSONObject = JSON.parseObject(content);
		if(mJSONObject == null){
			return;
		}
		
		if("0".equals(mJSONObject.getString("code"))){
			// Example: a footer load moved currentPage from 2 to 3; a code "0" reply sets it back
			// to 2, so the next pull-up asks for page 3 again.
			bulletinActivity.currentPage = bulletinActivity.currentPage -1;
			AbToastUtil.showToast(bulletinActivity.mContext, mJSONObject.getString("msg"));
		}
		//获取数据
		if("1".equals(mJSONObject.getString("code"))){
			AbLogUtil.i(bulletinActivity.mContext, "currentPage ： " + bulletinActivity.currentPage);
			
			JSONObject mJSONList =JSON.parseObject(content);
			JSONArray mJSONArray = mJSONList.getJSONArray("list");
			if(mJSONArray != null){
				bulletinActivity.mServerBulletinList = JSON.parseArray(mJSONArray.toString(), Bulletin.class);
				AbLogUtil.i(bulletinActivity.mContext, "mServerBulletinList ： " + bulletinActivity.mServerBulletinList);
			}
			
			if(bulletinActivity.mServerBulletinList != null){
				// An empty page means nothing lies past the previous one, so the page counter
				// steps back.
				if(bulletinActivity.mServerBulletinList.size() == 0){
					bulletinActivity.currentPage = bulletinActivity.currentPage -1;
				}
				
				if(bulletinActivity.mServerBulletinList.size() > 0){
					String type = bulletinActivity.mAbRequestParams.getUrlParams().get("type");
					AbLogUtil.i(bulletinActivity.mContext, "type = " + type);
					bulletinActivity.mTempBulletinList.addAll(bulletinActivity.mServerBulletinList);
					// Clearing after the copy keeps the same items from being added twice.
					bulletinActivity.mServerBulletinList.clear();
				}
				AbLogUtil.i(bulletinActivity.mContext, "mServerBulletinList = " + bulletinActivity.mServerBulletinList.toString());
			}
            // mBulletinList is refilled in place because the adapter holds that same list object;
            // notifyDataSetChanged then redraws the rows.
            bulletinActivity.mBulletinList.clear();
			bulletinActivity.mBulletinList.addAll(bulletinActivity.mTempBulletinList);
			bulletinActivity.mBulletinAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);

		bulletinActivity.currentPage = bulletinActivity.currentPage -1;
		AbLogUtil.i(bulletinActivity.mContext, "获取失败");
		AbLogUtil.i(bulletinActivity.mContext, "statusCode" + statusCode);
	}

	@Override
	public void onFinish() {
		// A failed or empty first page drops currentPage from 1 to 0; setting it back to 1 keeps
		// the next pull-up at page 2.
		if(bulletinActivity.currentPage == 0){
			bulletinActivity.currentPage = 1 ;
		}
		// Both indicators are closed whichever one started the request.
		bulletinActivity.mAbPullToRefreshView.onFooterLoadFinish();
		bulletinActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}

}
