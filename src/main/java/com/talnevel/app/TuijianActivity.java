/*
 * Collects a recommendation of either a developer or an agency and sends it through
 * TuijianSubmitTask. The two tabs set the type field, restyle themselves and relabel the form, and
 * the agency tab also hides the building row. Submit checks the fields in order and stops at the
 * first empty one with a toast. It then disables the submit button and passes six strings to the
 * task: name, building, contact, phone, the user id from share_p_id (-1 when absent) and type. The
 * more button opens TuijianListActivity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * ======TuijianActivity======
 *  @功能 : 推荐界面
 */
public class TuijianActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	
	private LinearLayout developerTab;
	
	private LinearLayout agentTab;
	
	private TextView developerTabText;
	
	private TextView agentTabText;
	
	private TextView nameLabel;
	
	private TextView buildingLabel;
	
	private TextView contactLabel;
	
	private TextView phoneLabel;
	
	private EditText nameEdit;
	
	private EditText buildingEdit;
	
	private EditText contactEdit;
	
	private EditText phoneEdit;
	
	/**
	 * Package-visible. Submit disables it before starting the task, and nothing in this class
	 * enables it again.
	 */
	Button submitButton;
	
	private Button moreButton;
	
	private SharedPreferences userPrefs;
	
	/**
	 * Binds the form views and the button listeners. The two tab text views are bound in onCreate
	 * instead, so both are set before any tab click can reach the tab handlers.
	 */
	private void initViews() {
		
		moreButton = (Button) findViewById(R.id.activity_more_id);
		moreButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.activity_tuijian_back_id);
		submitButton = (Button) findViewById(R.id.activity_tuijian_ok_id);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		developerTab = (LinearLayout) findViewById(R.id.activity_tuijian_kaifa_id);
		agentTab = (LinearLayout) findViewById(R.id.activity_tuijian_daili_id);
		developerTab.setOnClickListener(this);
		agentTab.setOnClickListener(this);
		nameLabel = (TextView) findViewById(R.id.activity_tuijian_name_text_id);
		buildingLabel = (TextView) findViewById(R.id.activity_tuijian_lou_text_id);
		contactLabel = (TextView) findViewById(R.id.activity_tuijian_username_text_id);
		phoneLabel = (TextView) findViewById(R.id.activity_tuijian_phone_text_id);
		nameEdit = (EditText) findViewById(R.id.activity_tuijian_name_edit_id);
		buildingEdit = (EditText) findViewById(R.id.activity_tuijian_lou_edit_id);
		contactEdit = (EditText) findViewById(R.id.activity_tuijian_username_edit_id);
		phoneEdit = (EditText) findViewById(R.id.activity_tuijian_mobile_edit_id);
		
	}
	
	// 0-开发商 1-代理商
	private String type = "0";
	
	public void onClick(View v) {
		
		Intent intent = null;
		
		switch(v.getId()) {
		
			case R.id.activity_more_id: {
				
				intent = new Intent(this, TuijianListActivity.class);
				startActivity(intent);
				break;
				
			}
			case R.id.activity_tuijian_back_id: {
				
				finish();
				break;
				
			}
			// Sets all three labels, including the building label, and shows the building row
			// again, so the developer form looks the same after any number of tab switches.
			case R.id.activity_tuijian_kaifa_id: {
				
				type = "0";
				developerTab.setBackgroundResource(R.drawable.buttonleft_press);
				agentTab.setBackgroundResource(R.drawable.buttonright);
				developerTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				agentTabText.setTextColor(Color.WHITE);
				buildingLabel.setVisibility(View.VISIBLE);
				buildingEdit.setVisibility(View.VISIBLE);
				nameLabel.setText("开发商名称:");
				buildingLabel.setText("负责楼盘:");
				contactLabel.setText("负责人:");
				break;
				
			}
			// Hides the building row without clearing it. Text typed there is still sent on
			// submit, but its empty check is skipped for type "1".
			case R.id.activity_tuijian_daili_id: {
				
				type = "1";
				developerTab.setBackgroundResource(R.drawable.buttonleft);
				agentTab.setBackgroundResource(R.drawable.buttonright_press);
				developerTabText.setTextColor(Color.WHITE);
				agentTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				buildingLabel.setVisibility(View.GONE);
				buildingEdit.setVisibility(View.GONE);
				nameLabel.setText("代理行名称:");
				contactLabel.setText("联系人:");
				break;
				
			}
			// Checks run in the order name, building (developer only), contact, phone. The first
			// empty field shows its toast and returns before the button is disabled. Text is not
			// trimmed, so a field holding only spaces counts as filled.
			case R.id.activity_tuijian_ok_id: {
				
				// 检查 nameEdit 是否空
				if(nameEdit.getText().toString() == null
						|| "".equals(nameEdit.getText().toString())) {
					Toast.makeText(this, "开发商名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(type.equals("0")) {
					
					// 检查 buildingEdit 是否为空
					if(buildingEdit.getText().toString() == null
							|| "".equals(buildingEdit.getText().toString())) {
						Toast.makeText(this, "请至少输入一个负责楼盘", Toast.LENGTH_SHORT).show();
						return;
					}
					
				}
				
				// 检查 contactEdit 是否为空
				if(contactEdit.getText().toString() == null
						|| "".equals(contactEdit.getText().toString())) {
					Toast.makeText(this, "负责人姓名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// 检查 phoneEdit 是否为空
				if(phoneEdit.getText().toString() == null
						|| "".equals(phoneEdit.getText().toString())) {
					Toast.makeText(this, "负责人电话不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Disabled before the task starts, so a second tap cannot send the same form
				// again.
				submitButton.setClickable(false);
				// For user id 57 on the developer tab, the last two arguments are "57" and "0".
				// With no saved id, they are "-1" and the current type.
				new TuijianSubmitTask(this).execute(nameEdit.getText().toString(),
														buildingEdit.getText().toString(),
														contactEdit.getText().toString(),
														phoneEdit.getText().toString(),
														userPrefs.getInt("share_p_id", -1) + "",
														type);
				break;
				
			}
			
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tuijian_layout);
		
		userPrefs = PrefsHelper.getPrefs(this);
		
		// Looked up here, before initViews, so both are set before any tab click can use them.
		developerTabText = (TextView) findViewById(R.id.activity_tuijian_kaifa_textview_id);
		agentTabText = (TextView) findViewById(R.id.activity_tuijian_daili_textview_id);
		// 初始化界面中所有的控件
		initViews();
		
	}
	
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd("TuijianActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onPageStart("TuijianActivity");
		MobclickAgent.onResume(this);
	}
	
}
