/*
 * Reports a post under one of five categories. Each row sets reportType to its category label and
 * shows only its own check mark, so one choice is active at a time. Submit needs a chosen
 * category: without one it shows a toast and turns the button back on. Otherwise it runs
 * ReportDynamicTask with the category label, the reported item's id and the reporter's user id,
 * all as strings.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;

/**
 * 举报动态
 *
 */
public class ReportDynamicActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private LinearLayout adLayout;
	private LinearLayout dynamicLayout;
	private LinearLayout violenceLayout;
	private LinearLayout pornLayout;
	private LinearLayout otherLayout;
	
	private ImageView adCheck;
	private ImageView dynamicCheck;
	private ImageView violenceCheck;
	private ImageView pornCheck;
	private ImageView otherCheck;
	
	Button submitButton;
	
	/**
	 * Null until a row is tapped. The Chinese label itself is what gets sent.
	 */
	private String reportType;
	/**
	 * Comes from the "id" extra, and is 0 when it is missing.
	 */
	private int reportedId; 
	private SharedPreferences sharePrefs;
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.report_dynamic_back);
		backButton.setOnClickListener(this);
		adLayout = (LinearLayout)findViewById(R.id.report_ad_dynamic_layout);
		adLayout.setOnClickListener(this);
		adCheck = (ImageView)findViewById(R.id.report_ad_dynamic_check);
		// This row uses the report_other_dynamic ids but sets the second label, not the "其他" one.
		// "其他" belongs to the report_other_social row.
		dynamicLayout = (LinearLayout)findViewById(R.id.report_other_dynamic_layout);
		dynamicLayout.setOnClickListener(this);
		dynamicCheck = (ImageView)findViewById(R.id.report_other_dynamic_check);
		violenceLayout = (LinearLayout)findViewById(R.id.report_violence_dynamic_layout);
		violenceLayout.setOnClickListener(this);
		violenceCheck = (ImageView)findViewById(R.id.report_violence_dynamic_check);
		pornLayout = (LinearLayout)findViewById(R.id.report_porn_dynamic_layout);
		pornLayout.setOnClickListener(this);
		pornCheck = (ImageView)findViewById(R.id.report_porn_dynamic_check);
		otherLayout = (LinearLayout)findViewById(R.id.report_other_social_layout);
		otherLayout.setOnClickListener(this);
		otherCheck = (ImageView)findViewById(R.id.report_other_social_check);
		submitButton = (Button)findViewById(R.id.report_dynamic_submit);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.report_dynamic_back:
			finish();
			break;
		// Each case sets the label and makes its own check mark the only visible one. A new
		// category needs a line in every case.
		case R.id.report_ad_dynamic_layout:
			reportType = "广告";
			adCheck.setVisibility(View.VISIBLE);
			dynamicCheck.setVisibility(View.GONE);
			violenceCheck.setVisibility(View.GONE);
			pornCheck.setVisibility(View.GONE);
			otherCheck.setVisibility(View.GONE);
			break;
		case R.id.report_other_dynamic_layout:
			reportType = "反动";
			adCheck.setVisibility(View.GONE);
			dynamicCheck.setVisibility(View.VISIBLE);
			violenceCheck.setVisibility(View.GONE);
			pornCheck.setVisibility(View.GONE);
			otherCheck.setVisibility(View.GONE);
			break;
		case R.id.report_violence_dynamic_layout:
			reportType = "暴力";
			adCheck.setVisibility(View.GONE);
			dynamicCheck.setVisibility(View.GONE);
			violenceCheck.setVisibility(View.VISIBLE);
			pornCheck.setVisibility(View.GONE);
			otherCheck.setVisibility(View.GONE);
			break;
		case R.id.report_porn_dynamic_layout:
			reportType = "色情";
			adCheck.setVisibility(View.GONE);
			dynamicCheck.setVisibility(View.GONE);
			violenceCheck.setVisibility(View.GONE);
			pornCheck.setVisibility(View.VISIBLE);
			otherCheck.setVisibility(View.GONE);
			break;
		case R.id.report_other_social_layout:
			reportType = "其他";
			adCheck.setVisibility(View.GONE);
			dynamicCheck.setVisibility(View.GONE);
			violenceCheck.setVisibility(View.GONE);
			pornCheck.setVisibility(View.GONE);
			otherCheck.setVisibility(View.VISIBLE);
			break;
			
		case R.id.report_dynamic_submit:
			// Turned off first so repeated taps can't send duplicate reports. It is turned back on
			// only when no category was chosen.
			submitButton.setClickable(false);
			if(reportType == null){
				submitButton.setClickable(true);
				Toast.makeText(this, "举报类型不能为空", Toast.LENGTH_SHORT).show();
			}
			else{
				ReportDynamicTask task = new ReportDynamicTask(this);
				// The reporter id is -1 when "share_p_id" is missing.
				task.execute(new String[]{reportType, ""+reportedId, ""+sharePrefs.getInt("share_p_id", -1)});
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dynamic);
		sharePrefs = AppCommonUtils.getSharePrefrece(this);
		Intent intent = this.getIntent();
		reportedId = intent.getIntExtra("id", 0);
		bindViews();
	}

}
