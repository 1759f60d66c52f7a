/*
 * Handles the log-list response for LogFragment by writing straight into its package-visible
 * fields. The caller prepares mTempLogList first: it is cleared on refresh and seeded with the
 * shown rows on footer load. onSuccess appends the new page to it and copies the result into
 * mLogList, the adapter's list. mCurrentPage is rolled back whenever a page yields nothing, and
 * onFinish restores it to at least 1, ends both pull-to-refresh animations and toggles the
 * empty-list hint.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.LogList;

class GetLogListListener extends BaseListener {

	final LogFragment logFragment;

	public GetLogListListener(LogFragment logFragment, Context context) {
		super(context);
		this.logFragment = logFragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(LogFragment.TAG, "requestParams = " + logFragment.mAbRequestParams.getParamString());
		// Clearing first means a missing "list" array leaves an empty list, which the size check
		// below treats as an empty page.
		if (logFragment.mServerLogList != null) {
			logFragment.mServerLogList.clear();
		}
		JSONObject jo = JSON.parseObject(content);
		if (jo != null) {
			if ("0".equals(jo.getString("code"))) {
				AbToastUtil.showToast(logFragment.mContext, jo.getString("msg"));
				logFragment.mCurrentPage--;
			} else if ("1".equals(jo.getString("code"))) {
				JSONArray jr = jo.getJSONArray("list");
				if (jr != null) {
					logFragment.mServerLogList = JSON.parseArray(jr.toString(), LogList.class);
				}
				// Example: a footer load to page 3 with 20 rows seeded and 10 returned gives 30
				// rows; with 0 returned it keeps 20 rows and puts the page back to 2.
				if (logFragment.mCurrentPage == 1) {
					logFragment.mTempLogList.clear();
				}
				if (logFragment.mServerLogList != null) {
					if (logFragment.mServerLogList.size() > 0) {
						logFragment.mTempLogList.addAll(logFragment.mServerLogList);
					} else {
						logFragment.mCurrentPage--;
					}
				} else {
					logFragment.mCurrentPage--;
				}
				for (int i = 0; i < logFragment.mLogList.size(); i++) {
					Log.d("i", "i");
					Log.d("status",logFragment.mLogList.toString());
				}
              
				// Refilled in place because the adapter holds this same list object.
				logFragment.mLogList.clear();
				logFragment.mLogList.addAll(logFragment.mTempLogList);
				logFragment.mLogAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		logFragment.mCurrentPage--;
		AbLogUtil.i(logFragment.mContext, "获取机会列表失败");
		AbLogUtil.i(logFragment.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
		logFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
		logFragment.mAbPullToRefreshView.onFooterLoadFinish();
		// A refresh that returns nothing drops page 1 to 0; this puts it back to 1.
		if (logFragment.mCurrentPage <= 0) {
			logFragment.mCurrentPage = 1;
		}
		if(logFragment.mLogList!=null&&logFragment.mLogList.size()==0){
			//列表为空时显示空提示
			logFragment.logGap.setVisibility(View.VISIBLE);
		}else{
			logFragment.logGap.setVisibility(View.GONE);
		}
	}

}
