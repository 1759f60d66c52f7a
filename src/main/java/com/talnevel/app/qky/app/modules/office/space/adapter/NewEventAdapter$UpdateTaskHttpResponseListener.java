/*
 * Reacts to a task update request for one Event. onSuccess sets the task's status to 2 when the
 * server returns code "1", and shows the server's msg when it returns "0". onStart is empty, so
 * this listener never shows the adapter's dialog. onFinish still dismisses the shared dialog
 * whenever one exists.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;

class NewEventAdapter$UpdateTaskHttpResponseListener extends BaseListener
{

    public NewEventAdapter$UpdateTaskHttpResponseListener(final NewEventAdapter adapter, final Context context, final Event taskEvent)
    {
        // Unlike the other listeners, this one passes the given context, not the adapter's, to the
        // base class.
        super(context);
        this.adapter = adapter;
        this.taskEvent = taskEvent;
    }

    final NewEventAdapter adapter;

    private Event taskEvent;

    @Override
    public void onFailure(int statusCode, String content, Throwable error)
    {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(adapter.mContext, "更新失败");
        AbLogUtil.i(adapter.mContext, "statusCode" + statusCode);
    }

    @Override
    public void onFinish()
    {
        try
        {
            if (adapter.mDialog != null)
            {

                adapter.mDialog.dismiss();
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(int statusCode, String content)
    {
        JSONObject object = JSON.parseObject(content);
        // A null parse result, or a code other than "0" or "1", leaves the Event unchanged and
        // shows nothing.
        if (null != object)
        {
            if ("0".equals(object.getString("code")))
            {

                AbToastUtil.showToast(adapter.mContext, object.getString("msg"));
            }
            else if ("1".equals(object.getString("code")))
            {
                // Status 2 is written whatever its previous value was, then the list is redrawn.
                taskEvent.setStatus(2);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
