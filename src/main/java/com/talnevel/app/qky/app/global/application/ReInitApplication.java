/*
 * Repeats the login request for a saved user while MainFrameActivity is open. It borrows the
 * activity's application and request params and opens user and identity DAOs.
 * MyAbStringHttpResponseListener reads these package-private fields to store the result.
 */
package com.talnevel.app.qky.app.global.application;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.UserInsideDao;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.model.personal.User;

public class ReInitApplication {
    MainFrameActivity mActivity;
    QKYApplication mQkyApplication;
    User mUser;
    UserInsideDao mInsideDao;
    IdentityListInsideDao mIdentityListDao;
    private AbRequestParams mAbRequestParams;
    public ReInitApplication(MainFrameActivity aActivity) {
        mActivity = aActivity;
        mQkyApplication = mActivity.mQkyApplication;
        // Shared with the activity, so the keys put in reLogin overwrite any earlier account and
        // passwd values on that object.
        mAbRequestParams = mActivity.mAbRequestParams;
        mInsideDao = new UserInsideDao(mActivity);
        mIdentityListDao=new IdentityListInsideDao(mActivity);
    }

    public void reLogin(User aUser) {
        // A null user is only logged and no request is sent.
        if (aUser != null) {
            // Set before the listener is created, because its onStart reads these credentials.
            mUser = aUser;
            mAbRequestParams.put("account", mUser.getAccount_Number());
            mAbRequestParams.put("passwd", mUser.getPassword());
            mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams, new MyAbStringHttpResponseListener(this, mActivity));
        } else {
            AbLogUtil.i(mActivity, "登录用户对象为空.......aUser=" + aUser);
        }
    }

}
