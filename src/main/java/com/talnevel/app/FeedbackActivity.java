/*
 * Collects feedback text and submits it for the signed-in user. The submit button runs
 * submitFeedback, which checks for a stored user id and non-blank input before starting
 * FeedbackTask with that id; otherwise it shows a toast explaining why. Page start and end, and
 * resume and pause, are reported to Umeng analytics.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private Button submitButton;
	EditText feedbackInput;
	private SharedPreferences userPrefs;
	CustomProgressDialog progressDialog;
	private void initViews(){
		submitButton = (Button)findViewById(R.id.feedback_submit_button);
		submitButton.setOnClickListener(this);
		feedbackInput = (EditText)findViewById(R.id.feedback_input);
	}
	
	private void submitFeedback(){
		// An id of -1 (absent) means the user is not signed in. The id is read from
		// AppCommonUtils' shared preferences, not from the "userInfo" file.
		if(userPrefs.getInt("share_p_id", -1) != -1){
			// Input that is empty after trimming is rejected, so whitespace-only text counts as
			// blank. Only the id is passed to the task; the text stays in the package-private
			// feedbackInput, which the task can reach through the activity.
			if(feedbackInput.getText() != null && ! feedbackInput.getText().toString().trim().equals("") && feedbackInput.getText().toString() != null){
				new FeedbackTask(this).execute(userPrefs.getInt("share_p_id", -1)+"");
			}else{
				Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}else{
			progressDialog.dismiss();
			Toast.makeText(this, "请登录后再进行反馈", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.feedback_submit_button:
			submitFeedback();
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new CustomProgressDialog(this);
		setContentView(R.layout.feedback);
		userPrefs  = AppCommonUtils.getSharePrefrece(this);
		// The back button is wired here rather than in initViews; both buttons are handled by
		// onClick.
		backButton =  (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd comes before onPause, mirroring onPageStart before onResume, so each
		// page-tracking call is paired.
		MobclickAgent.onPageEnd("FeedbackScreen");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() { 
		super.onResume();
		MobclickAgent.onPageStart("FeedbackScreen");
		MobclickAgent.onResume(this);
	}
}
