/*
 * Lets the user pick a date and a time of day and returns the choice to the caller as a string.
 * onCreate reads the optional "defaulttime" extra (parsed as yyyy-MM-dd HH:mm:ss) and the
 * "iscurmin" extra, presets both pickers, and wires the buttons. Submit builds the string from
 * both pickers and finishes with RESULT_OK and a "time" extra; cancel finishes without setting a
 * result.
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
import com.talnevel.app.qky.core.widget.datapick.DatePicker;
import com.talnevel.app.qky.core.widget.datapick.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateAndTimePickerActivity extends BaseActivity {

	private TextView submitView;
	private TextView cancelView;
	private String mDefaultTime;
	
	/**
	 * Stays false when the extra is absent; while false, onCreate sets the minute to 0 before the
	 * time picker is shown, and when true the minute is not touched here.
	 */
	private boolean isCurrentMin = false; 

	DatePicker datePicker;
	TimePicker timePicker;
	Calendar mCalendar;

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_data_picker);
		
		Intent intent = getIntent();
		if(intent != null){
			mDefaultTime = intent.getStringExtra("defaulttime");
			
			isCurrentMin = intent.getBooleanExtra("iscurmin", false);
		}
		
		mCalendar = Calendar.getInstance();

		datePicker = (DatePicker) findViewById(R.id.datepicker);
		timePicker = (TimePicker) findViewById(R.id.timepicker);
		
		// Runs before the default time is parsed, so a valid defaulttime later overrides this
		// zeroed minute; if parsing fails, the zeroed minute stays.
		if(!isCurrentMin){
			//把分钟置0
			mCalendar.set(Calendar.MINUTE, 0);
			timePicker.setCalendar(mCalendar);
		}

		submitView = (TextView) findViewById(R.id.submit);
		cancelView = (TextView) findViewById(R.id.cancel);

		
		if(!TextUtils.isEmpty(mDefaultTime)){
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				Calendar calendar = Calendar.getInstance();
				
				calendar.setTime(simpleDateFormat.parse(mDefaultTime));
				
				datePicker.setCalendar(calendar);
				timePicker.setCalendar(calendar);
				
			} catch (Exception e) {
				// A parse failure is only logged, and the pickers keep what they were already
				// showing.
				AbLogUtil.d("DateAndTimePickerActivity", "parse error");
			}
		}
		
		submitView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mCalendar.set(Calendar.YEAR, datePicker.getYear());
				mCalendar.set(Calendar.MONTH, datePicker.getMonth());
				mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());

				mCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
				mCalendar.set(Calendar.MINUTE, timePicker.getMinute());

				// The picker month feeds Calendar.MONTH directly, so it is zero-based and needs +1
				// here: month index 0 is written as 1. Seconds are always "00", and the result
				// passes through AbStrUtil.dateTimeFormat before it is returned.
				String formatStr = datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDay() + " " + timePicker.getTime()
						+ ":" + "00";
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
