/*
 * Handles the server's reply to the task deadline change sent by TaskDetailOvertimeActivity. Each
 * callback reads that activity's package-visible fields. On success the JSON "code" decides the
 * outcome: "0" shows the server's "msg", and "1" hands the new time and reason back to the caller
 * and closes the activity. The failure, finish and success paths each remove the dialog tied to
 * the activity.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;

class RecomposeTaskHttpResponseListener extends BaseListener{

    /**
     * Source of mActivity, mOvertimeTextView and mOvertimeReason, so those fields must stay
     * package-visible in the activity.
     */
    final TaskDetailOvertimeActivity activity;

    public RecomposeTaskHttpResponseListener(TaskDetailOvertimeActivity activity, Context mContext){
        super(mContext);
        this.activity=activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // The base class runs its own failure handling before this one logs and removes the
        // dialog.
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mActivity, "更新失败");
        AbLogUtil.i(activity.mActivity, "statusCode"+statusCode);
        AbDialogUtil.removeDialog(activity.mActivity);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.mActivity);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The null check covers a reply that parses to no object; nothing is shown in that case,
        // but the dialog is still removed below.
        JSONObject jsObject = JSON.parseObject(content);
        if (jsObject != null) {
            if ("0".equals(jsObject.getString("code"))) {
                AbToastUtil.showToast(activity.mActivity,jsObject.getString("msg"));
            } else if ("1".equals(jsObject.getString("code"))) {
                AbToastUtil.showToast(activity.mActivity,"更新成功");  //成功
                Intent intent = new Intent();
                // The "time" extra is the formatted text on screen, with the weekday inserted, not
                // the raw picker value sent to the server.
                intent.putExtra("time",activity.mOvertimeTextView.getText().toString());
                intent.putExtra("reason",activity.mOvertimeReason);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        // Runs for every code, including any code other than "0" or "1", which gives the user no
        // feedback.
        AbDialogUtil.removeDialog(activity.mActivity);
    }
}
