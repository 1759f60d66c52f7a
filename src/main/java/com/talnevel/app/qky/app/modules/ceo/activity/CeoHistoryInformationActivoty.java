/*
 * Shows a pull-to-refresh list of CEO messages, requested with isread set to 1, loaded page by
 * page from the server. onCreate sets up the views and one shared request-parameter set, then
 * starts a header refresh. Header and footer pulls set pageNum and send the list request, and
 * GetCeoNoticesListListener merges each reply into an accumulated list that backs the adapter.
 * mCurrentPage and mPageBeforeRefresh are shared between the pull callbacks and the listener,
 * which rolls the page back when a request fails or brings nothing. Tapping a row opens the
 * sender's member detail screen, and showDialog sends an agree or disagree choice through the same
 * parameter set.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import com.talnevel.app.qky.app.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CeoMineInformation;
import com.talnevel.app.qky.app.modules.ceo.adapter.CEOMineInformationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读的CEO信息列表
 */
public class CeoHistoryInformationActivoty extends BaseActivity implements OnFooterLoadListener,
        OnHeaderRefreshListener {
    public static final String TAG = "CEOMineInformationActivity";
    @ViewInject(R.id.activity_title_linear)
    private LinearLayout mTitleAllLinear;
    @ViewInject(R.id.activity_title_textview)
    private TextView mTitleName;
    @ViewInject(R.id.activity_title_next_textview)
    private TextView mTitleRight;
    @ViewInject(R.id.listView)
    private ListView mListView;
    QKYApplication mQkyApplication;
    Context mContext;
    CEOMineInformationAdapter mCEOMineInformationAdapter;
    /**
     * Backs the adapter. It is cleared and refilled in place and never reassigned, so the adapter
     * keeps seeing the current rows.
     */
    List<CeoMineInformation> mCeoMineInformationList;
    /**
     * Holds the rows parsed from the latest reply. It is replaced by each parse and emptied at the
     * start of every successful response.
     */
    List<CeoMineInformation> mServerCeoMineInformationList;
    /**
     * Accumulates all pages loaded since the last page-1 result, and is copied into the adapter
     * list after each reply.
     */
    List<CeoMineInformation> mTempCeoMineInformationList;
    AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * Passed to every request this screen makes, so keys put earlier (memberid, isread, pageNum,
     * and rmemberid or type once set) remain in it for later requests.
     */
    public AbRequestParams mAbRequestParams;
    /**
     * Page last requested. Footer loads raise it before sending, and the listener lowers it when
     * that page brings nothing back.
     */
    int mCurrentPage = 1;// 当前页
    /**
     * Page reached before the latest header refresh. It is restored if the page-1 request fails,
     * so a later footer load continues past the rows still on screen.
     */
    int mPageBeforeRefresh = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceo_mine_information);

        // Must run before any annotated view is touched. It also binds the @OnClick handlers
        // below.
        ViewUtils.inject(this);
        // Set before initList, which reaches the application object through this context.
        mContext = this;
        // initList must run before initParams, which writes into the params object and reads the
        // application reference created there.
        initList();
        initParams();

        mTitleAllLinear.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.INVISIBLE);
        mTitleName.setText(R.string.ceo_history_information_title_infor);

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pull_refresh_list);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));

        // Created after initList so it wraps the same list instance that the listener refills.
        mCEOMineInformationAdapter = new CEOMineInformationAdapter(mContext, R.layout.ceo_mine_information_list_item_layout,
                mCeoMineInformationList);
        mListView.setAdapter(mCEOMineInformationAdapter);

        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CeoMineInformation mCeoMineInformation = mCEOMineInformationAdapter.getItem(position);
                if (mCeoMineInformation != null && mCeoMineInformation.getSender() != null) {
                    // The sender id stays in the shared params and goes along with later list
                    // requests and with the choice sent from showDialog.
                    mAbRequestParams.put("rmemberid", mCeoMineInformation.getSender().getSysid());
                }

                // Started even when the row or its sender is null; in that case the intent carries
                // no extras.
                Intent intent = new Intent(mContext, CEOMemberDetailActivity.class);
                if (mCeoMineInformation != null && mCeoMineInformation.getSender() != null) {
                    intent.putExtra("memberid", mCeoMineInformation
                            .getSender().getSysid());
                    intent.putExtra("username", mCeoMineInformation
                            .getSender().getName());
                }


                startActivity(intent);

            }
        });
        // Starts the first load through the header-refresh path, once the listeners and adapter
        // are ready.
        mAbPullToRefreshView.headerRefreshing();
    }

    /**
     * 初始化数据
     */
    private void initList() {
        // The application object caches the identity list and holds the HTTP helper used for every
        // request.
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();

        mCeoMineInformationList = new ArrayList<CeoMineInformation>();
        mServerCeoMineInformationList = new ArrayList<CeoMineInformation>();
        mTempCeoMineInformationList = new ArrayList<CeoMineInformation>();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // 设置网络请求参数
        if (mQkyApplication.mIdentityList == null) {
            // Falls back to the local database when the application has no cached identity list,
            // and keeps the result there for later use.
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // Without an identity, the requests go out with no memberid.
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("memberid", mQkyApplication.mIdentityList.getIdentity().getCeo_memberid());
        }
        mAbRequestParams.put("isread", "1" );//已读信息
        LogUtils.i(TAG, "ceo信息列表 = " + mAbRequestParams.getParamString());

    }

    @OnClick(R.id.activity_title_back_textview)
    private void clickBack(View sender) {
        finish();
    }

    @OnClick(R.id.activity_title_next_textview)
    private void clickCeoHistory(View sender) {
        // Opens another instance of this same activity. The button bound here is hidden in
        // onCreate.
        startActivity(new Intent(mContext, CeoHistoryInformationActivoty.class));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Advance the page before sending. For example, with three pages shown, the request asks
        // for pageNum 4.
        mCurrentPage++;
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mQkyApplication.mQkyHttpConfig.qkyGetCeoNoticeList(mAbRequestParams, new GetCeoNoticesListListener(mContext));

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Remember the current page so a failed refresh can restore it. For example, at page 3 a
        // failed refresh sets the counter back to 3 rather than 1.
        mPageBeforeRefresh = mCurrentPage;
        mCurrentPage = 1;
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mQkyApplication.mQkyHttpConfig.qkyGetCeoNoticeList(mAbRequestParams, new GetCeoNoticesListListener(mContext));
    }

    /**
     * Handles the reply to an agree or disagree choice from showDialog. Code "0" shows the
     * server's msg and code "1" shows a success toast. Other codes and a null parse result show
     * nothing.
     */
    class GetSelectAgreeOrNotListener extends BaseListener {


        public GetSelectAgreeOrNotListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {

            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(int arg0, String content) {
            JSONObject serverData = JSON.parseObject(content);
            if (serverData != null) {

                if ("0".equals(serverData.getString("code"))) {

                    AbToastUtil.showToast(mContext, serverData.getString("msg"));

                } else if ("1".equals(serverData.getString("code"))) {// 请求服务器成功
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * Handles each list reply for both header and footer loads. Whether it replaces or extends the
     * rows depends on mCurrentPage when the reply arrives.
     */
    class GetCeoNoticesListListener extends BaseListener {


        public GetCeoNoticesListListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {

            super.onFailure(statusCode, content, error);

            // Undo the page step of the failed request so the next footer load asks for the same
            // page again. After a failed page-1 refresh the counter returns to the page it had
            // before, since the shown list still holds those pages.
            stepBackPage();
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            // Both indicators are ended because the same listener serves header and footer
            // requests.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // An empty reply on page 1 leaves the counter at 0; clamp it so pages always
            // start at 1.
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
        }

        @Override
        public void onSuccess(int arg0, String content) {
            LogUtils.i(TAG, "ceo已读信息 = " + mAbRequestParams.getParamString());
            Log.d("zhang", "11111");
            Log.d("zhang", "mServerCeoMineInformationList" + mServerCeoMineInformationList);
            if (mServerCeoMineInformationList != null) {
                Log.d("zhang", "22222222");
                // Empties the previous page's rows, so a reply without a list counts as empty
                // below.
                mServerCeoMineInformationList.clear();
                Log.d("zhang", "mServerCeoMineInformationList2" + mServerCeoMineInformationList);
            }

            JSONObject serverData = JSON.parseObject(content);
            if (serverData != null) {

                if ("0".equals(serverData.getString("code"))) {
                    AbToastUtil.showToast(mContext, serverData.getString("msg"));
                    // An error code undoes the page step just as a failed request does.
                    stepBackPage();
                } else if ("1".equals(serverData.getString("code"))) {// 请求服务器成功
                    JSONArray aDatas = serverData.getJSONArray("list");
                    if (aDatas != null) {
                        // parseArray builds a new list, so the field now refers to this page's
                        // rows only.
                        mServerCeoMineInformationList = JSON.parseArray(aDatas.toString(), CeoMineInformation.class);
                    }

                    // A page-1 reply replaces everything shown, which is how a header refresh
                    // discards older pages.
                    if (mCurrentPage == 1) {
                        mTempCeoMineInformationList.clear();
                    }

                    if (mServerCeoMineInformationList != null && mServerCeoMineInformationList.size() > 0) {
                        mTempCeoMineInformationList.addAll(mServerCeoMineInformationList);
                    } else {
                        // Empty page: undo the step so the next footer load asks for it again. For
                        // example, an empty page 4 sets the counter back to 3.
                        mCurrentPage--;
                    }

                    // Copy rather than assign, so the adapter keeps its list instance.
                    mCeoMineInformationList.clear();
                    mCeoMineInformationList.addAll(mTempCeoMineInformationList);
                    mCEOMineInformationAdapter.notifyDataSetChanged();

                }
            }

        }

        /**
         * Reverses the page step of the current request. A counter of 1 means the request was a
         * header refresh, since footer loads raise it above 1. So it returns to mPageBeforeRefresh
         * instead of dropping to 0.
         */
        private void stepBackPage() {
            if (mCurrentPage == 1) {
                mCurrentPage = mPageBeforeRefresh;
            } else {
                mCurrentPage--;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause so the analytics library can pair start
        // and end.
        MobclickAgent.onPageStart("CeoHistoryInformationActivoty");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CeoHistoryInformationActivoty");
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the agree or disagree chooser. Each choice puts type (1 for agree, 0 for disagree)
     * into the shared params and sends it with GetSelectAgreeOrNotListener, and every option
     * closes the dialog.
     */
    public void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_approval_foward_choice, null);
        final Dialog dialog = new Dialog(this, R.style.NobackDialog);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画

        WindowManager m = getWindowManager();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.x = 0;
        // The y offset is the display height and the width fills the screen.
        // onWindowAttributesChanged then applies these values to the dialog window.
        p.y = m.getDefaultDisplay().getHeight();
        p.width =LayoutParams.MATCH_PARENT; // 宽度为屏幕宽度
        p.height = LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(p);

        // Tapping outside dismisses the dialog, the same as the cancel option.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView agreeTextView = (TextView) view.findViewById(R.id.approval_agree);
        TextView disagreeTextView = (TextView) view.findViewById(R.id.approval_disagree);
        TextView cancleTextView = (TextView) view.findViewById(R.id.approval_cancle);
        agreeTextView.setText(R.string.ceo_mine_infor_main_header_agree);
        disagreeTextView.setText(R.string.ceo_mine_infor_main_header_disagree);
        cancleTextView.setText(R.string.ceo_mine_infor_main_header_cancle);
        agreeTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 同意
                mAbRequestParams.put("type", "1");
                // Sent with the shared params, so memberid and the rmemberid of the last tapped
                // row, if any, go with it.
                mQkyApplication.mQkyHttpConfig.qkySelectAgreeOrNot(mAbRequestParams, new GetSelectAgreeOrNotListener(
                        mContext));
                dialog.dismiss();
            }
        });

        disagreeTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 不同意
                mAbRequestParams.put("type", "0");
                mQkyApplication.mQkyHttpConfig.qkySelectAgreeOrNot(mAbRequestParams, new GetSelectAgreeOrNotListener(
                        mContext));
                dialog.dismiss();
            }
        });

        cancleTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 取消
                dialog.dismiss();
            }
        });

    }
}
