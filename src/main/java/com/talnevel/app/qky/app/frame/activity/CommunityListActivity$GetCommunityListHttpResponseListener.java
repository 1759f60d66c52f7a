/*
 * Handles the member-list request sent after a company is picked. It shows a progress dialog on
 * start. On success it parses the reply's list array into Member objects, stores them in the local
 * contact database on a background thread, fills the application's member map by sysid, sends a
 * bind-user request with the JPush registration ID, then opens MainFrameActivity and finishes the
 * activity. On failure it dismisses and clears the dialog.
 */
package com.talnevel.app.qky.app.frame.activity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

class GetCommunityListHttpResponseListener extends BaseListener {
    final CommunityListActivity activity;

    public GetCommunityListHttpResponseListener(CommunityListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        // A reply with no list array makes getJSONArray return null and this line throw, so
        // nothing below runs.
        String listJSON = jsonObject.getJSONArray("list").toString();
        final List<Member> memberList = JSON.parseArray(listJSON, Member.class);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AbLogUtil.i(activity.mContext, "insert start");
                activity.initContactDatabase();
                // insertList returns one row ID per member in list order, and -1 marks a failed
                // insert, which is logged with its index; for example, a failing third member logs
                // index 2.
                long[] newRows = activity.mMemberInsideDao.insertList(memberList);
                for (int i = 0; i < newRows.length; i++) {
                    if (newRows[i] == -1) {
                        AbLogUtil.i("ContactMainFragment", "insert contact + " + i + " fail");
                    }
                }
                AbLogUtil.i(activity.mContext, "insert end");
                activity.mMemberInsideDao.closeDatabase();
            }
        }).start();

        for (Member member : memberList) {
            // A later member with the same sysid replaces an earlier one in the map.
            activity.mQkyApplication.getmMemberMap().put(member.getSysid(), MemberUtils.setUserHearder(member));
        }

        activity.mAbRequestParams.put("userid", activity.mQkyApplication.mIdentityList.getIdentity().getUserid());
        activity.mAbRequestParams.put("bindid", JPushInterface.getRegistrationID(activity.mContext));
        activity.mAbRequestParams.put("comfrom", "1");
        activity.mQkyApplication.mQkyHttpConfig.qkyBindUser(activity.mAbRequestParams, new BindUserListener(activity));
        activity.mToken = PreferenceUtils.getInstance(activity.mContext, null).getRongToken();
        activity.mToken = "";
        Intent intent = new Intent();
        intent.setClass(activity, MainFrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void onStart() {
        // An existing dialog is reused and only shown if hidden, so repeated starts do not stack
        // new dialogs.
        if (activity.mDialog == null) {
            activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取信息中..");
            activity.mDialog.show();
        } else {
            if (!activity.mDialog.isShowing()) {
                activity.mDialog.show();
            }
        }
    }

    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        if (activity.mDialog != null) {
            try {
                activity.mDialog.dismiss();
                // Nulling the field after dismissing lets the next onStart create a fresh dialog;
                // if dismiss throws, the reference stays set.
                activity.mDialog = null;
            } catch (Exception e) {
                AbLogUtil.e("CommunityListActivity", "dismiss dialog error");
            }
        }
        AbLogUtil.i(activity.mActivity, "statusCode = " + statusCode);
    }
}
