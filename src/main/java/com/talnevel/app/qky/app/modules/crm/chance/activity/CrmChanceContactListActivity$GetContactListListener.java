/*
 * Handles the reply to one page request for the contacts linked to a sales chance, writing
 * straight into the list screen that owns it. onSuccess parses the reply with fastjson and merges
 * the page into mTempContactList. It then republishes the result through mContactList and the
 * adapter. A "0" code, an empty page or a failed request steps mCurrentPage back one, and onFinish
 * closes both pull indicators and keeps the counter at 1 or above.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmContact;

class CrmChanceContactListActivity$GetContactListListener extends BaseListener {
    /**
     * The screen whose lists, page counter and adapter this listener reads and changes directly.
     */
    final CrmChanceContactListActivity owner;

    public CrmChanceContactListActivity$GetContactListListener(CrmChanceContactListActivity activity, Context context) {
        super(context);
        owner = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        owner.mAbPullToRefreshView.onHeaderRefreshFinish();
        owner.mAbPullToRefreshView.onFooterLoadFinish();
        // A failed or empty page-1 request leaves the counter at 0. This puts it back to 1 so the
        // next request asks for the first page again.
        if(owner.mCurrentPage <= 0) {
            owner.mCurrentPage = 1;
        }

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Emptying the previous page first means a reply without a "list" array leaves
        // mServerContactList empty. The checks below then treat that the same as a page with no
        // rows.
        if(owner.mServerContactList != null) {
            owner.mServerContactList.clear();
        }

        JSONObject jsonObject = JSON.parseObject(content);
        if(jsonObject != null) {
            if("0".equals(jsonObject.getString("code"))) {
                AbToastUtil.showToast(owner.mContext, jsonObject.getString("msg"));
                --owner.mCurrentPage;
            }
            else if("1".equals(jsonObject.getString("code"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if(jsonArray != null) {
                    owner.mServerContactList = JSON.parseArray(jsonArray.toString(), CrmContact.class);
                }

                // Page 1 replaces everything shown. Later pages are appended to the rows that
                // onFooterLoad copied into mTempContactList.
                if(owner.mCurrentPage == 1) {
                    owner.mTempContactList.clear();
                }

                if(owner.mServerContactList != null) {
                    if(owner.mServerContactList.size() > 0) {
                        owner.mTempContactList.addAll(owner.mServerContactList);
                    }
                    else {
                        // Example: loading page 3 returns no rows, so the counter drops back to 2
                        // and the next footer load asks for page 3 again.
                        --owner.mCurrentPage;
                    }
                }
                else {
                    --owner.mCurrentPage;
                }

                owner.mContactList.clear();
                owner.mContactList.addAll(owner.mTempContactList);
                owner.mContactAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        --owner.mCurrentPage;
        AbLogUtil.i(owner.mContext, "获取合同列表失败");
        AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
    }
}
