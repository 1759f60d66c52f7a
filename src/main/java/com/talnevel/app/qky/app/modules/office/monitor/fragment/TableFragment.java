/*
 * Shows a per-department summary table for one of three periods and refreshes it from the server.
 * onCreate builds the request parameters and empty lists, then sends the first request through
 * initParams. The view callbacks inflate the layout, inject the period buttons and bind an adapter
 * to mEmployeeGatherList. GetGatherEmployeeListListener refills that same list object in place and
 * notifies the adapter. The period buttons and getParameter change mType or reuse it and then send
 * a new request; tapping a row opens the department detail screen with the row and the current
 * mType.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.modules.office.monitor.activity.DepartEveryBodyActivity;
import com.talnevel.app.qky.app.modules.office.monitor.adapter.GatherTableAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableFragment extends BaseFragment {
    private static final String TAG = "TableFragment";
    Context mContext;
    private QKYApplication mQkyApplication;

    /**
     * The same parameter object is reused for every request that initParams sends.
     */
    public AbRequestParams mAbRequestParams;

    /**
     * This is the list the adapter displays; the listener clears and refills it rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    List<EmployeeGather> mEmployeeGatherList;
    List<EmployeeGather> mTempEmployeeGatherList;
    /**
     * Holds the latest parse result, is cleared at the start of each success callback and stays
     * null until a response carries a list.
     */
    List<EmployeeGather> mServerEmployeeGatherList;

    /**
     * Shared progress dialog: created on the first request, shown again on later ones, dismissed
     * in onFinish.
     */
    public Dialog mDialog;

    private ListView mListView;
    GatherTableAdapter mGatherTableAdapter;

    @ViewInject(R.id.fragment_monitor_gather_table_today_linear)
    private LinearLayout mTodayLinear;
    @ViewInject(R.id.fragment_monitor_gather_table_today_image)
    private ImageView mTodayImage;
    @ViewInject(R.id.fragment_monitor_gather_table_today_text)
    private TextView mTodayText;
    @ViewInject(R.id.fragment_monitor_gather_table_toweek_linear)
    private LinearLayout mToWeekLinear;
    @ViewInject(R.id.fragment_monitor_gather_table_toweek_image)
    private ImageView mToWeekImage;
    @ViewInject(R.id.fragment_monitor_gather_table_toweek_text)
    private TextView mToWeekText;
    @ViewInject(R.id.fragment_monitor_gather_table_tomonth_linear)
    private LinearLayout mTomonthLinear;
    @ViewInject(R.id.fragment_monitor_gather_table_tomonth_image)
    private ImageView mTomonthImage;
    @ViewInject(R.id.fragment_monitor_gather_table_tomonth_text)
    private TextView mTomonthText;

    @ViewInject(R.id.fragment_table_updatatime_year)
    private TextView mUpdatetimeYear;
    @ViewInject(R.id.fragment_table_updatatime_hour)
    private TextView mUpdatetimeHour;

    /**
     * Period code sent as the "type" parameter: "0" today, "1" week, "2" month, as set by the
     * three click handlers; it is also passed to the detail screen.
     */
    String mType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_gather_table, container, false);
        mListView = (ListView) view.findViewById(R.id.fragment_monitor_gather_table_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to an adapter item, and the whole EmployeeGather
                // object goes into the intent as the "department" extra.
                EmployeeGather employeeGather = mGatherTableAdapter.getItem(position);
                Intent intent = new Intent(mContext, DepartEveryBodyActivity.class);
                intent.putExtra("department", employeeGather);
                intent.putExtra("mType", mType);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setUpdatatime, which writes to two of the injected TextViews.
        ViewUtils.inject(this, view);
        setUpdatatime();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps mEmployeeGatherList, which onCreate has already created, so later
        // in-place changes to that list appear after notifyDataSetChanged.
        mGatherTableAdapter = new GatherTableAdapter(mContext, R.layout.activity_monitor_gather_table_item, mEmployeeGatherList);
        mListView.setAdapter(mGatherTableAdapter);
    }

    /**
     * Highlights the "today" segment and restores the week and month segments to their plain look,
     * then requests today's data.
     */
    @OnClick(R.id.fragment_monitor_gather_table_today_linear)
    @SuppressLint("ResourceAsColor")
    private void clickToday(View v) {
        mType = "0";
        mTodayLinear.setBackgroundResource(R.drawable.shape_right_r);
        mTodayImage.setImageResource(R.drawable.ic_icon_light6);
        mTodayText.setTextColor(getResources().getColor(R.color.white));

        mToWeekLinear.setBackgroundResource(R.drawable.shape_middle);
        mToWeekImage.setImageResource(R.drawable.ic_icon_theme);
        mToWeekText.setTextColor(getResources().getColor(R.color.listtitle));

        mTomonthLinear.setBackgroundResource(R.drawable.shape_middle);
        mTomonthImage.setImageResource(R.drawable.ic_icon_light3);
        mTomonthText.setTextColor(getResources().getColor(R.color.listtitle));
        // Runs after mType is updated because initParams copies mType into the request; the notify
        // call below only redraws the current rows, and the new rows arrive later in the listener.
        initParams();
        mGatherTableAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as clickToday, but selects the month segment with code "2".
     */
    @OnClick(R.id.fragment_monitor_gather_table_tomonth_linear)
    @SuppressLint("ResourceAsColor")
    private void clickTomonth(View v) {
        mType = "2";
        mTodayLinear.setBackgroundResource(R.drawable.shape_middle);
        mTodayImage.setImageResource(R.drawable.ic_icon_light2);
        mTodayText.setTextColor(getResources().getColor(R.color.listtitle));

        mToWeekLinear.setBackgroundResource(R.drawable.shape_middle);
        mToWeekImage.setImageResource(R.drawable.ic_icon_theme);
        mToWeekText.setTextColor(getResources().getColor(R.color.listtitle));

        mTomonthLinear.setBackgroundResource(R.drawable.shape_right_r);
        mTomonthImage.setImageResource(R.drawable.ic_icon_light5);
        mTomonthText.setTextColor(getResources().getColor(R.color.white));
         initParams();
        mGatherTableAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as clickToday, but selects the week segment with code "1".
     */
    @OnClick(R.id.fragment_monitor_gather_table_toweek_linear)
    @SuppressLint("ResourceAsColor")
    private void clickToweek(View v) {
        mType = "1";
        mTodayLinear.setBackgroundResource(R.drawable.shape_middle);
        mTodayImage.setImageResource(R.drawable.ic_icon_light2);
        mTodayText.setTextColor(getResources().getColor(R.color.listtitle));

        mToWeekLinear.setBackgroundResource(R.drawable.shape_right_r);
        mToWeekImage.setImageResource(R.drawable.ic_icon_light4);
        mToWeekText.setTextColor(getResources().getColor(R.color.white));

        mTomonthLinear.setBackgroundResource(R.drawable.shape_middle);
        mTomonthImage.setImageResource(R.drawable.ic_icon_light3);
        mTomonthText.setTextColor(getResources().getColor(R.color.listtitle));
        initParams();
        mGatherTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();

        mAbRequestParams = new AbRequestParams();
        mEmployeeGatherList = new ArrayList<EmployeeGather>();
        mTempEmployeeGatherList = new ArrayList<EmployeeGather>();
        // Sends the first request with the default type "0" before any view exists.
        initParams();
    }

    /**
     * Loads the identity list from the database if the application has none cached, adds userid
     * and listid only when those parts exist, sets type and sort, and always starts a network
     * request.
     */
    private void initParams() {
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null)
            mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null)
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        mAbRequestParams.put("type", mType);
        mAbRequestParams.put("sort", "grayrate");
        // A new listener is made for each request; it holds this fragment so the callbacks can
        // update its fields.
        mQkyApplication.mQkyHttpConfig.qkyGetDepartmentList(this.mAbRequestParams, new GetGatherEmployeeListListener(this, mContext));
    }

    /**
     * 获取汇总列表回调函数
     */
    class GetGatherEmployeeListListener extends BaseListener {

        /**
         * Fragment whose dialog, lists and adapter the callbacks read and change.
         */
        final TableFragment fragment;

        public GetGatherEmployeeListListener(TableFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onStart() {
            // The dialog is created once; on later requests it is shown again only if it is not
            // already visible.
            if (fragment.mDialog == null) {
                fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "加载中...");
                fragment.mDialog.show();
            } else if (!fragment.mDialog.isShowing()) {
                fragment.mDialog.show();
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i(TAG, "requestParams = " + fragment.mAbRequestParams.getParamString());
            // Clearing before parsing stops an earlier response from surviving when this one has
            // no list.
            if (fragment.mServerEmployeeGatherList != null)
                fragment.mServerEmployeeGatherList.clear();
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null) {
                // Code "0" only shows the server's "msg" as a toast and leaves the table
                // unchanged; code "1" replaces the rows; any other code is ignored.
                if ("0".equals(jsonObject.getString("code"))) {
                    AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
                } else if ("1".equals(jsonObject.getString("code"))) {
                    LogUtils.i(TAG, jsonObject.getString("code"));
                    JSONArray tempArray = jsonObject.getJSONArray("list");
                    // If "list" is absent, mServerEmployeeGatherList stays empty or null from the
                    // step above, so the table ends up with no rows.
                    if (tempArray != null) {
                        fragment.mServerEmployeeGatherList = JSON.parseArray(tempArray.toString(), EmployeeGather.class);
                    }
                    // The rows pass through the temp list into the displayed list, so the
                    // adapter's list object is never reassigned.
                    fragment.mTempEmployeeGatherList.clear();
                    if (fragment.mServerEmployeeGatherList != null && fragment.mServerEmployeeGatherList.size() > 0)
                        fragment.mTempEmployeeGatherList.addAll(fragment.mServerEmployeeGatherList);
                    fragment.mEmployeeGatherList.clear();
                    fragment.mEmployeeGatherList.addAll(fragment.mTempEmployeeGatherList);
                    fragment.mGatherTableAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(fragment.mContext, "获取汇总列表失败");
            // A failed request empties the table instead of leaving rows from the previous period.
            fragment.mEmployeeGatherList.clear();
            fragment.mGatherTableAdapter.notifyDataSetChanged();
            AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // Any exception from dismiss is caught and only logged, so onFinish never throws.
            try {
                if (fragment.mDialog != null)
                    fragment.mDialog.dismiss();
            } catch (Exception e) {
                AbLogUtil.e(TAG, "dialog dismiss error");
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setUpdatatime() {
        // The format always gives eleven characters: two-digit month, dash, two-digit day, a
        // space, then hour, colon and minute. Substring(0, 5) takes the month and day, index 5 is
        // the space, and substring(6, 11) takes the hour and minute.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        mUpdatetimeYear.setText(time.substring(0, 5));
        mUpdatetimeHour.setText(time.substring(6, 11));
    }

    /**
     * Public refresh: sends a new request with the current mType and stamps the current time.
     */
    public void getParameter() {
        initParams();
        setUpdatatime();
    }

    @Override
    public String getFragmentName()
    {
        return "TableFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-view record under the same name that onPause ends, so the two calls stay
        // paired.
        MobclickAgent.onPageStart("TableFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TableFragment");
    }
}
