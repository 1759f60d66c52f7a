/*
 * Handles the response to a customer search by name and puts the matches into mCustomerList, which
 * both fragment adapters share, then refreshes the search adapter. Unlike the paged listener it
 * keeps no page count and does not append: each successful response replaces the whole list. On an
 * error code the server's message is shown as a toast and the list is left as it was. onFinish
 * does nothing here.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

/** 获取客户列表 */
class CrmFromPublicFragment$GetSearchCustomerListListener extends BaseListener {

    final CrmFromPublicFragment this$0;

    public CrmFromPublicFragment$GetSearchCustomerListListener(CrmFromPublicFragment crmfrompublicfragment, Context context) {
        super(context);
        this$0 = crmfrompublicfragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Emptied first so a response without a list adds none of the previous results.
        if (this$0.mServerCustomerList != null) {
            this$0.mServerCustomerList.clear();
        }
        JSONObject resultJson = JSON.parseObject(content);
        if (resultJson != null) {
            if ("0".equals(resultJson.getString("code"))) {
                AbToastUtil.showToast(this$0.mContext, resultJson.getString("msg"));

            } else if ("1".equals(resultJson.getString("code"))) {
                JSONArray array = resultJson.getJSONArray("list");
                //后台传过来的数据
                if (array != null) {
                    this$0.mServerCustomerList = JSON.parseArray(array.toString(), Customer.class);
                }
                // Cleared even when no list came back, so a code "1" response without "list"
                // leaves the search view empty.
                this$0.mCustomerList.clear();
                if (this$0.mServerCustomerList != null) {
                    this$0.mCustomerList.addAll(this$0.mServerCustomerList);
                }
                this$0.mSearchCustomerAdapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The page count is not touched because search requests carry no page number.
        super.onFailure(statusCode, content, error);

        AbLogUtil.i(this$0.mContext, "获取客户列表失败");
        AbLogUtil.i(this$0.mContext, "statusCode = " + statusCode);

    }
}
