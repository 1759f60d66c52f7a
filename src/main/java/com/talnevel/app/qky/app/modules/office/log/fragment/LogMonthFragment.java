/*
 * Shows the signed-in user's logs as a paged, pull-to-refresh list and lets the user start a new
 * log or act on an existing one. onCreate builds the shared request params from the stored
 * identity, and the views are wired in onCreateView, onViewCreated and onActivityCreated. Each
 * onResume starts a header refresh. Header refresh and footer load both send qkyGetLogList with
 * mAbRequestParams. GetLogListListener merges the returned page into mTempLogList and then copies
 * it into mLogList, the adapter's list. The dialog and row listeners in this package reach back
 * into the package-visible fields, and LogRemindListener answers their reminder requests.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.modules.office.log.adapter.LogListAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LogMonthFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    public static final String TAG = "LogMonthFragment";

    /**
     * Host activity, set in onCreate. The listener classes in this package also read it to start
     * activities and make requests.
     */
    Context mContext;

    /**
     * A single params object serves both list and reminder requests. Each request overwrites only
     * the keys it sets, so all other keys persist between calls.
     */
    public AbRequestParams mAbRequestParams;
    /**
     * Progress dialog created on the first reminder request and reused after that.
     */
    public Dialog mDialog;

    @ViewInject(R.id.lognull_text_one)
    TextView mLognullTextOne;
    @ViewInject(R.id.lognull_text_two)
    TextView mLognullTextTwo;
    /**
     * Empty-state container, shown by GetLogListListener.onFinish when no logs are listed.
     */
    LinearLayout logGap;
    QKYApplication mQkyApplication;
    LogListAdapter mLogAdapter;
    private ListView mListView;

    /**
     * Backing list of mLogAdapter. After onCreate it is only cleared and refilled, never
     * reassigned.
     */
    List<LogList> mLogList;
    /**
     * Staging list that gathers the pages before they are copied into mLogList.
     */
    List<LogList> mTempLogList;
    /**
     * Latest parsed page. It stays null until the first response that carries a "list" array.
     */
    List<LogList> mServerLogList;


    AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * One-based page number of the last request. It steps back when a page fails or comes back
     * empty, so the next footer load asks for that page again.
     */
    int mCurrentPage = 1;
    String mSysId;

    /**
     * Sent as "type" on every refresh and load, which overrides the "0" that initParams puts in.
     */
    private int mTypeParams = 0;
    @Override
    public String getFragmentName() {
        return "LogMonthFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_business_logmonth, container, false);
        logGap = (LinearLayout) layout.findViewById(R.id.content_gap);
        mListView = (ListView) layout.findViewById(R.id.busines_list);
        mAbPullToRefreshView = (AbPullToRefreshView) layout.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext and mLogList already exist here because onCreate runs before onActivityCreated.
        mLogAdapter = new LogListAdapter(mContext, R.layout.item_log, mLogList);
        mListView.setAdapter(mLogAdapter);
        mListView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mLogList = new ArrayList<>();
        mTempLogList = new ArrayList<>();
        // Must run after mContext, mQkyApplication and mAbRequestParams are assigned, since it
        // reads or fills all three.
        initParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the two @ViewInject text views that the empty-state prompt in onFinish writes to.
        ViewUtils.inject(this,view);
    }

    private void initParams(){
        // Loads the identity from the local database only when the application has none cached,
        // and stores it on the application for later reads.
        if(mQkyApplication.mIdentityList == null)
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(this.mContext);
        // Without an identity, "ids", "departid" and mSysId stay unset, and ItemClickListener
        // compares rows against mSysId.
        if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
            mAbRequestParams.put("departid",mQkyApplication.mIdentityList.getIdentity().getDepartid());
            mSysId = mQkyApplication.mIdentityList.getIdentity().getSysid();
        }
        if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null)
            mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
        mAbRequestParams.put("type","0");
        mAbRequestParams.put("logtype","3");
        mAbRequestParams.put("pageNum","1");
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Starting again at page 1 with an empty staging list makes the response replace the whole
        // list instead of extending it.
        mCurrentPage = 1;
        mAbRequestParams.put("type",mTypeParams+"");
        mAbRequestParams.put("pageNum",mCurrentPage+"");
        mTempLogList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams,
                new GetLogListListener(mContext));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Seeding the staging list with the rows already shown makes the new page append to them.
        // With 20 rows shown and 20 returned for page 2, mLogList ends with 40.
        mCurrentPage++;
        mTempLogList.clear();
        mTempLogList.addAll(mLogList);
        mAbRequestParams.put("pageNum",mCurrentPage+"");
        mAbRequestParams.put("type",mTypeParams+"");
        mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams,
                new GetLogListListener(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after the user returns from
        // LogAddActivity or LogDetailActivity.
        mAbPullToRefreshView.headerRefreshing();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(getFragmentName()," onPause()");
        MobclickAgent.onPageEnd(TAG);
    }
    @SuppressLint("InflateParams")
    public  void showDialog(){
        View myDialog = getActivity().getLayoutInflater().inflate(
                R.layout.log_dialog_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(myDialog, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView complete = (TextView) myDialog
                .findViewById(R.id.tv_a_log);
        TextView addRecord = (TextView) myDialog
                .findViewById(R.id.tv_n_doc);
        TextView relativity = (TextView) myDialog
                .findViewById(R.id.tv_re_log);
        TextView mCancel = (TextView) myDialog.findViewById(R.id.tv_cancel);
        complete.setOnClickListener(new AddLogType0Listener(this,dialog));
        addRecord.setOnClickListener(new AddLogType1Listener(this,dialog));
        relativity.setOnClickListener(new AddLogType2Listener(this,dialog));
        mCancel.setOnClickListener(new DismissListener(this,dialog));

    }

    private class GetLogListListener extends BaseListener {


        public GetLogListListener(Context context) {
            super(context);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            // Ends both animations because the same listener class serves header and footer
            // requests.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A failed first-page request steps the page down to 0, and this puts it back at 1.
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
            // The empty-state check runs after every request, failed ones included.
            if (mLogList.size()==0){
                logGap.setVisibility(View.VISIBLE);
                mLognullTextOne.setText(R.string.logl_prompt1);
                mLognullTextTwo.setText(R.string.logl_prompt2);
            }else{
                logGap.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            // Steps back so the next footer load requests this same page again.
            mCurrentPage--;
            AbLogUtil.i(mContext, "获取机会列表失败");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
            // Clearing first means a reply without a "list" array counts as an empty page, instead
            // of adding the previous page's rows again.
            if(mServerLogList != null)
                mServerLogList.clear();
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null) {
                    // Only codes "0" and "1" are handled. Any other code leaves the lists and the
                    // page number as they were.
                    if ("0".equals(jsonObject.getString("code"))) {
                        AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
                        mCurrentPage--;
                    } else if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray listJSONArray = jsonObject.getJSONArray("list");
                        if (listJSONArray != null)
                            mServerLogList = JSON.parseArray(listJSONArray.toString(), LogList.class);
                        // Page 1 drops everything staged. Later pages keep the rows that
                        // onFooterLoad copied in.
                        if (mCurrentPage == 1) {
                            mTempLogList.clear();
                        }
                        if (mServerLogList != null) {
                            if (mServerLogList.size() > 0) {
                                mTempLogList.addAll(mServerLogList);
                            } else {
                                // An empty page steps back. For example, if page 3 returns no
                                // rows, the page goes back to 2 and mLogList is refilled with the
                                // same rows.
                                mCurrentPage--;
                            }
                        } else  mCurrentPage--;
                        // Refilling in place keeps the list the adapter was given before it is
                        // notified.
                        mLogList.clear();
                        mLogList.addAll(mTempLogList);
                        mLogAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Parse or mapping errors are reported to analytics along with the raw response,
                // and the page steps back as it does on a failed request.
                MobclickAgent.reportError(mContext, "getMonhlogList exception: content = " + content);
                MobclickAgent.reportError(mContext, e);
                mCurrentPage--;
            }
        }
    }

    public void refreshList(){
        // Public way to reload from outside, using the same header-refresh call as onResume.
        mAbPullToRefreshView.headerRefreshing();
    }
    class LogRemindListener extends BaseListener {


        public LogRemindListener(Context context) {
            super(context);
        }

        @Override
        public void onStart() {
            // Creates the progress dialog once and shows it again on later reminders if it is
            // hidden.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "获取中...");
                mDialog.show();
            } else if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onFinish() {
            try {
                // Any exception from dismiss is swallowed, so finishing a reminder request never
                // throws.
                if (mDialog != null) mDialog.dismiss();
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "提醒失败");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i(TAG, "提醒补发日志 = " + mAbRequestParams.getParamString());
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null) {
                // Code "0" shows the server's message. Code "1" confirms with a log line and a
                // short toast. Other codes show nothing.
                if ("0".equals(jsonObject.getString("code"))) {
                    AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
                } else if ("1".equals(jsonObject.getString("code"))) {
                    AbLogUtil.i(mContext, "提醒成功");
                    Toast.makeText(mContext, "提醒成功", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Only stores the value. It goes out as "type" on the next refresh or footer load.
     */
    public void setmTypeParams(int typeParams) {
        this.mTypeParams = typeParams;
    }

    public int getmTypeParams() {
        return mTypeParams;
    }
}
