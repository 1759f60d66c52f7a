/*
 * Loads the chance state list from the server into the activity's list view, and shows the shared
 * progress dialog with a loading message while the request runs. For a code "1" reply, the "list"
 * array is parsed into ChanceStage objects, stored in mServerDicList and copied into mDicList.
 * Code "0" shows the server's message.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetDicListListener extends BaseListener {
    final CrmSetChanceStateActivity activity;

    public GetDicListListener(CrmSetChanceStateActivity mCrmSetChanceStateActivity) {
        // This reads the activity's mContext, so the listener must be built after onCreate has set
        // it.
        super(mCrmSetChanceStateActivity.mContext);
        activity = mCrmSetChanceStateActivity;
    }

    @Override
    public void onFailure(int statusCode, String headers, Throwable throwable) {
        super.onFailure(statusCode, headers, throwable);
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        try {
            if (activity.mDialog != null) {
                activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        // onCreate sends this request first, so the shared dialog is usually created here, with
        // the loading text that later requests reuse.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
                    activity.getResources().getString(R.string.lab_get_data));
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
                final JSONArray dicsJsonArray = json.getJSONArray("list");
                // When "list" is missing, mServerDicList keeps its previous value, and that older
                // list is copied in below.
                if (dicsJsonArray != null) {
                    activity.mServerDicList = JSON.parseArray(dicsJsonArray.toString(),
                            ChanceStage.class);
                }
                if (activity.mServerDicList != null) {
                    // The list is cleared and refilled in place because mDicList is the list the
                    // adapter was constructed with.
                    activity.mDicList.clear();
                    activity.mDicList.addAll(activity.mServerDicList);
                    activity.mChanceStateSetAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
