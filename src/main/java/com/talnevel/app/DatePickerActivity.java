/*
 * Lets the user pick a date and returns it under the extra "time" with RESULT_OK on confirm;
 * cancel finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnevel.app.view.ExpandDatePicker;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择起租时间, 确定后以 "time" 返回(RESULT_OK)
 */
public class DatePickerActivity extends Activity implements View.OnClickListener {

	private ExpandDatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_picker_expand);
		datePicker = (ExpandDatePicker) findViewById(R.id.datePicker);
		findViewById(R.id.confirmText).setOnClickListener(this);
		findViewById(R.id.cancelText).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmText:
			Intent intent = new Intent();
			// The value from getDate is put as is, so its type decides which getter the caller
			// must use to read "time".
			intent.putExtra("time", datePicker.getDate());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.cancelText:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DatePickerActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DatePickerActivity");
		MobclickAgent.onResume(this);
	}
}
