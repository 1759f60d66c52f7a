/*
 * Shows attendance records for every member of one department over a chosen period (today, this
 * week or this month) in a list. The department and the starting period come from the launching
 * Intent, and onCreate selects the matching tab. Each tab click restyles the three tabs, stores
 * the period code in mType and calls initParams, which sends an asynchronous request.
 * GetGatherEmployeeListListener then refills mEmployeeGatherList in place, notifies the adapter
 * and dismisses the progress dialog that initParams showed. That listener reads and writes
 * mContext, mDialog, mAbRequestParams and the three lists directly, so these fields are state
 * shared between the two classes.
 */
package com.talnevel.app.qky.app.modules.office.monitor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.modules.office.monitor.adapter.DepartEveryBodyAdapter;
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

public class DepartEveryBodyActivity extends BaseActivity {

    @ViewInject(R.id.list_view)
    private ListView mListView;

    Context mContext;

    /**
     * Department chosen by the caller, read from the "department" Intent extra; its sysid scopes
     * the request.
     */
    EmployeeGather department;

    /**
     * Backing list handed to the adapter in onCreate; the listener clears and refills this same
     * object, so the adapter sees the new rows.
     */
    List<EmployeeGather> mEmployeeGatherList;
    /**
     * Staging list that the listener fills from the server list before copying it into
     * mEmployeeGatherList.
     */
    List<EmployeeGather> mTempEmployeeGatherList;
    /**
     * Parsed server result; stays null until the first successful response that carries a "list"
     * array.
     */
    List<EmployeeGather> mServerEmployeeGatherList;

    DepartEveryBodyAdapter mGatherTableAdapter;

    private final static String TAG = "DepartEveryBodyActivity";
    private QKYApplication mQkyApplication;

    /**
     * One params object is created in onCreate and reused for every request, so keys put by
     * earlier calls remain in it.
     */
    public AbRequestParams mAbRequestParams;
    /**
     * Progress dialog created lazily by initParams and dismissed by the listener's onFinish.
     */
    public Dialog mDialog;

    @ViewInject(R.id.today_image)
    private ImageView mTodayImage;
    @ViewInject(R.id.today_text)
    private TextView mTodayText;
    @ViewInject(R.id.today_linear)
    private LinearLayout mTodayLinear;
    @ViewInject(R.id.to_week_image)
    private ImageView mToWeekImage;
    @ViewInject(R.id.to_week_text)
    private TextView mToWeekText;
    @ViewInject(R.id.to_week_linear)
    private LinearLayout mToWeekLinear;
    @ViewInject(R.id.tomonth_image)
    private ImageView mTomonthImage;
    @ViewInject(R.id.tomonth_text)
    private TextView mTomonthText;
    @ViewInject(R.id.tomonth_linear)
    private LinearLayout mTomonthLinear;

    @ViewInject(R.id.updatetime_year)
    private TextView mUpdatetimeYear;
    @ViewInject(R.id.updatetime_hour)
    private TextView mUpdatetimeHour;

    /**
     * Sent as the "type" request parameter; onCreate overwrites it from the "mType" Intent extra.
     */
    private String mType = "0";// 0是当天，1是本周，2是本月，默认为0

    /**
     * Builds the request parameters and sends them; the result is applied later by
     * GetGatherEmployeeListListener, not here. The dialog is created once and only shown again
     * when hidden, so repeated taps do not stack dialogs.
     */
    private void initParams() {
        if (mDialog == null) {
            mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
            mDialog.show();
        } else {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
        // The identity is cached on the application object; when that cache is null it is first
        // loaded from the local database, and userid and listid are added only when the matching
        // parts exist.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }

        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
        }
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getSocial() != null) {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        mAbRequestParams.put("type", mType);
        Log.d("departmentid", department.getSysid() + "" + "departmentid");
        // A department with an empty sysid sends no departmentid parameter at all.
        if (!TextUtils.isEmpty(department.getSysid())) {
            mAbRequestParams.put("departmentid", department.getSysid());
        }

        mQkyApplication.mQkyHttpConfig.qkyGetDepartmentManList(mAbRequestParams,
                new GetGatherEmployeeListListener(this));

    }

