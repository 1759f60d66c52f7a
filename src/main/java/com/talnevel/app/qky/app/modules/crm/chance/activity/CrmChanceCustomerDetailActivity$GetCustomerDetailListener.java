/*
 * Receives the customer-detail reply for CrmChanceCustomerDetailActivity. On success it stores the
 * parsed detail and its customer on that screen and has the screen fill its fields. A "0" code
 * shows the server's message as a toast, and codes other than "0" and "1" are ignored. Failed
 * requests are only logged.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CustomerDetail;

class CrmChanceCustomerDetailActivity$GetCustomerDetailListener extends BaseListener {
    final CrmChanceCustomerDetailActivity owner;

    public CrmChanceCustomerDetailActivity$GetCustomerDetailListener(CrmChanceCustomerDetailActivity activity, Context context) {
        super(context);
        owner = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        if(jsonObject != null) {
            if("0".equals(jsonObject.getString("code"))) {
                AbToastUtil.showToast(owner.mContext, jsonObject.getString("msg"));
            }
            else if("1".equals(jsonObject.getString("code"))) {
                // The whole reply object is re-serialised and mapped onto CustomerDetail, so the
                // customer is read from the top level of the reply.
                owner.mCustomerDetail = JSON.parseObject(jsonObject.toString(), CustomerDetail.class);
                if(owner.mCustomerDetail != null) {
                    owner.mCustomer = owner.mCustomerDetail.getCustomer();
                    // initViews reads mCustomer without its own null check, so it is called only
                    // once a customer is present.
                    if(owner.mCustomer != null) {
                        owner.initViews();
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(owner.mContext, "获取客户详情失败");
        AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
    }
}
