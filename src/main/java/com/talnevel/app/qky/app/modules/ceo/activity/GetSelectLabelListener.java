/*
 * Handles the label request replies for CEOSelectLabelActivity and writes straight into its
 * fields. Code "1" parses the list, appends it to the server labels, and rebuilds the shown list
 * with new labels first. Code "0" shows the server message and undoes the page increase, and a
 * failure does the same. onFinish keeps the page at 1 or above and stops both refresh indicators,
 * since one listener serves refresh and paging.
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
import com.talnevel.app.qky.app.model.ceo.CEOLabel;

/**
 * 获取标签列表
 *
 */
class GetSelectLabelListener extends BaseListener{
	final CEOSelectLabelActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 * @param context
	 */
	public GetSelectLabelListener(CEOSelectLabelActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if(activity.mServerCEOLabelList!=null){
			activity.	mServerCEOLabelList.clear();
		}
		AbLogUtil.i(activity.mContext, "mAbRequestParams = "+activity.mAbRequestParams.getParamString());
		JSONObject resp = JSON.parseObject(content);
		if(resp != null){
			// Code "0" means the page was not served, so the counter is lowered to ask for it
			// again.
			if("0".equals(resp.getString("code"))){
				activity.mCurrentPage--;
				AbToastUtil.showToast(activity.mContext, resp.getString("msg"));
			}else if("1".equals(resp.getString("code"))){
				JSONArray jsonArray = resp.getJSONArray("list");
				if(jsonArray != null){
					activity.mServerCEOLabelList = JSON.parseArray(jsonArray.toString(), CEOLabel.class);
				}
				// Page 1 means a refresh, so earlier pages are dropped before the new list is
				// appended.
				if(activity.mCurrentPage == 1 && activity.mTempCEOLabelList != null){
					activity.mTempCEOLabelList.clear();
				}
				if(activity.mServerCEOLabelList !=null){
					if(activity.mServerCEOLabelList.size() == 0){
						// For example, if page 3 comes back empty, the counter returns to 2 and
						// the next pull-up asks for page 3 again.
						activity.mCurrentPage--;//如果翻页数据没有新数据，当前页减一
					}
					activity.mTempCEOLabelList.addAll(activity.mServerCEOLabelList);
				}
				
				// Refilled in place so the adapter that holds this list sees the change.
				activity.mCEOLabelList.clear();
				activity.mCEOLabelList.addAll(activity.mNewLabelList);
				activity.mCEOLabelList.addAll(activity.mTempCEOLabelList);
				activity.mCEOLabelAdapter.notifyDataSetChanged();
				
				if(activity.mCEOLabelList.size()==0){
					activity.mNoDataTextView.setText("没有数据，请点击刷新");
					activity.mNoDataTextView.setVisibility(View.VISIBLE);
				}else{
					activity.mNoDataTextView.setVisibility(View.GONE);
				}
				
			}
		}
	}
	



	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// On page 1, the retry message shows only when there is nothing to display.
		if(activity.mCurrentPage==1){
			if(activity.mCEOLabelList.size()==0){
				activity.mNoDataTextView.setText("加载失败，请点击重试");
				activity.mNoDataTextView.setVisibility(View.VISIBLE);
			}else{
				activity.mNoDataTextView.setVisibility(View.GONE);
			}
		}
		
		// For example, a failed first load drops the page to 0, and onFinish puts it back to 1.
		activity.mCurrentPage--;
		AbLogUtil.i(activity.mContext, "获取失败");
		AbLogUtil.i(activity.mContext, "statusCode"+statusCode);
	}

	@Override
	public void onFinish() {
		if(activity.mCurrentPage<=0){
			activity.mCurrentPage=1;
		}
		activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
	}
	
}
