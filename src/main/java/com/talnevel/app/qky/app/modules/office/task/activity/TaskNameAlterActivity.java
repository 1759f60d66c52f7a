/*
 * Edits a task name and hands it back to the caller. The field is prefilled from the "taskname"
 * extra with the cursor at the end, and a Timer forces the soft keyboard open 300 ms after
 * creation. OK hides the keyboard, trims the text, rejects an empty name and returns "taskname"
 * with RESULT_OK. Back finishes without setting a result.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 任务名称修改
 */
public class TaskNameAlterActivity extends BaseActivity {

    private Context mContext;


    @ViewInject(R.id.task_detail_name_alter_et) //任务名称
    EditText mTaskNameAlterET;

    private String mTaskName;

    /**
     * Holds the delayed keyboard task so that onDestroy can cancel it.
     */
    private Timer mTimer;

    @OnClick(R.id.base_back_img) //返回
    private void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.task_detail_name_alter_ok) //确定
    private void clickOK(View view) {
        // Hides the keyboard before finishing, including when the empty-name toast stops the
        // finish.
        CommonUtils.hideSoftKeybord(TaskNameAlterActivity.this);
        mTaskName = mTaskNameAlterET.getText().toString().trim();
        if (TextUtils.isEmpty(mTaskName)) {
            AbToastUtil.showToast(mContext,R.string.task_detail_title_name_alter_null_tip);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("taskname", mTaskName);
        // The caller reads the trimmed name from the "taskname" extra.
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_name_alter_layout);
        mContext = this;
        ViewUtils.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mTaskName = intent.getStringExtra("taskname");
            mTaskNameAlterET.setText(mTaskName);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            mTaskNameAlterET.setSelection(mTaskNameAlterET.getText().length());
        }

        ///弹出软键盘
        mTimer = new Timer();
        // The task runs on the Timer's own background thread after a 300 ms delay, not on the UI
        // thread.
        mTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mTaskNameAlterET
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mTaskNameAlterET,
                        InputMethodManager.SHOW_FORCED);
                // Called in addition to showSoftInput; both use SHOW_FORCED.
                inputMethodManager.toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the keyboard task if the activity is destroyed within the 300 ms delay.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
