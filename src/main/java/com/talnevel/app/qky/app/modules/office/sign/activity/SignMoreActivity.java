/*
 * Lists the user's sign-in days page by page, with pull-to-refresh and load-more, and opens
 * SignDayAcyivity for a tapped day. Request parameters come from the identity list held by the
 * application object, loaded from the database when absent, and start at page 1 with 20 rows per
 * page. A header refresh resets mCurrentPage to 1 and a footer load increments it; both send the
 * shared mAbRequestParams through the application's HTTP config with a GetSignin listener.
 * GetSignin appends each parsed page to mTempSigninDataList, then copies that list into
 * mSigninDataList, the adapter's list, stepping the page counter back when a page fails or comes
 * back empty.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.sign.SigninData;
import com.talnevel.app.qky.app.modules.office.sign.adapter.SigninDataAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到(考勤)查看更多
 */
public class SignMoreActivity extends BaseActivity implements
        OnFooterLoadListener, OnHeaderRefreshListener {
    public static final String TAG = "SignMoreActivity";
    Context mContext;
    @ViewInject(R.id.lv_sign_more)
    private ListView mListView;
    SigninDataAdapter mSigninDataAdapter;
    /**
     * The adapter's own list, refilled in place so the adapter keeps one list instance.
     */
    List<SigninData> mSigninDataList;
    /**
     * Accumulates every page loaded so far and is copied into mSigninDataList after each
     * successful response.
     */
    List<SigninData> mTempSigninDataList;
    /**
     * Holds only the page parsed from the latest response and is cleared before each parse.
     */
    List<SigninData> mServceSigninDataList;
    public AbRequestParams mAbRequestParams;
    AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * The page number last requested. It is stepped back after an error or an empty page so the
     * next load-more asks for the same page, and onFinish keeps it at least 1.
     */
    int mCurrentPage = 1;
    private AbTitleBar mAbTitleBar;
    private QKYApplication mQkyApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_sign_more);
        ViewUtils.inject(this);
        mContext = this;
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        // 打开下拉刷新和上拉加载更多
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        initTitleBar();
        initParams();
        mSigninDataList = new ArrayList<SigninData>();
        mTempSigninDataList = new ArrayList<SigninData>();
        mSigninDataAdapter = new SigninDataAdapter(mContext, mSigninDataList);
        mListView.setAdapter(mSigninDataAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                SigninData signinData = (SigninData) mSigninDataAdapter
                        .getItem(position);

                Intent intent = new Intent(mContext, SignDayAcyivity.class);
                intent.putExtra("list", signinData);
                mContext.startActivity(intent);
            }
        });
        mAbPullToRefreshView.headerRefreshing();

    }

    /**
     * Loads the identity list from the database only if the application has none cached. "ids" and
     * "listid" are added only when the identity and social parts exist, so a missing part means
     * that key is not sent.
     */
    private void initParams() {
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }

        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("ids", mQkyApplication.mIdentityList
                    .getIdentity().getSysid());
        }
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList
                    .getSocial().getListid());
        }
        mAbRequestParams.put("pageNum", "1");
        // The page size stays fixed at 20, while pageNum is overwritten by each refresh and
        // load-more.
        mAbRequestParams.put("pageSize", "20");
    }

    private void initTitleBar() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.more_sign);
        mAbTitleBar.setTitleBarBackground(R.drawable.titlebar_status_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));

        // 设置Logo的图标
        mAbTitleBar.setLogo(R.drawable.back_arrow_icon);

        ImageView moreIcon = new ImageView(mContext);
        moreIcon.setImageResource(R.drawable.bottom_more_bg);
        mAbTitleBar.addRightView(moreIcon);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The path row opens FootPrintActivity.
     */
    @OnClick(R.id.ll_sign_more_path)
    public void startFootprint(View v) {
        startActivity(new Intent(mContext, FootPrintActivity.class));
    }

    class GetSignin extends BaseListener {

        public GetSignin(Context context) {
            super(context);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            // Both spinners are stopped because the same listener serves refresh and load-more.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A failed refresh drops the counter from 1 to 0, so it is reset to 1 before the next
            // request is built.
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }

        }

        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i(TAG, "requestParams = "+mAbRequestParams.getParamString());
            // The previous page is cleared first, so a response without a list leaves this empty
            // and counts as an empty page below.
            if (mServceSigninDataList != null) {
                mServceSigninDataList.clear();
            }

            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null) {
                // Code "0" is an error whose msg is shown. "1" is success. Any other code changes
                // nothing but the page counter, which is stepped back like on an error.
                if ("0".equals(jsonObject.getString("code"))) {
                    // 显示msg
                    AbToastUtil.showToast(mContext,
                            jsonObject.getString("msg"));
                    mCurrentPage = mCurrentPage - 1;
                } else if ("1".equals(jsonObject.getString("code"))) {

                    // 获取签到列表
                    JSONArray jsonArray = jsonObject.getJSONArray("list");

                    if (jsonArray != null) {
                        mServceSigninDataList = JSON.parseArray(jsonArray
                                .toString(), SigninData.class);
                    }

                    // On page 1, accumulated rows are discarded so that a refresh replaces the
                    // list instead of appending to it.
                    if (mCurrentPage == 1) {
                        mTempSigninDataList.clear();
                    }

                    // Example: pages 1 and 2 are shown and load-more asks for page 3. An empty
                    // result sets mCurrentPage back to 2, leaves the rows unchanged, and the next
                    // load-more asks for page 3 again.
                    if (mServceSigninDataList != null
                            && mServceSigninDataList.size() > 0) {
                        mTempSigninDataList.addAll(mServceSigninDataList);
                    } else {
                        mCurrentPage = mCurrentPage - 1;
                    }

                    // The displayed list is rebuilt from the accumulated rows and the adapter is
                    // then told to redraw.
                    mSigninDataList.clear();
                    mSigninDataList.addAll(mTempSigninDataList);
                    mSigninDataAdapter.notifyDataSetChanged();

                } else {
                    mCurrentPage = mCurrentPage - 1;
                }

            }

        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "获取机会列表失败");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
            // A failed request steps the counter back just as an error code does, so the same page
            // is requested next time.
            mCurrentPage = mCurrentPage - 1;

        }

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {

        // A refresh always starts over at page 1 and empties the accumulated rows before the
        // request is sent.
        mCurrentPage = 1;
        mAbRequestParams.put("pageNum", mCurrentPage + "");
        // 清空暂存数据
        if (mTempSigninDataList != null) {
            mTempSigninDataList.clear();
        }
        mQkyApplication.mQkyHttpConfig.qkyGetSigninData(mAbRequestParams,
                new GetSignin(mContext));

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The accumulated list is reset to the rows already displayed, so the requested page is
        // appended after them.
        mCurrentPage++;
        mTempSigninDataList.clear();
        mTempSigninDataList.addAll(mSigninDataList);
        mAbRequestParams.put("pageNum", mCurrentPage + "");

        mQkyApplication.mQkyHttpConfig.qkyGetSigninData(mAbRequestParams,
                new GetSignin(mContext));

    }
}
