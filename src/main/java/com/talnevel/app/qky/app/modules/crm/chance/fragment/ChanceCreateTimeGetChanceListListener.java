/*
 * Handles the reply to one chance list request from ChanceCreateTimeFragment by writing straight
 * into that fragment's fields. onSuccess parses the JSON, merges the returned page into
 * mTempChanceList, copies it into mChanceList and refreshes the adapter. onFailure and unusable
 * replies step mCurrentPage back, and onFinish stops both pull spinners and keeps the page at one
 * or above.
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
class ChanceCreateTimeGetChanceListListener extends BaseListener
{

    /**
     * Held so the callbacks can reach the fragment's package-private fields; the fragment makes a
     * new listener for each request.
     */
    final ChanceCreateTimeFragment chanceFragment;

    public ChanceCreateTimeGetChanceListListener(ChanceCreateTimeFragment _chanceFragment, Context context)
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
        // Both finish calls are made because the listener is not told whether a header refresh or
        // a footer load started the request.
        chanceFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
        chanceFragment.mAbPullToRefreshView.onFooterLoadFinish();
        // A failed or empty page-one reply moves the page from 1 to 0; this puts it back to 1.
        if (chanceFragment.mCurrentPage <= 0)
        {
            chanceFragment.mCurrentPage = 1;
        }
    }

    @Override
    public void onSuccess(int statusCode, String responseString)
    {
        LogUtils.i(ChanceCreateTimeFragment.TAG, "requestParams = " + chanceFragment.mAbRequestParams.getParamString());
        // Emptying the previous page first means a reply without saleChanceList leaves this list
        // empty, and it then counts as an empty page.
        if (chanceFragment.mServerChanceList != null)
        {
            chanceFragment.mServerChanceList.clear();
        }
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject != null)
        {
            String code = jsonObject.getString("code");
            // Code 0 shows the server message and undoes the page step; a code other than 0 or 1
            // changes neither the page nor the rows.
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
                // On page one the list is rebuilt from nothing; on later pages the rows copied in
                // by onFooterLoad stay, and the new page is appended.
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
                        // An empty page steps the number back; for example, asking for page 4 and
                        // getting no rows leaves mCurrentPage at 3.
                        chanceFragment.mCurrentPage--;
                    }
                }
                else
                {
                    chanceFragment.mCurrentPage--;
                }
                // Refilled even on an empty page, so an empty later page leaves the shown rows as
                // they were, while an empty page one clears the list.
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
        // Undo the page advance so the next pull asks for the same page.
        chanceFragment.mCurrentPage--;
        AbLogUtil.i(chanceFragment.mContext, "获取机会列表失败");
        AbLogUtil.i(chanceFragment.mContext, "statusCode = " + statusCode);
    }
}
