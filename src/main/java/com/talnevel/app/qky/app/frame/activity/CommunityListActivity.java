/*
 * Lets the user pick which company's identity list to enter, then stores that choice locally and
 * starts loading its members. onCreate builds the DAOs and reads the listid chosen last time.
 * initDisable then either selects a company on its own (when there is only one, or when one
 * matches the saved listid) or waits for a tap. Each pick that has not expired goes through
 * setUserInfo, and the response listener then moves on to the main screen. The listeners read and
 * write this activity's package-visible fields directly.
 */
package com.talnevel.app.qky.app.frame.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.adapter.community.CommunityAdapter;
import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.MemberInsideDao;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.login.SelectBossOrEmployeeActivity;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.im.RongGroup;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityListActivity extends BaseActivity {
    private static final String TAG = "CommunityListActivity";

    @ViewInject(R.id.lv_community_list)
    private ListView mListView;

    private CommunityAdapter mCommunityAdapter;

    private AbRequestParams mRequestParams;

    private CommunityInsideDao mCommunityInsideDao;

    private IdentityListInsideDao mIdentityDao;

    /**
     * The listid chosen last time, read from preferences; when several companies exist it selects
     * one without a tap, and an empty value means none was saved.
     */
    private String mLastListId = "";

    private AbTitleBar mAbTitleBar;

    /**
     * Filled by GetTokenListener; it starts as the empty list set in onCreate.
     */
    List<RongGroup> mRongGrougs;

    String mToken;


    CommunityListActivity mActivity;
    public Context mContext;

    MemberInsideDao mMemberInsideDao;

    /**
     * Progress dialog shared with the listeners, which create it in onStart when it is null and
     * set it back to null after dismissing it.
     */
    public Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_communitylist);
        // Injection binds mListView from its annotation, and initDisable needs the list view bound
        // before it sets the adapter.
        ViewUtils.inject(this);
        mActivity = this;
        mContext = this;

        mIdentityDao = new IdentityListInsideDao(mContext);
        mCommunityInsideDao = new CommunityInsideDao(mContext);
        mMemberInsideDao = new MemberInsideDao(mContext);
        mLastListId = PreferenceUtils.getInstance(mApplicationContext, null).getCookieListID();
        mRequestParams = new AbRequestParams();

        mRongGrougs = new ArrayList<RongGroup>();

        initTitleBar();

        initDisable();
    }

    /**
     * Opens the member database and deletes, by id, every contact MemberUtils returns, so that the
     * fresh list can be inserted. It runs on the listener's background thread, and the caller
     * closes the database afterwards.
     */
    final void initContactDatabase() {
        mMemberInsideDao.startReadableDatabase();
        mMemberInsideDao.startWritableDatabase(false);
        List<Member> memberList = MemberUtils.getAllContact(mContext);
        if (memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                mMemberInsideDao.delete(memberList.get(i).getId());
            }
        } else {
            return;
        }
    }

    private void initDisable() {
        // With no identity lists, only the toast shows; no adapter or click handler is set, so the
        // list stays empty.
        if (mQkyApplication.mIdentityLists == null) {
            AbToastUtil.showToast(mContext, "加载公司信息失败，请退出重新登录.");
            return;
        }
        final List<IdentityList> identityLists = mQkyApplication.mIdentityLists;
        int size = identityLists.size();
        // A single company is selected at once, but only when the network is connected, because
        // setUserInfo ends in a network request; offline, a toast shows and the list is still
        // built below.
        if (size == 1) {
            if (QkyCommonUtils.isNetWorkConnected(this)) {
                mQkyApplication.mIdentityList = mQkyApplication.mIdentityLists.get(0);
                Identity identity = mQkyApplication.mIdentityList.getIdentity();
                // An isExpired value of "1" blocks entry; on this path the activity finishes
                // before the list is built.
                if (identity != null && "1".equals(identity.getIsExpired())) {
                    AbToastUtil.showToast(mContext, R.string.out_of_date);
                    finish();
                    return;
                } else {
                    setUserInfo();
                }
            } else {
                AbToastUtil.showToast(this.mActivity, R.string.net_faile);
            }
        } else {
            // With several companies, the saved listid selects the match. An expired match shows a
            // toast and stops the search without calling setUserInfo, and with no match the user
            // chooses.
            if (!TextUtils.isEmpty(mLastListId)) {
                for (int i = 0; i < size; i++) {
                    if (mLastListId.equals(identityLists.get(i).getSocial().getListid())) {
                        mQkyApplication.mIdentityList = identityLists.get(i);
                        Identity identity = mQkyApplication.mIdentityList.getIdentity();
                        if (identity != null && "1".equals(identity.getIsExpired())) {
                            AbToastUtil.showToast(mContext, R.string.out_of_date);
                            break;
                        }
                        setUserInfo();
                        break;
                    }
                }
            }
        }

        mCommunityAdapter = new CommunityAdapter(this, mQkyApplication.mIdentityLists, R.layout.activity_community_item);
        mListView.setAdapter(mCommunityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (QkyCommonUtils.isNetWorkConnected(CommunityListActivity.this)) {

                    // The tapped row becomes the current company before the expiry check, so it
                    // stays set even when it has expired.
                    mQkyApplication.mIdentityList = mQkyApplication.mIdentityLists.get(position);
                    Identity identity = mQkyApplication.mIdentityList.getIdentity();
                    if (identity != null && "1".equals(identity.getIsExpired())) {
                        AbToastUtil.showToast(mContext, R.string.out_of_date);
                    } else {
                        setUserInfo();
                    }
                } else {
                    AbToastUtil.showToast(CommunityListActivity.this.mActivity, R.string.net_faile);
                }
            }

        });
    }

    private void initTitleBar() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.White));
        mAbTitleBar.setTitleText("请选择公司");
        mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
    }


    /**
     * 获取通讯录成员信息
     */
    private void requestMember(String listid, String ids) {
        // mAbRequestParams is shared: the member listener later adds userid, bindid and comfrom to
        // the same object for the bind request.
        mAbRequestParams.put("listid", listid);
        mAbRequestParams.put("pageNo", "1");
        mAbRequestParams.put("ids", ids);
        GetCommunityListHttpResponseListener listener = new GetCommunityListHttpResponseListener(this, mContext);
        mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams, listener);
    }

    /**
     * Picks the next screen: boss/employee selection when the company has a CEO member, otherwise the main frame.
     */
    private void setIntentClass(Intent intent) {
        IdentityList identityList = mQkyApplication.mIdentityList;
        if (identityList == null) {
            // Falls back to the identity stored in the database when none is held in memory; if
            // both are missing, MainFrameActivity is chosen.
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
            identityList = mQkyApplication.mIdentityList;
        }
        if (identityList != null) {
            Identity identity = identityList.getIdentity();
            // Any ceo_memberid other than "0", null included, leads to
            // SelectBossOrEmployeeActivity.
            if (identity != null && !"0".equals(identity.getCeo_memberid())) {
                intent.setClass(mContext, SelectBossOrEmployeeActivity.class);
            } else {
                intent.setClass(mContext, MainFrameActivity.class);
            }
        } else {
            intent.setClass(mContext, MainFrameActivity.class);
        }
    }

    /**
     * Replaces the stored identity and community with the current selection, then requests its
     * members. Each table is opened, emptied by deleting every row read back, given one insert and
     * closed before the next is used; a failed insert returning -1 is only logged. The saved
     * listid is what onCreate reads next time. The member map is emptied first so the listener
     * fills it only with this company's members.
     */
    final void setUserInfo() {
        mIdentityDao.startWritableDatabase(false);
        List<Identity> identitys = mIdentityDao.rawQuery("select distinct * from IdentityList;", null, Identity.class);
        if (identitys.size() > 0) {
            for (int i = 0; i < identitys.size(); i++) {
                mIdentityDao.delete(identitys.get(i).getId());
            }
        }
        long row = mIdentityDao.insert(mQkyApplication.mIdentityList.getIdentity());
        if (row == -1) {
            AbLogUtil.i(mContext, "用户个人信息写入数据库失败");
        }
        mIdentityDao.closeDatabase();
        mCommunityInsideDao.startWritableDatabase(false);
        List<Community> communities = mCommunityInsideDao.rawQuery("select distinct * from Community;", null, Community.class);
        if (communities.size() > 0) {
            for (int i = 0; i < communities.size(); i++) {
                mCommunityInsideDao.delete(communities.get(i).getId());
            }
        }
        long row2 = mCommunityInsideDao.insert(mQkyApplication.mIdentityList.getSocial());
        if (row2 == -1) {
            AbLogUtil.i(mContext, "用户社区信息写入数据库失败");
        }
        mCommunityInsideDao.closeDatabase();
        PreferenceUtils.getInstance(mApplicationContext, null).setCookieListID(mQkyApplication.mIdentityList.getSocial().getListid());
        if (mQkyApplication.getmMemberMap() != null) {
            mQkyApplication.getmMemberMap().clear();
        } else {
            mQkyApplication.setmMemberMap(new HashMap<String, Member>());
        }
        // The identity's sysid is sent as the ids parameter.
        requestMember(mQkyApplication.mIdentityList.getSocial().getListid(), mQkyApplication.mIdentityList.getIdentity().getSysid());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page start and end calls must use the same name.
        MobclickAgent.onPageEnd("CommunityListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommunityListActivity");
        MobclickAgent.onResume(this);
    }
}
