/*
 * Shows a list of company types. initViews wires the back button and an item click listener, and
 * then a LoadCompanyTypeTask is started. The activity reuses the service-type list layout, so
 * typeList is found by the same view id. companyTypes is package-private so that helpers receiving
 * this activity can fill and read it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.model.CompanyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypeActivity extends Activity implements View.OnClickListener{
	
	private ImageView backButton;
	ListView typeList;
	List<CompanyTypeModel> companyTypes = new ArrayList<CompanyTypeModel>();
	
	private void loadCompanyTypes(){
		// The task gets no parameters; it receives only this activity.
		new LoadCompanyTypeTask(this).execute();
	}
	
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		typeList = (ListView)findViewById(R.id.list_type_list);
		backButton.setOnClickListener(this);
		typeList.setOnItemClickListener(new CompanyTypeItemClickListener(this));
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
		initViews();
		loadCompanyTypes();
	}
}
