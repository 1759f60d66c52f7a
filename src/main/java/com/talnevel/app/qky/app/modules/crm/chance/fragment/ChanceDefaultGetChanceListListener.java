/*
 * Handles the reply to one chance list request from ChanceDefaultFragment by writing directly into
 * that fragment's fields. onSuccess parses the JSON, merges the page into mTempChanceList, copies
 * it into mChanceList and tells the adapter. onFailure and unusable replies move mCurrentPage
 * back, while onFinish stops both pull spinners and keeps the page at one or more.
 */
package com.talnevel.app.qky.app.modules.crm.chance.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;

/**
 * 获取机会(销售机会)列表的回调
 */
class ChanceDefaultGetChanceListListener extends BaseListener
{

    /**
     * Kept so the callbacks can reach the fragment's package-private fields; each request gets its
     * own listener.
     */
    final ChanceDefaultFragment chanceFragment;

    public ChanceDefaultGetChanceListListener(ChanceDefaultFragment _chanceFragment, Context context)
    {
        super(context);
        this.chanceFragment = _chanceFragment;
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onFinish()
    {
        // Both animations are ended because the listener cannot tell whether a pull-down or a
        // pull-up sent the request.
        chanceFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
        chanceFragment.mAbPullToRefreshView.onFooterLoadFinish();
        // A failed or empty page-one reply drops the page from 1 to 0, and this restores it to 1.
        if (chanceFragment.mCurrentPage <= 0)
        {
            chanceFragment.mCurrentPage = 1;
        }
    }

    @Override
    public void onSuccess(int statusCode, String responseString)
    {
        LogUtils.i(ChanceDefaultFragment.TAG, "requestParams = " + chanceFragment.mAbRequestParams.getParamString());
        // The old page is emptied first, so a reply with no saleChanceList leaves this list empty,
        // and that is treated as an empty page.
        if (chanceFragment.mServerChanceList != null)
        {
            chanceFragment.mServerChanceList.clear();
        }
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject != null)
        {
            String code = jsonObject.getString("code");
            // Code 0 shows the server's message and reverses the page step; codes other than 0 and
            // 1 leave both the page and the rows unchanged.
            if ("0".equals(code))
            {
                // 获取数据失败
                AbToastUtil.showToast(chanceFragment.mContext, jsonObject.getString("msg"));
                chanceFragment.mCurrentPage--;
            }
            else if ("1".equals(code))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("saleChanceList");
                if (jsonArray != null)
                {
                    chanceFragment.mServerChanceList = JSON.parseArray(jsonArray.toString(), CrmChance.class);
                }
                // Page one starts from an empty list; later pages keep the rows onFooterLoad
                // copied in and append the new ones.
                if (chanceFragment.mCurrentPage == 1)
                {
                    chanceFragment.mTempChanceList.clear();
                }
                if (chanceFragment.mServerChanceList != null)
                {
                    if (chanceFragment.mServerChanceList.size() > 0)
                    {
                        chanceFragment.mTempChanceList.addAll(chanceFragment.mServerChanceList);
                    }
                    else
                    {
                        // No rows means no further page, so the number goes back; for example,
                        // requesting page 2 and getting nothing leaves mCurrentPage at 1.
                        chanceFragment.mCurrentPage--;
                    }
                }
                else
                {
                    chanceFragment.mCurrentPage--;
                }
                // Always refilled, so an empty later page keeps the shown rows, while an empty
                // page one leaves the list blank.
                chanceFragment.mChanceList.clear();
                chanceFragment.mChanceList.addAll(chanceFragment.mTempChanceList);
                chanceFragment.mChanceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable error)
    {
        super.onFailure(statusCode, responseString, error);
        // Reverse the page advance so a retry requests the same page.
        chanceFragment.mCurrentPage--;
        AbLogUtil.i(chanceFragment.mContext, "获取机会列表失败");
        AbLogUtil.i(chanceFragment.mContext, "statusCode = " + statusCode);
    }
}
