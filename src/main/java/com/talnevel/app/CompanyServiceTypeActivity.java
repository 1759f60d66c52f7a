/*
 * Lists service types for a building. onCreate loads the "userInfo" preferences, initViews sets
 * the title and wires the back button and an item click listener, and then a ServiceTypeTask is
 * started with the stored "buildId". serviceTypes is package-private, so the task and listener
 * that receive this activity can reach it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.CompanyServiceTypeModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyServiceTypeActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	ListView typeList;
	private SharedPreferences userPrefs;
	List<CompanyServiceTypeModel> serviceTypes = new ArrayList<CompanyServiceTypeModel>();

	private void initViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		typeList = (ListView)findViewById(R.id.list_type_list);
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("维修项目");
		backButton.setOnClickListener(this);
		typeList.setOnItemClickListener(new ServiceTypeItemClickListener(this));
	}
	
	private void loadServiceTypes(){
		// A missing "buildId" is sent as an empty string; the task still starts.
		new ServiceTypeTask(this).execute(userPrefs.getString("buildId", ""));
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
		setContentView(R.layout.activity_company_service_type_list);
		// Preferences must be loaded before loadServiceTypes reads "buildId", or the read would
		// hit a null field.
		userPrefs  = getSharedPreferences("userInfo", MODE_PRIVATE);
		initViews();
		loadServiceTypes();
	}
}
