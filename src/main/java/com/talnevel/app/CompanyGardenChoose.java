/*
 * A search screen for gardens, opened by CompanyBundleGardenActivity for a result. The user types
 * a keyword. Submit shows the progress dialog and runs SearchGardenTask with that keyword. Results
 * are shown through a GardenAdapter on the list. The dialog is built in onCreate before any click
 * can use it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.view.CustomProgressDialog;

public class CompanyGardenChoose extends Activity implements OnClickListener {
	private ImageView backImage;
	private TextView titleText;

	private EditText searchEdit;
	private Button submitButton;
	private ListView resultList;

	/**
	 * Created once in initViews and attached to resultList for the whole life of the screen.
	 */
	GardenAdapter adapter;

	CustomProgressDialog progressDialog;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_id);
		titleText.setText("设置园区");
		backImage = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		searchEdit = (EditText) findViewById(R.id.edittext_search_edit_id);
		searchEdit.setHint("请输入关键字");
		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.main_home_listview);
		adapter = new GardenAdapter(CompanyGardenChoose.this);
		resultList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// The keyword is not trimmed. A keyword of only spaces passes this check and is
			// searched as typed.
			if (searchEdit.getText() != null && searchEdit.getText().toString() != null && !searchEdit.getText().toString().equals("")) {
				// The dialog is shown before the task starts. This relies on onCreate having
				// created progressDialog.
				progressDialog.show();
				new SearchGardenTask(CompanyGardenChoose.this)
						.execute(searchEdit.getText().toString());
			}else {
				Toast.makeText(CompanyGardenChoose.this, "请输入关键字再进行搜索", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchhouse);
		// Built before initViews so that the submit button can always show it.
		progressDialog = new CustomProgressDialog(
				CompanyGardenChoose.this);
		progressDialog.setDialogMessage("加载中...");
		initViews();
	}

}
