/*
 * Handles the response to one contract-list request for CrmChanceAgreementListActivity, writing
 * straight into its package-visible lists, page counter and refresh view. On a success code it
 * adds the page to the accumulated list and copies that into the adapter's list. On an error code,
 * an empty page or a failed request it steps the page counter back, and onFinish ends both refresh
 * animations and keeps the counter at 1 or more.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;

class GetAgreementListListener extends BaseListener{
    final CrmChanceAgreementListActivity activity;

    public GetAgreementListListener(CrmChanceAgreementListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(int statusCode, String content) {

        //清空原有数据
        if(this.activity.mServerAgreementList != null)
            this.activity.mServerAgreementList.clear();

        //当返回的code为0时，即有异常
        JSONObject object = JSON.parseObject(content);
        if (object != null) {
            // Code "0" shows the server's msg and undoes the page step; a code other than "0" or
            // "1" changes neither the lists nor the page.
            if ("0".equals(object.getString("code"))) {
                AbToastUtil.showToast(this.activity.mContext, object.getString("msg"));
                // 页自减
                this.activity.mCurrentPage--;
            }
            //当返回的数据是1时，正确
            else if ("1".equals(object.getString("code"))) {
                //获取Json传送的合同列表Json集合
                JSONArray array = object.getJSONArray("agreementList");
                if (array != null)
                    this.activity.mServerAgreementList = JSON.parseArray(array.toString(), CrmAgreement.class);

                // Page 1 starts a fresh accumulation, so a refresh keeps no rows from earlier
                // pages.
                if (this.activity.mCurrentPage == 1)
                    this.activity.mTempAgreementList.clear();

                if (this.activity.mServerAgreementList != null) {
                    if (this.activity.mServerAgreementList.size() > 0) {
                        this.activity.mTempAgreementList.addAll(this.activity.mServerAgreementList);
                    } else {
                        // 页自减
                        this.activity.mCurrentPage--;
                    }
                } else {
                    // 页自减
                    activity.mCurrentPage--;
                }
                this.activity.mAgreementList.clear();
                this.activity.mAgreementList.addAll(this.activity.mTempAgreementList);
                this.activity.mAgreementAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error); // 失败处理
        // 页自减
        this.activity.mCurrentPage--;
        // 刷新失败
        AbLogUtil.i(this.activity.mContext, "获取合同列表失败");
        AbLogUtil.i(this.activity.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        // 刷新结束
        this.activity.mAbPullToRefreshView.onHeaderRefreshFinish();
        this.activity.mAbPullToRefreshView.onFooterLoadFinish();
        // Example: a refresh sets page 1, the request fails and the page drops to 0; this brings
        // it back to 1, so the next footer load asks for page 2.
        if (this.activity.mCurrentPage <= 0) {
            this.activity.mCurrentPage = 1;
        }
    }
}
