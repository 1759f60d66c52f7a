/*
 * Handles the HTTP callbacks of the create-customer request sent from CreateCustomerActivity.
 * onStart shows the activity's progress dialog, creating it on first use and storing it in the
 * activity's mDialog field, so repeated submissions reuse one dialog. onFinish dismisses that
 * dialog. onSuccess parses the JSON reply: a "code" of "1" toasts success and closes the screen,
 * while any other code leaves the form open and toasts the server's "msg". onFailure adds a log
 * line after the base handling.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditCustomerListener extends BaseListener
{

    /**
     * @param context
     *            上下文对象
     */
    public AddOrEditCustomerListener(CreateCustomerActivity activity, Context context)
    {
        super(context);
        this.activity = activity;

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error)
    {
        super.onFailure(statusCode, content, error);

        // Only the status code is logged here; any user-facing handling comes from the base class
        // call above.
        LogUtils.i(CreateCustomerActivity.TAG, "statusCode = " + statusCode);

    }

    @Override
    public void onFinish()
    {
        // Any exception from dismissing is swallowed, so onFinish never throws to its caller.
        try
        {
            if (activity.mDialog != null)
            {
                activity.mDialog.dismiss();
            }
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void onStart()
    {
        // The dialog is created only once and kept on the activity; later requests just show it
        // again if it is hidden.
        if (activity.mDialog == null)
        {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "创建中...");

            activity.mDialog.show();
        }
        else
        {
            if (!activity.mDialog.isShowing())
            {
                activity.mDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, String content)
    {
        JSONObject json = JSON.parseObject(content);
        // The code is compared as a string. A missing code, or any value other than "1", takes the
        // else branch and keeps the form open so the user can edit it and resubmit.
        if ("1".equals(json.getString("code")))
        {
            AbToastUtil.showToast(activity.mContext, "创建成功");
            activity.finish();
        }
        else
        {
            AbToastUtil.showToast(activity.mContext, json.getString("msg"));
        }

        LogUtils.i(CreateCustomerActivity.TAG, json.toString());
    }

    final CreateCustomerActivity activity;
}
