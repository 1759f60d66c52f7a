/*
 * Edits one block of text and hands it back to the caller. The "inType" extra picks the title (1
 * or 2), and the "content" extra pre-fills the box. Submitting returns the text under "content"
 * with RESULT_OK. Back finishes without setting a result, so the caller gets the default cancel
 * code.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class RepairsRemarkActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private TextView submitButton;
	private TextView titleView;
	private EditText contentEdit;
	TextView wordCountView;
	
	private String initialContent;
	/**
	 * Any value other than 1 or 2 keeps the title from the layout.
	 */
	private int inType = 1;
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.pgrepairs_cancel_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.pgrepairs_remark_title);
		if(inType == 1){
			titleView.setText("备注");
		}
		else if(inType == 2){
			titleView.setText("报修内容");
		}
		contentEdit = (EditText)findViewById(R.id.pgrepairs_remark_content);
		submitButton = (TextView)findViewById(R.id.pgrepairs_remark_submit);
		submitButton.setOnClickListener(this);
		wordCountView = (TextView)findViewById(R.id.pgrepairs_remark_wordcount);
		if(initialContent != null && !"".equals(initialContent)){
			contentEdit.setText(initialContent);
			// Puts the cursor after the existing text.
			contentEdit.setSelection(initialContent.length());
			// Shows the characters left out of 300; a 120-character note shows 180. This runs only
			// when the box is pre-filled.
			wordCountView.setText(String.valueOf(300-initialContent.length()));
		}
		// Added after the pre-fill, so setting the initial text does not trigger the watcher.
		contentEdit.addTextChangedListener(new RemarkTextWatcher(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pgrepairs_cancel_back:
			finish();
			break;
		case R.id.pgrepairs_remark_submit:
			//把数据返回
			Intent intent = new Intent();
			intent.putExtra("content", contentEdit.getText().toString());
			// The caller reads the text from the "content" extra, which is the same key used for
			// the pre-fill.
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pgrepairs_remark);
		Intent inIntent = this.getIntent();
		initialContent = inIntent.getStringExtra("content");
		inType = inIntent.getIntExtra("inType", 1);
		bindViews();
	}
}
