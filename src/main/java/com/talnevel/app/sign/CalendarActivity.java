/*
 * Shows a monthly sign-in calendar for the user whose id is stored in the login preferences. The
 * constructor fixes today's year, month and day, and onCreate wires the buttons, shows the stored
 * points and loads the current month. The previous and next arrows move a shared month offset from
 * today and turn it into a year and month. Each load, and the sign button, starts a background
 * task with the user id; every month string sent is "yyyy-MM" with a zero-padded month.
 */
package com.talnevel.app.sign;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarActivity extends Activity implements View.OnClickListener {

	CalendarAdapter gridAdapter = null;
	GridView gridView = null;
	TextView timeView = null;
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView backButton;
	/**
	 * Static, so the offsets are shared by every instance; onCreate resets them, as the
	 * current year, month and day are read afresh in each constructor.
	 */
	static int monthOffset = 0;
	static int yearOffset = 0;
	private SharedPreferences loginPrefs, userInfoPrefs;
	private String today = "";
	SharedPreferences.Editor prefsEditor;
	ImageView signButton;
	TextView pointsView;

	/**
	 * The pattern writes month and day without leading zeros, so splitting on "-" yields plain
	 * integers; the padding is added back when a month is requested.
	 */
	public CalendarActivity() {
		Date date = new Date();
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-M-d");
		today = mDateFormat.format(date);
		currentYear = Integer.parseInt(today.split("-")[0]);
		currentMonth = Integer.parseInt(today.split("-")[1]);
		currentDay = Integer.parseInt(today.split("-")[2]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page view started in onResume, so each visible period of the activity is
		// reported as one page.
		MobclickAgent.onPageEnd("CalendarActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CalendarActivity");
		MobclickAgent.onResume(this);
	}


	/**
	 * The user id falls back to 0 when the login preferences hold none.
	 */
	void loadMonth() {
		if (currentMonth < 10)
			new LoadCalendarTask(CalendarActivity.this).execute(
					loginPrefs.getInt("share_p_id", 0) + "",
					currentYear + "-" + "0" + currentMonth);
		else
			new LoadCalendarTask(CalendarActivity.this).execute(
					loginPrefs.getInt("share_p_id", 0) + "",
					currentYear + "-" + currentMonth);
	}

	/**
	 * Reads year and month from gridAdapter, so that adapter must be set before this is called.
	 */
	public void showCurrentMonth(TextView textView) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(gridAdapter.getYear()).append("-")
				.append(gridAdapter.getMonth()).append("\t");
		textView.setText(stringBuffer);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_imageview_id:
			finish();
			break;
		// 上一个月
		case R.id.left_img:
			// With m = monthOffset + currentMonth, a positive m gives year + m/12 and month m%12,
			// except that a multiple of 12 means December of the year before. For m <= 0, Java's
			// truncating division and signed remainder are offset by taking one more year off and
			// adding 12 to the month. Example: in January, offset -1 gives m = 0, so December of
			// the previous year; offset -13 gives m = -12, so December two years back.
			monthOffset--;
			int firstY = currentYear + yearOffset + (monthOffset + currentMonth)
					/ 12;
			int firstM = (monthOffset + currentMonth) % 12;
			if ((monthOffset + currentMonth) > 0) {
				if ((monthOffset + currentMonth) % 12 == 0) {
					firstY = currentYear + yearOffset
							+ (monthOffset + currentMonth) / 12 - 1;
					firstM = 12;
				}
			} else {
				firstY = currentYear + yearOffset
						+ (monthOffset + currentMonth) / 12 - 1;
				firstM = (monthOffset + currentMonth) % 12 + 12;
			}
			if (firstM < 10)
				new LoadCalendarTask(CalendarActivity.this).execute(
						loginPrefs.getInt("share_p_id", 0) + "",
						firstY + "-" + "0" + firstM);
			else
				new LoadCalendarTask(CalendarActivity.this).execute(
						loginPrefs.getInt("share_p_id", 0) + "",
						firstY + "-" + firstM);
			break;
		// 下一个月
		case R.id.right_img:
			// Same arithmetic as the previous-month branch: in November, offset +1 gives m = 12,
			// the same year's December, and +2 gives m = 13, next January.
			monthOffset++;
			int lastY = currentYear + yearOffset + (monthOffset + currentMonth)
					/ 12;
			int lastM = (monthOffset + currentMonth) % 12;
			if ((monthOffset + currentMonth) > 0) {
				if ((monthOffset + currentMonth) % 12 == 0) {
					lastY = currentYear + yearOffset
							+ (monthOffset + currentMonth) / 12 - 1;
					lastM = 12;
				}
			} else {
				lastY = currentYear + yearOffset
						+ (monthOffset + currentMonth) / 12 - 1;
				lastM = (monthOffset + currentMonth) % 12 + 12;
			}
			if (lastM < 10)
				new LoadCalendarTask(CalendarActivity.this).execute(
						loginPrefs.getInt("share_p_id", 0) + "",
						lastY + "-" + "0" + lastM);
			else
				new LoadCalendarTask(CalendarActivity.this).execute(
						loginPrefs.getInt("share_p_id", 0) + "",
						lastY + "-" + lastM);
			break;
		case R.id.sign_id: 
			new SignInTask(CalendarActivity.this).execute(loginPrefs.getInt("share_p_id", 0) + "");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);

		loginPrefs = PrefsHelper.getPrefs(CalendarActivity.this);
		userInfoPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		// One editor is kept for later writes to the userInfo preferences.
		prefsEditor = userInfoPrefs.edit();
		gridView = (GridView) findViewById(R.id.gridview);
		timeView = (TextView) findViewById(R.id.time_tv);
		leftImage = (ImageView) findViewById(R.id.left_img);
		rightImage = (ImageView) findViewById(R.id.right_img);
		backButton = (ImageView) findViewById(R.id.activity_back_imageview_id);
		signButton = (ImageView) findViewById(R.id.sign_id);
		pointsView = (TextView) findViewById(R.id.num_id);
		pointsView.setText(userInfoPrefs.getInt("user_jifen", 0) + "");
		
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		signButton.setOnClickListener(this);

		monthOffset = 0;
		yearOffset = 0;
		// Runs before any click, so the first month shown is today's.
		loadMonth();
	}
}
