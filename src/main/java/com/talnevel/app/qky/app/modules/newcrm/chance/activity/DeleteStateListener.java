/*
 * Handles the server reply to deleting a chance state, and shows or hides the activity's shared
 * progress dialog around the request. Code "0" shows the server's message. Code "1" removes the
 * row at the activity's mDeletePosition from mDicList and refreshes the list view.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteStateListener extends BaseListener {
    final CrmSetChanceStateActivity activity;

    public DeleteStateListener(CrmSetChanceStateActivity mCrmSetChanceStateActivity, Context context) {
        super(context);
        activity = mCrmSetChanceStateActivity;
    }

    @Override
    public void onFailure(int statusCode, String headers, Throwable throwable) {
        super.onFailure(statusCode, headers, throwable);
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        // Exceptions from dismissing are ignored, so this callback never throws.
        try {
            if (activity.mDialog != null) {
                activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // The dialog is created only if no request has made it yet; otherwise the existing one is
        // shown again with its current text.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
                    activity.getResources().getString(R.string.qkyim_network_request));
            activity.mDialog.show();
        } else if (!activity.mDialog.isShowing()) {
            activity.mDialog.show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, String content) {
        final JSONObject json = JSON.parseObject(content);
        if (json != null) {
            final String code = json.getString("code");
            if ("0".equals(code)) {
                AbToastUtil.showToast(activity.mContext, json.getString("msg"));
            } else if ("1".equals(code)) {
                // Removal goes by the index stored in onDeleteClick, not by id. For example,
                // mDeletePosition 3 removes the fourth row, so the list must keep the same order
                // between choosing the delete and this reply.
                activity.mDicList.remove(activity.mDeletePosition);
                activity.mChanceStateSetAdapter.notifyDataSetChanged();
            }

        }
    }

}
