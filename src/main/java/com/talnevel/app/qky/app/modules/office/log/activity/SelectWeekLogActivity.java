/*
 * Lets the user pick week logs from a list fetched from the server and hands the picks back to the
 * calling screen as a result. onCreate reads the start and end times from the launching intent,
 * builds the request parameters from them and the cached identity, binds the adapter to
 * mWeekLogList and sends one request while a progress dialog shows. A successful reply is parsed
 * into WeekLog objects that refill the shared list. Tapping rows toggles their selection, and the
 * OK button returns the selected logs.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.WeekLog;
import com.talnevel.app.qky.app.modules.office.log.adapter.WeekLogAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekLogActivity extends BaseActivity {
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "SelectWeekLogActivity";
    @ViewInject(R.id.mListView)
    private ListView mListView;
    WeekLogAdapter mWeekLogAdapter;
    Context mContext;
    Dialog mDialog;
    /**
     * Backing list of mWeekLogAdapter; it is only cleared and refilled in place, never reassigned,
     * so the adapter keeps drawing from the same list.
     */
    List<WeekLog> mWeekLogList;
    /**
     * Holds a parsed server reply only briefly: its items are copied into mTempWeekLogList and
     * then it is cleared.
     */
    List<WeekLog> mServerWeekLogList;
    /**
     * Collects every parsed log; mWeekLogList is rebuilt from it after each successful reply.
     */
    List<WeekLog> mTempWeekLogList;
    /**
     * Logs the user has ticked, in tap order. Declared as ArrayList so clickOk can put it into the
     * intent as a Serializable extra.
     */
    ArrayList<WeekLog> mSelectWeekLogList;

    private String mStarttime;

    private String mEndtime;
    /**
     * 初始化集合
     */
    private void initList() {
        // Must run before the adapter is created in onCreate, because the adapter is handed
        // mWeekLogList.
        mWeekLogList = new ArrayList<WeekLog>();
        mTempWeekLogList = new ArrayList<WeekLog>();
        mSelectWeekLogList = new ArrayList<WeekLog>();

    }
    /**
     * 初始化参数
     *
     */
    private void initParams() {
        // Loads the identity from the database only when the application has none cached, and
        // stores it back there so later reads reuse it.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil
                    .getIdentityList(mContext);
        }
        // ids and listid are sent only when the matching part of the identity exists; otherwise
        // the request goes without them.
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
        // Fixed log type plus the time window. start and end are null when the caller passed no
        // extras, which is why onCreate reads them before calling this method.
        mAbRequestParams.put("logtype", "2");
        mAbRequestParams.put("start", mStarttime);
        mAbRequestParams.put("end",  mEndtime);
    }

    /**
     * 点击返回按钮
     *
     * @param view
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.leftBtn)
    public void clickback(View view) {
        finish();
    }

    /**
     * 点击确定按钮
     *
     * @param view
     */
    @OnClick(R.id.okBtn)
    public void clickOk(View view) {
        Intent intent = new Intent();
        // Returned under the key selectweeklog; if nothing was ticked, the list is empty.
        intent.putExtra("selectweeklog", mSelectWeekLogList);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_weeklog);
        ViewUtils.inject(this);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initParams so that the time window goes into the request.
            mStarttime = intent.getStringExtra("starttime");
            mEndtime = intent.getStringExtra("endtime");
        }
        initParams();
        initList();
        mWeekLogAdapter = new WeekLogAdapter(mContext,
                R.layout.item_weeklog, mWeekLogList);
        mListView.setAdapter(mWeekLogAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                WeekLog weekLog = mWeekLogAdapter.getItem(position);
                // Rows whose markstatus is -2 cannot be selected; a tap on them changes nothing.
                if (!"-2".equals(weekLog.getMarkstatus())) {
                    // Toggles both the row's select flag, which the adapter draws from, and
                    // membership in the result list, so the two stay in step. notifyDataSetChanged
                    // then redraws the rows.
                    if (weekLog.isSelect()) {
                        mSelectWeekLogList.remove(weekLog);
                        weekLog.setSelect(false);
                    } else {
                        weekLog.setSelect(true);
                        mSelectWeekLogList.add(weekLog);
                    }
                    mWeekLogAdapter.notifyDataSetChanged();
                }
            }
        });
        // 显示加载进度提示框
        if (mDialog == null) {
            mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中..");
            mDialog.show();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // One request per activity creation; the callbacks below fill the lists set up above.
        mQkyApplication.mQkyHttpConfig.qkyLogShortCut(mAbRequestParams,
                new BaseListener(mContext) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Besides the base handling, this only logs the failure, so the list stays
                        // empty.
                        super.onFailure(statusCode, content, error);
                        AbLogUtil.i(mContext, "获取失败");
                        AbLogUtil.i(mContext, "statusCode" + statusCode);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog when the request ends. Any exception from
                        // the dismiss is caught and only printed.
                        try {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Clears leftovers from an earlier reply before this one is parsed.
                        if (mServerWeekLogList != null) {
                            mServerWeekLogList.clear();
                        }
                        AbLogUtil
                                .i(mContext, "mAbRequestParams = "
                                        + mAbRequestParams.getParamString());
                        JSONObject jsonObject = JSON.parseObject(content);
                        if (jsonObject != null) {
                            // A code of 0 shows the server message as a toast, a code of 1 carries
                            // the logs, and any other code is ignored.
                            if ("0".equals(jsonObject.getString("code"))) {
                                AbToastUtil.showToast(mContext,
                                        jsonObject.getString("msg"));
                            } else if ("1".equals(jsonObject.getString("code"))) {
                                AbLogUtil.i(mContext, "获取列表成功");
                                // Example: a reply with code 1 and three entries under logs gives
                                // three WeekLog objects. They are appended to mTempWeekLogList,
                                // mWeekLogList is then replaced by everything in mTempWeekLogList,
                                // and the adapter redraws. If the logs array is missing, nothing
                                // is added and the list keeps its previous contents.
                                JSONArray jsonArray = JSON.parseObject(content)
                                        .getJSONArray("logs");
                                if (jsonArray != null) {
                                    mServerWeekLogList = JSON.parseArray(
                                            jsonArray.toString(), WeekLog.class);
                                }
                                if (mServerWeekLogList != null) {
                                    if (mServerWeekLogList.size() > 0) {
                                        mTempWeekLogList
                                                .addAll(mServerWeekLogList);
                                        mServerWeekLogList.clear();
                                    }
                                }
                                mWeekLogList.clear();
                                mWeekLogList.addAll(mTempWeekLogList);
                                mWeekLogAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    /**
     * Pairs with onResume to report page time and the session to MobclickAgent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
