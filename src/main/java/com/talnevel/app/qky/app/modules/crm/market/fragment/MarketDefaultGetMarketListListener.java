/*
 * Handles the reply to one market-list request for MarketDefaultFragment, parsing the JSON body
 * into CrmMarket rows and keeping the fragment's page counter in step. Code "1" with a non-empty
 * "activity" array appends the rows to the staging list and pushes it to the adapter. Code "0", an
 * empty or missing array, or an HTTP failure each undo the page step. onFinish stops both pull
 * spinners.
 */
package com.talnevel.app.qky.app.modules.crm.market.fragment;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.crm.CrmMarket;

/**
 * 
 * Description：获取市场列表
 */
class MarketDefaultGetMarketListListener extends AbStringHttpResponseListener {
	
	/**
	 * The fragment whose fields this listener reads and changes.
	 */
	MarketDefaultFragment owner;
	
	MarketDefaultGetMarketListListener(MarketDefaultFragment f){
		owner = f;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();

		// Keeps the page at least 1, since an error or empty reply on page 1 lowers it to 0.
		if(owner.mCurrentPage<=0){
			owner.mCurrentPage=1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("MarketDefaultFragment", "requestParams = " + owner.mAbRequestParams.getParamString());
		// Empties the previous page's rows, so a reply without an "activity" array is treated as
		// empty below.
		if (owner.mServerMarketList != null) {
			owner.mServerMarketList.clear();
		}
		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			// A code other than "0" or "1" leaves the page and the rows unchanged.
			if ("0".equals(result.getString("code"))) {//error
				AbToastUtil.showToast(owner.mContext, result.getString("msg"));
				owner.mCurrentPage = owner.mCurrentPage - 1;//请求失败，应该将页数减一
			} else if("1".equals(result.getString("code"))) {//success

				JSONArray jsonArray = result.getJSONArray("activity");
				if (jsonArray != null) {
					owner.mServerMarketList = JSON.parseArray(jsonArray.toString(), CrmMarket.class);
				}
				if (owner.mCurrentPage == 1) {
					//如果是第一页，先清除数据
					owner.mTempMarketList.clear();
				}
				if (owner.mServerMarketList != null) {
					if (owner.mServerMarketList.size() > 0) {
						owner.mTempMarketList.addAll(owner.mServerMarketList);
					} else {
						// No rows came back, so the page is lowered and the next footer load asks
						// for the same page again.
						owner.mCurrentPage = owner.mCurrentPage - 1;
					}
				} else {
					owner.mCurrentPage = owner.mCurrentPage - 1;
				}

				// The adapter's list is only rebuilt after the merge, so error replies leave the
				// shown rows untouched.
				owner.mMarketList.clear();
				owner.mMarketList.addAll(owner.mTempMarketList);
				owner.mMarketAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// An HTTP failure also undoes the page step, and the rows stay as they were.
		owner.mCurrentPage = owner.mCurrentPage - 1;//请求失败，应该将页数减一
		AbLogUtil.i(owner.mContext, "获取活动列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);

	}

}
