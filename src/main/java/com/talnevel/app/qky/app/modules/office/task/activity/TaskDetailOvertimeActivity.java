/*
 * Lets the user push a task's end time later and give a reason, then submits the change. onCreate
 * reads the task keys and the current end time from the launching intent. Tapping the time opens
 * DateAndTimePickerActivity, and its result is stored and shown in a readable form. The OK button
 * checks the reason, the picked date and the ordering against the old end time before
 * recomposeTaskOvertime sends the request. RecomposeTaskHttpResponseListener then finishes this
 * activity with the result.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 任务拖期
 */
public class TaskDetailOvertimeActivity extends BaseActivity {


    /**
     * Package-visible so RecomposeTaskHttpResponseListener can show toasts and dialogs against
     * this activity.
     */
    TaskDetailOvertimeActivity mActivity;
    private Context mContext;
    private QKYApplication mApplication;

    @ViewInject(R.id.task_detail_overtime_time_et)
    private EditText mOvertimeReasonEt; //拖期原因
    @ViewInject(R.id.task_detail_overtime_time_tv)
    TextView mOvertimeTextView;     //选择时间

    /**
     * Filled by clickOK just before the request, and read again by the listener when it builds the
     * result intent.
     */
    String mOvertimeReason;

    /**
     * Full picker value; it is both sent as "endtime" and compared with mEndtime.
     */
    private String mOvertime;  //时间
    private String mEndtime; //结束时间
    /**
     * Date part of mOvertime; it stays empty until a time is picked, so clickOK uses it to tell
     * whether a time was chosen.
     */
    private String mTime;  //时间
    private final static int MODIFY_OVERTIME_TIME = 1;

    private String mSysID = "";
    private String mIds = "";
    private String mListid = "";

    @OnClick(R.id.base_back_img) //返回
    private void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.task_detail_overtime_ok_tv) //确定
    private void clickOK(View view) {
        mOvertimeReason = mOvertimeReasonEt.getText().toString().trim();
        if (TextUtils.isEmpty(mOvertimeReason)) {
            Toast.makeText(mContext, R.string.office_task_detail_title_previewActivity_null_reason, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mTime)) {
            Toast.makeText(mContext, R.string.office_task_detail_title_previewActivity_null_return, Toast.LENGTH_SHORT).show();
            return;
        }
        //如果设置的时间小于任务最初的结束时间,提示不能设置
        if (DateUtils.getOffectMillis(mEndtime,mOvertime) <= 0 ){
            AbToastUtil.showToast(mContext,R.string.task_detail_title_preview_date_error);
            return;
        }

        // Reached only when the reason is non-empty, a time was picked, and the offset check
        // passed.
        recomposeTaskOvertime();
    }

    @OnClick(R.id.task_detail_overtime_time_tv) //选择时间
    private void selectTime(View view) {
        //时间选择器
         startActivityForResult(new Intent(mContext, DateAndTimePickerActivity.class), MODIFY_OVERTIME_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (MODIFY_OVERTIME_TIME): {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mOvertime = data.getStringExtra("time");
                    // The substrings here and below assume a picker string of at least 16
                    // characters laid out as yyyy-MM-dd HH:mm; a shorter value throws
                    // StringIndexOutOfBoundsException.
                    mTime = mOvertime.substring(0,10);
                        Log.d("time",mOvertime);
                        String month = mOvertime.substring(5, 7);
                        String day = mOvertime.substring(8, 10);
                        String yearmonth = mOvertime.substring(0, 4);
                        String min = mOvertime.substring(11, 16);
                        // Displays the date, then the weekday computed from mTime, then HH:mm.
                        mOvertimeTextView.setText(yearmonth + "-" + month + "-"
                                + day + " " + DateUtils.getWeek(mTime) + " " + min);

                }
                break;
            }
        }
    }

    /**
     * 提交拖期修改
     */
    private void recomposeTaskOvertime() {
        // mAbRequestParams comes from BaseActivity; "type" and "comefrom" are fixed values, and
        // the others come from the intent and user input.
        mAbRequestParams.put("type", "5");
        mAbRequestParams.put("ids",mIds);
        mAbRequestParams.put("listid", mListid);
        mAbRequestParams.put("desc", mOvertimeReason);
        mAbRequestParams.put("endtime", mOvertime);
        mAbRequestParams.put("dutyid", mSysID);
        mAbRequestParams.put("comefrom", "1");
        AbLogUtil.i(mActivity, "参数=" + mAbRequestParams.getParamString());
        // The reply arrives later through the listener, which closes this screen only when the
        // code is "1".
        mApplication.mQkyHttpConfig.qkyRecomposeTaskOvertime(mAbRequestParams,new RecomposeTaskHttpResponseListener(this,mContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail_overtime_layout);
        ViewUtils.inject(this);

        mActivity = this;
        mContext = this;
        mApplication = (QKYApplication) mActivity.getApplication();

        Intent intent = getIntent();
        if (intent != null) {
            mSysID = intent.getStringExtra("sysid");
            mIds = intent.getStringExtra("ids");
            mListid = intent.getStringExtra("listid");
            // May be null if the extra is absent; it is later passed to DateUtils.getOffectMillis
            // in clickOK.
            mEndtime = intent.getStringExtra("endtime");
            Log.d("mEndtime", mEndtime + " ");
        }

    }
}
