/*
 * Lets the user choose between two purposes and returns the chosen row's text to the caller. A
 * click on either row puts that row's TextView text into the "purpose" extra, sets RESULT_OK and
 * finishes. Leaving by back sets no result, so the caller gets RESULT_CANCELED with no purpose.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class PurposeActivity extends Activity implements View.OnClickListener {
	private  LinearLayout workLayout;
	private  LinearLayout commercialLayout;
	private  TextView workText;
	private  TextView commercialText;

	private final void bindViews() {
		workLayout = (LinearLayout) findViewById(R.id.ll_work_id);
		commercialLayout = (LinearLayout) findViewById(R.id.ll_commercial_id);
		workText = (TextView) findViewById(R.id.tv_work_id);
		commercialText = (TextView) findViewById(R.id.tv_commercial_id);
		workLayout.setOnClickListener(this);
		commercialLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_work_id:
			Intent intent = new Intent();
			// The caller receives the label text exactly as shown in the layout, so editing that
			// text changes the returned value.
			intent.putExtra("purpose",workText.getText());
			setResult(RESULT_OK,intent);
			finish();
			break;
		case R.id.ll_commercial_id:
			intent = new Intent();
			intent.putExtra("purpose",commercialText.getText());
			setResult(RESULT_OK,intent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_purpose);
		bindViews();	
	}	
	@Override
	protected void onPause() {
		super.onPause();
		// This page name must match the one in onResume so the analytics start and end pair up.
		MobclickAgent.onPageEnd("PurposeActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PurposeActivity"); 
		MobclickAgent.onResume(this);
	}

}
