/*
 * Lets the user edit a task description and returns the trimmed text to the caller with RESULT_OK
 * under the extra "taskdesc". The field is pre-filled from the same extra in the launching intent.
 */
package com.talnevel.app.qky.app.modules.office.task.activity;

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

public class TaskDescAlterActivity extends BaseActivity {

	private Context mContext;
	@ViewInject(R.id.task_edittext)
	EditText mTaskDescAlterET;
	private String mTaskDesc;

	/**
	 * Finishes without setting a result, so the caller receives RESULT_CANCELED.
	 */
	@OnClick(R.id.top_back)
	private void clickBack(View view) {
		this.finish();
	}

	@OnClick(R.id.top_ok)
	private void clickOK(View view) {
		CommonUtils.hideSoftKeybord(this);

		// The text is trimmed before the check, so input of only spaces shows the warning toast
		// and the screen stays open.
		mTaskDesc = mTaskDescAlterET.getText().toString().trim();
		if (TextUtils.isEmpty(mTaskDesc)) {
			AbToastUtil.showToast(mContext, R.string.warn_task_desc);
		} else {
			Intent intent = new Intent();
			intent.putExtra("taskdesc", mTaskDesc);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_desc_alter);
		mContext = this;
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (intent != null) {
			mTaskDesc = intent.getStringExtra("taskdesc");
			mTaskDescAlterET.setText(mTaskDesc);
			// Puts the cursor after the pre-filled text.
			mTaskDescAlterET.setSelection(mTaskDescAlterET.getText().length());
		}
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		// Runs once after 300 ms on the timer's own thread, then cancels the timer so that thread
		// can end.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mTaskDescAlterET
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mTaskDescAlterET,
						InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				timer.cancel();
			}
		}, 300L);
	}
}
