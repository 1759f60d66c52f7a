/*
 * Shows a fixed list of four repair time options, with ids 1 to 4, built in onCreate before the
 * list views are bound. TenementRepairsActivity opens this screen with request code 4 and reads
 * the id and name extras of a RESULT_OK result.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.TimeModel;

import java.util.ArrayList;
import java.util.List;

public class TenementTimeActivity extends Activity{

	private ImageView backButton;
	private ListView timeListView;
	private TextView titleText;
	List<TimeModel> timeOptions = new ArrayList<TimeModel>();

	private void initTimeOptions()
	{
		// Ids run 1 to 4 in display order, and none is -1, the value the repair form uses for no
		// choice.
		TimeModel any = new TimeModel(1,"时间不限");
		TimeModel holiday = new TimeModel(2,"非工作日");
		TimeModel morning = new TimeModel(3,"工作日上午");
		TimeModel afternoon = new TimeModel(4,"工作日下午");
		timeOptions.add(any);
		timeOptions.add(holiday);
		timeOptions.add(morning);
		timeOptions.add(afternoon);
	}
	
	private void initViews()
	{
		backButton = (ImageView)findViewById(R.id.choose_back_button);
		timeListView = (ListView)findViewById(R.id.list_view);
		titleText = (TextView)findViewById(R.id.choose_title_text);
		titleText.setText("维修时间");
		backButton.setOnClickListener(new CloseClickListener(this));
		timeListView.setOnItemClickListener(new TimeItemClickListener(this));
		timeListView.setAdapter(new TimeListAdapter(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		// Options are added before initViews sets the adapter.
		initTimeOptions();
		initViews();
	}
}
