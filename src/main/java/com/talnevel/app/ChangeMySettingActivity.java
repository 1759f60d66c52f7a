/*
 * Lets the user edit one text value kept in the "userInfo" preferences, with changeType choosing
 * the value. onCreate opens the preferences and a single shared editor, reads the extra, and then
 * calls initViews, which fills the title and the field from the matching key. Tapping save calls
 * saveValue. Types 0, 1, 2 and 5 commit the trimmed text under their key and close the screen.
 * Types 3 and 4 write nothing here and instead pass the text and the stored "corpId" to
 * UpdateCorpTask. Umeng page timing is started in onResume and ended in onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * Edits one field of the "userInfo" preferences, chosen by the "changetype" extra: 0 name, 1
 * signature, 2 age, 3 company short name, 4 company room number, 5 work time.
 */
public class ChangeMySettingActivity extends Activity implements OnClickListener {

	private ImageView backButton;
	private SharedPreferences userPrefs;
	/**
	 * Created once in onCreate from userPrefs and reused for every commit in saveValue.
	 */
	Editor prefsEditor;
	private TextView titleView;
	/**
	 * Read from the "changetype" extra in onCreate; when the extra is missing it is 0, so the
	 * screen edits the name.
	 */
	public int changeType;
	EditText contentEdit;
    ImageView clearButton;
	private TextView saveView;
	
	private void initViews(){
		titleView=(TextView) findViewById(R.id.setting_title);
		saveView=(TextView)findViewById(R.id.setting_save);
		saveView.setOnClickListener(this);
		
		clearButton=(ImageView) findViewById(R.id.main_edit_clear);
		clearButton.setOnClickListener(this);
		
		contentEdit=(EditText) findViewById(R.id.settings_edit);
		switch (changeType) {
		case 0:
			titleView.setText("姓名");
			contentEdit.setText(userPrefs.getString("user_name", ""));
			break;

		case 1:
			titleView.setText("个性签名");
			contentEdit.setText(userPrefs.getString("user_sign", ""));
			break;
		case 2:
			titleView.setText("年龄");
			contentEdit.setText(userPrefs.getString("user_age", ""));
			break;
		case 3:
			titleView.setText("公司简称");
			contentEdit.setText(userPrefs.getString("corpShortName", ""));
			break;
			
		case 4:
			titleView.setText("公司房号");
			contentEdit.setText(userPrefs.getString("corpNumber", ""));
			break;
		case 5:
			titleView.setText("从业时间");
			contentEdit.setText(userPrefs.getString("user_work", ""));
			break;

		default:
			break;
		}
		// Puts the cursor after the prefilled text, so typing continues at the end.
		contentEdit.setSelection(contentEdit.getText().toString().length());
		// The clear icon is shown only when there is prefilled text; tapping it empties the field
		// and hides the icon again.
		if (contentEdit.getText().toString().length()>0) {
			clearButton.setVisibility(View.VISIBLE);
		}
		contentEdit.addTextChangedListener(new SettingTextWatcher(this));
	}
	
	private void saveValue(){
		switch (changeType) {
		case 0: //名称
			prefsEditor.putString("user_name", contentEdit.getText().toString().trim()+"");
			prefsEditor.commit();
			this.finish();
			break;

		case 1://个性签名
			// The signature is rejected when the trimmed text is longer than 20 characters: with
			// 21 characters a toast appears, nothing is stored and the screen stays open. Blank
			// input passes this check and is saved as an empty string.
			if (contentEdit.getText()!=null&&!contentEdit.getText().toString().trim().equals("")&&contentEdit.getText().toString().trim().length()>20) {
				Toast.makeText(ChangeMySettingActivity.this, "签名长度不能超过20字", Toast.LENGTH_SHORT).show();
			    return;
			}
			prefsEditor.putString("user_sign", contentEdit.getText().toString().trim()+"");
			prefsEditor.commit();
			this.finish();
			break;
		case 2://年龄
			prefsEditor.putString("user_age", contentEdit.getText().toString().trim()+"");
			prefsEditor.commit();
			finish();
			break;
		// Cases 3 and 4 fall through to one shared call. This branch does not finish the activity
		// or write preferences itself.
		case 3:
			//更改公司简称
		case 4:
			//更改公司房号
			new UpdateCorpTask(this).execute(contentEdit.getText().toString().trim(),userPrefs.getString("corpId", ""));
			break;
		case 5://从业时间
			prefsEditor.putString("user_work", contentEdit.getText().toString().trim()+"");
			prefsEditor.commit();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back icon closes the screen without saving.
		case R.id.title_back_add:
			this.finish();
			break;
		case R.id.main_edit_clear:
			contentEdit.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.setting_save:
			saveValue();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		userPrefs=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor=userPrefs.edit();
		backButton=(ImageView) findViewById(R.id.title_back_add);
		backButton.setOnClickListener(this);
		// The extra must be read before initViews, because initViews uses changeType to choose the
		// title and the key.
		changeType=getIntent().getIntExtra("changetype", 0);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChangeMySettingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChangeMySettingActivity");
		MobclickAgent.onResume(this);
	}	
}
