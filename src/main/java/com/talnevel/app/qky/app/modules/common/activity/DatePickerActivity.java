/*
 * Date-only counterpart of the date-and-time picker: it lets the user pick a day and returns it as
 * a string in the "time" result extra. onCreate presets the picker from an optional "defaulttime"
 * extra in yyyy-MM-dd form. Submit builds the string with a fixed 00:00:00 time and finishes with
 * RESULT_OK; cancel finishes without setting a result.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.view.ExpandDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerActivity extends BaseActivity {

	private TextView submitView;
	private TextView cancelView;
	private String mDefaultTime;

	ExpandDatePicker datePicker;
	Calendar mCalendar;

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_one_pickerdata);
		
		Intent intent = getIntent();
		if(intent != null){
			mDefaultTime = intent.getStringExtra("defaulttime");
		}
		
		mCalendar = Calendar.getInstance();

		datePicker = (ExpandDatePicker) findViewById(R.id.datepicker);

		submitView = (TextView) findViewById(R.id.submit);
		cancelView = (TextView) findViewById(R.id.cancel);

		if(!TextUtils.isEmpty(mDefaultTime)){
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				
				Calendar calendar = Calendar.getInstance();
				
				calendar.setTime(simpleDateFormat.parse(mDefaultTime));
				
				datePicker.setCalendar(calendar);
				
			} catch (Exception e) {
				// A default that does not begin with a yyyy-MM-dd date is only logged, and the
				// picker stays on its initial date.
				AbLogUtil.d("DateAndTimePickerActivity", "parse error");
			}
		}
		
		submitView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCalendar.set(Calendar.YEAR, datePicker.getYear());
				mCalendar.set(Calendar.MONTH, datePicker.getMonth());
				mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());

				// The picker month also feeds Calendar.MONTH directly, so +1 turns index 0 into 1.
				// The time part is always midnight, and the string passes through
				// AbStrUtil.dateTimeFormat before it is returned.
				String formatStr = datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDay() + " " + "00:00:00";
				String str = AbStrUtil.dateTimeFormat(formatStr);
				Intent intent = new Intent();
				intent.putExtra("time", str);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
