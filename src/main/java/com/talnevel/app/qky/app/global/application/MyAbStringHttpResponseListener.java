/*
 * Handles the reply to the background re-login that ReInitApplication starts, and moves the result
 * into the application, the local database and the preferences. onStart copies the stored account
 * and password into a fresh User. onSuccess saves that user as the login parameters and replaces
 * its database row. It then parses the identities in the reply, keeps them on QKYApplication and
 * picks the one whose list id matches the saved COOKIE_LISTID. onSuccess opens the user database
 * for writing and onFinish closes it. onFailure sends the user back to LoginActivity.
 */
package com.talnevel.app.qky.app.global.application;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.config.Constant;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;

import java.util.List;

/**
 * ReInitApplication 中重新登录的HttpResponse监听器
 */
class MyAbStringHttpResponseListener extends BaseListener {
    final ReInitApplication reInitApplication;
    /**
     * Filled in onStart from the credentials that reLogin set. onSuccess persists this object, not
     * anything parsed from the reply.
     */
    private User user = new User();

    public MyAbStringHttpResponseListener(ReInitApplication reInitApplication, Context aContext) {
        super(aContext);
        this.reInitApplication = reInitApplication;
    }

    @Override

    public void onStart() {
        // reLogin sets reInitApplication.mUser before it creates this listener, so the credentials
        // are already present when the request starts.
        user.setAccount_Number(reInitApplication.mUser.getAccount_Number());
        user.setPassword(reInitApplication.mUser.getPassword());
        user.setLoginUser(true);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Sets the application's mUser and writes the account and password to preferences before
        // the database work. They are kept even if the insert below fails.
        reInitApplication.mQkyApplication.updateLoginParams(user);
        // 获取登入用户对象插入构建数据库实体进行插入数据
        reInitApplication.mInsideDao.startWritableDatabase(false);
        List<User> users = reInitApplication.mInsideDao.rawQuery(
                "select * from user where account_Number=?",
                new String[]{String.valueOf(user.getAccount_Number())}, User.class);
        // Every earlier row for the same account is deleted before the insert, so one row per
        // account remains. For example, two stale rows give two deletes and then one insert.
        if (users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                reInitApplication.mInsideDao.delete(users.get(i).getId());
            }
        }
        long rowId = reInitApplication.mInsideDao.insert(user);
        // insert returns -1 on failure. That only shows a toast, and the identity handling still
        // runs.
        if (rowId == -1) {
            AbToastUtil.showToast(reInitApplication.mActivity, "登录用户信息写入数据库失败");
        }
        JSONObject jsonObject = JSON.parseObject(content);

        // The reply must carry a listusers array. fastjson returns null for a missing key, and
        // toString on that null would throw.
        JSONArray jsonArray = jsonObject.getJSONArray("listusers");
        List<IdentityList> identityLists = JSON.parseArray(jsonArray.toString(), IdentityList.class);
//                            判断账户是否有所属公司机构
        reInitApplication.mQkyApplication.mIdentityLists = identityLists;
        if (identityLists.size() > 0) {
            for (IdentityList identity : identityLists) {
                AbLogUtil.i(reInitApplication.mActivity, identity.toString());
                long rowUserId = reInitApplication.mIdentityListDao.insert(identity.getIdentity());
                if (rowUserId == -1) {
                    AbLogUtil.i("ReInitApplication", " ReInitApplication 登录用户公司信息写入数据库失败");
                }
                // With no saved list id this is null, so equals never matches and mIdentityList
                // keeps its earlier value. If several identities match, the last one wins.
                String cookieListId = reInitApplication.mQkyApplication.mSharedPreferences.getString(
                        Constant.COOKIE_LISTID, null);

                if (identity.getSocial().getListid().equals(cookieListId)) {
                    // 存储当前登录的身份信息到application中
                    reInitApplication.mQkyApplication.mIdentityList = identity;
                }
            }
        } else {
            AbToastUtil.showToast(reInitApplication.mActivity, "请创建或加入公司.");
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        // A failed re-login drops the main activity and opens the login screen so the user can
        // sign in again.
        Intent intent = new Intent(reInitApplication.mActivity, LoginActivity.class);
        reInitApplication.mActivity.startActivity(intent);
        reInitApplication.mActivity.finish();
    }

    @Override
    public void onFinish() {
        // Pairs with startWritableDatabase in onSuccess.
        reInitApplication.mInsideDao.closeDatabase();
    }
}
