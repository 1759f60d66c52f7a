/*
 * Handles the reply to one market-list page request from MarketProgressFragment by writing into
 * that fragment's fields. A success appends the parsed page to the accumulated list and copies the
 * result into the adapter's list. A failure or an empty page steps the page counter back, so the
 * next footer load asks for that page again.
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

class GetMarketListListener extends AbStringHttpResponseListener {
    
    final MarketProgressFragment owner;

    GetMarketListListener(MarketProgressFragment owner) {
        this.owner = owner;
   }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // Rolls back the increment onFooterLoad made; after a header refresh this drops page 1 to
        // 0, which onFinish then restores.
        owner.mCurrentPage--;
        AbLogUtil.i(owner.mContext, "获取活动列表失败");
        AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        owner.mAbPullToRefreshView.onHeaderRefreshFinish();
        owner.mAbPullToRefreshView.onFooterLoadFinish();
        // Clamps the counter so it never stays below 1, e.g. a failed or empty page-1 refresh goes
        // 1 → 0 → 1.
        if (owner.mCurrentPage <= 0) {
            owner.mCurrentPage = 1;
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        LogUtils.i("MarketProgressFragment","requestParams = "  + owner.mAbRequestParams.getParamString());
        if (owner.mServerMarketList != null) {
            // Empties the previous batch, so a reply without an "activity" array counts as an
            // empty page below.
            owner.mServerMarketList.clear();
        }
        JSONObject resultObject = JSON.parseObject(content);
        if (resultObject != null) {
            // Code "0" shows the server's msg and undoes the page step, code "1" carries data, and
            // any other code changes nothing.
            if ("0".equals(resultObject.getString("code"))) {
                AbToastUtil.showToast(owner.mContext, resultObject.getString("msg"));
                owner.mCurrentPage--;
            }else if ("1".equals(resultObject.getString("code"))) {
                JSONArray organizationArray = resultObject.getJSONArray("activity");
                if (organizationArray != null) {
                    owner.mServerMarketList = JSON.parseArray(organizationArray.toString(), CrmMarket.class);
                }
                if (owner.mCurrentPage == 1) {
                    owner.mTempMarketList.clear();
                }
                if (owner.mServerMarketList != null) {
                    if (owner.mServerMarketList.size() > 0) {
                        owner.mTempMarketList.addAll(owner.mServerMarketList);
                    } else {
                        owner.mCurrentPage--;
                    }
                } else {
                    owner.mCurrentPage--;
                }
                // Fills the adapter's own list object in place; reassigning mMarketList would
                // leave the adapter showing the old list.
                owner.mMarketList.clear();
                owner.mMarketList.addAll(owner.mTempMarketList);
                owner.mMarketAdapter.notifyDataSetChanged();
            }
          
        }

    }

}
