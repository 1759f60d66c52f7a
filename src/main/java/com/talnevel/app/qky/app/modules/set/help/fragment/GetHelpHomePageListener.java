/*
 * Handles the HTTP callbacks for the help home page list request and writes results straight into
 * the fragment's package-visible fields. onStart shows the fragment's progress dialog and creates
 * it on first use. onFinish dismisses the dialog and drops it, so the next request builds a new
 * one. onSuccess parses the JSON reply, and only when code is "1" and the list holds items does it
 * refill the fragment's displayed list in place and tell the adapter to redraw.
 */
package com.talnevel.app.qky.app.modules.set.help.fragment;

import com.talnevel.app.qky.app.R;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.help.Help;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetHelpHomePageListener extends BaseListener {
    final HelpHomePageFragment fragment;

    public GetHelpHomePageListener(HelpHomePageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // An existing dialog is reused, and show is called only when it is hidden.
        if (fragment.mDialog == null) {
            fragment.mDialog = QkyCommonUtils.createProgressDialog(
                    fragment.mContext, fragment.getResources()
                            .getString(R.string.mRl_dialog));
            fragment.mDialog.show();
        } else if (!fragment.mDialog.isShowing()) {
            fragment.mDialog.show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

        super.onFailure(statusCode, content, error);

        AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
        try {
            if (fragment.mDialog != null) {
                fragment.mDialog.dismiss();
                // Clearing the field makes the next onStart create a fresh dialog.
                fragment.mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {

        // The previous server result is cleared before parsing, so a reply that yields no list
        // leaves this list empty.
        if (fragment.mServerHelpList != null) {
            fragment.mServerHelpList.clear();
        }

        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject != null) {

            // Code "0" is only logged, and any code other than "0" or "1" is ignored.
            if ("0".equals(jsonObject.getString("code"))) {
                AbLogUtil.i(fragment.mContext, "code = 0");

            } else if ("1".equals(jsonObject.getString("code"))) {

                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null) {

                    // The parsed list replaces the field's previous object rather than filling it.
                    fragment.mServerHelpList = JSON.parseArray(jsonArray.toString(),
                            Help.class);
                }
                if (fragment.mServerHelpList != null && fragment.mServerHelpList.size() > 0) {

                    // mHelpList is the list the adapter was built on, so it is refilled in place
                    // rather than replaced; an empty server list leaves the old rows on screen.
                    fragment.mHelpList.clear();
                    fragment.mHelpList.addAll(fragment.mServerHelpList);
                    fragment.mHelpAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
