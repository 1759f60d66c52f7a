/*
 * Shows a pageable list of people from which message receivers are chosen. onCreate creates the
 * image loader, reads the "userInfo" preferences and inflates a footer. initViews wires the title,
 * back button, adapter and scroll listener, and loadReceivers starts the first fetch. receivers,
 * page and hasNextPage are package-private, so the adapter, task and scroll listener that receive
 * this activity can reach them.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.PersonModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanySettingMessageActivity extends Activity implements View.OnClickListener{
	
	ListView receiverList;
	FrameLayout footerView;
	boolean hasNextPage = true;
	SharedPreferences userPrefs;
	int page = 1;
	List<PersonModel> receivers = new ArrayList<PersonModel>();
	BitmapUtils bitmapUtils;
	PersonListAdapter receiverAdapter;
	
	private TextView titleText;
	private ImageView backButton;
	
	private void loadReceivers(){
		// First request is 30 entries, page 1, keyed by the stored "corpId", or by an empty string
		// when none is stored.
		new LoadCheckUserListTask(this, 30, 1, true).execute(userPrefs.getString("corpId", ""));
	}
	
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		titleText = (TextView)findViewById(R.id.title_text);
		receiverList = (ListView)findViewById(R.id.msg_recevier_list);
		backButton.setOnClickListener(this);
		titleText.setText("设置消息接收人");
		receiverAdapter = new PersonListAdapter(this);
		// The footer is attached before setAdapter, which older ListView versions require.
		receiverList.addFooterView(footerView);
		receiverList.setAdapter(receiverAdapter);
		receiverList.setOnScrollListener(new SettingMessageScrollListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_button:
				finish();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_setting_message);
		bitmapUtils = new BitmapUtils(this);
		userPrefs  = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Inflated before initViews, which attaches it to the list.
		footerView = (FrameLayout)getLayoutInflater().inflate(R.layout.footer, null);
		initViews();
		loadReceivers();
	}
}