    @OnClick(R.id.back_btn)
    private void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.refresh_btn)
    private void clickRefresh(View v) {
        // Refresh repeats the request for the current mType but leaves the update-time labels as
        // they are.
        initParams();
    }

    /**
     * Selects the today tab: its background turns white and its text blue, the other two turn
     * gray, and then period "0" is requested.
     */
    @OnClick(R.id.today_linear)
    @SuppressLint("ResourceAsColor")
    private void clickToday(View v) {
        mType = "0";
        mTodayLinear.setBackgroundResource(R.drawable.background_bottom_white_bg);
        mTodayImage.setImageResource(R.drawable.switch_card_day_select);
        mTodayText.setTextColor(getResources().getColor(R.color.text_blue));
        mToWeekLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mToWeekImage.setImageResource(R.drawable.switch_card_work_week);
        mToWeekText.setTextColor(getResources().getColor(R.color.gray_dark));
        mTomonthLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mTomonthImage.setImageResource(R.drawable.switch_card_work_month);
        mTomonthText.setTextColor(getResources().getColor(R.color.gray_dark));

        initParams();
        // Redraws the list right away with its current rows; the new rows arrive later through the
        // listener.
        mGatherTableAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as clickToday, for the month tab and period "2".
     */
    @OnClick(R.id.tomonth_linear)
    @SuppressLint("ResourceAsColor")
    private void clickTomonth(View v) {
        mType = "2";
        mTodayLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mTodayImage.setImageResource(R.drawable.switch_card_work_day);
        mTodayText.setTextColor(getResources().getColor(R.color.gray_dark));
        mToWeekLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mToWeekImage.setImageResource(R.drawable.switch_card_work_week);
        mToWeekText.setTextColor(getResources().getColor(R.color.gray_dark));
        mTomonthLinear.setBackgroundResource(R.drawable.background_bottom_white_bg);
        mTomonthImage.setImageResource(R.drawable.switch_card_month_select);
        mTomonthText.setTextColor(getResources().getColor(R.color.text_blue));

        initParams();
        mGatherTableAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as clickToday, for the week tab and period "1".
     */
    @OnClick(R.id.to_week_linear)
    @SuppressLint("ResourceAsColor")
    private void clickToweek(View v) {
        mType = "1";
        mTodayLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mTodayImage.setImageResource(R.drawable.switch_card_work_day);
        mTodayText.setTextColor(getResources().getColor(R.color.gray_dark));
        mToWeekLinear.setBackgroundResource(R.drawable.background_bottom_white_bg);
        mToWeekImage.setImageResource(R.drawable.switch_card_week_select);
        mToWeekText.setTextColor(getResources().getColor(R.color.text_blue));
        mTomonthLinear.setBackgroundResource(R.drawable.background_bottom_gray_bg);
        mTomonthImage.setImageResource(R.drawable.switch_card_work_month);
        mTomonthText.setTextColor(getResources().getColor(R.color.gray_dark));

        initParams();
        mGatherTableAdapter.notifyDataSetChanged();
    }

    /**
     * The "MM-dd HH:mm" pattern always yields eleven characters: indexes 0 to 4 hold month and
     * day, index 5 the space, and 6 to 10 hour and minute, so the two substrings split date and
     * time onto separate labels.
     */
    private void setUpdatatime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String yearDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        mUpdatetimeYear.setText(yearDate.substring(0, 5));
        mUpdatetimeHour.setText(yearDate.substring(6, 11));

    }

    /**
     * Public entry point that re-sends the request and also stamps the current time on the labels.
     */
    public void getParameter() {
        initParams();
        setUpdatatime();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setAbContentView(R.layout.department_every_body);
        mContext = this;
        // Injection must run before setUpdatatime and the tab handlers, because all of them use
        // the injected views.
        ViewUtils.inject(this);
        setUpdatatime();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        // The application, params, lists and adapter are all set up before the tab click below,
        // because that click calls initParams and notifies the adapter.
        mAbRequestParams = new AbRequestParams();
        mEmployeeGatherList = new ArrayList<EmployeeGather>();
        mTempEmployeeGatherList = new ArrayList<EmployeeGather>();
        mGatherTableAdapter = new DepartEveryBodyAdapter(mContext, R.layout.department_list_item,
                mEmployeeGatherList);
        mListView.setAdapter(mGatherTableAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            department = (EmployeeGather) intent.getSerializableExtra("department");
            Log.d("department", department.toString() + " ");
            // getStringExtra returns null when the extra is missing; then, as with any value other
            // than "0", "1" or "2", no tab is styled and no request is sent until refresh is
            // tapped.
            mType = intent.getStringExtra("mType");

            if ("0".equals(mType)) {
                clickToday(mListView);
            }else if ("1".equals(mType)) {
                clickToweek(mListView);
            }else if ("2".equals(mType)) {
                clickTomonth(mListView);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
        // TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

}
