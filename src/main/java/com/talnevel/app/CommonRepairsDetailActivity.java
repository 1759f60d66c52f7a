/*
 * Shows one common repair record. onCreate reads the "id" extra (-1 if absent), binds the views
 * and starts RepairDetailTask with that id as a string. The views and bitmapUtils are
 * package-visible, so other classes in the package that receive this activity can fill them.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 公共报修明细
 *
 */
public class CommonRepairsDetailActivity extends Activity{
	
	/**
	 * xUtils bitmap loader, created in onCreate before the detail load starts.
	 */
	BitmapUtils bitmapUtils;

	private ImageView backButton;//返回
	TextView statusView;//当前状态
	TextView numberView;//报修编号
	TextView typeView;//报修类型
	TextView contactView;//联系人
	TextView phoneView;//联系方式
	TextView contentView;//报修内容
	GridView imageGrid;
	
	private int repairId=-1;
	
	private void loadDetail(){
		new RepairDetailTask(this).execute(repairId+"");
	}
	
	private void initViews(){
		backButton=(ImageView) findViewById(R.id.detail_back);
		// The back icon gets its own listener class instead of the activity.
		backButton.setOnClickListener(new CloseDetailClickListener(this));
		statusView=(TextView) findViewById(R.id.repair_no_sure);
		numberView=(TextView) findViewById(R.id.repair_detail_number);
		typeView=(TextView) findViewById(R.id.content_type);
		contactView=(TextView) findViewById(R.id.repair_detail_person);
		phoneView=(TextView) findViewById(R.id.repair_detail_phone);
		contentView=(TextView) findViewById(R.id.content_comment);
		imageGrid=(GridView) findViewById(R.id.repair_detail_image_listview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_detail);
		
		bitmapUtils=new BitmapUtils(this);
		
		repairId=getIntent().getIntExtra("id", -1);
		
		initViews();
		
		// Runs after initViews so every view field is bound before the task can use it.
		loadDetail();
		
	}
}
