/*
 * Shows the signed-in user's own feed of posts. onCreate reads two preference stores and inflates
 * a list footer, initViews builds the header and list, and loadMyDynamics starts a background load
 * of the first page. The header name and avatar come from the "userInfo" preferences: the avatar
 * is decoded from a local file when a path is stored, and is otherwise fetched on a separate
 * thread from a stored URL suffix. The list's footer, scroll listener and item click listener are
 * helper classes that receive this activity, and page and hasNextPage hold paging state that those
 * helpers can reach.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.CustomProgressDialog;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyRingMyDynamicActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Backing list for the adapter. It is package-private, so the task, adapter and listeners that
	 * receive this activity can reach it.
	 */
	List<DynamicModel> dynamicModels = new ArrayList<DynamicModel>();
	
	DynamicListAdapter2 dynamicAdapter;
	FrameLayout footerView;
	ListView dynamicList;
	SharedPreferences userPrefs;
	SharedPreferences sharePrefs;
	CircularImage avatarImage;
	BitmapUtils bitmapUtils;
	CustomProgressDialog progressDialog;
	
	/**
	 * Paging state starts at page 1, with more data assumed to be available. Nothing in this class
	 * changes either value.
	 */
	int page = 1;
	boolean hasNextPage = true;
	
	private LinearLayout backLayout;
	private TextView nameText;
	private TextView subNameText;
	SharedPreferences.Editor userPrefsEditor;
	
	/**
	 * Handler bound to this activity through MyDynamicHandler. The annotation silences the
	 * handler-leak lint warning.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MyDynamicHandler(this);

	private void loadMyDynamics(){
		// Requests page 1 with 30 items for the id stored under "share_p_id". When no id is
		// stored, getInt returns -1 and concatenation sends the string "-1".
		new DynamicListTask2(this, 30, 1, true).execute(sharePrefs.getInt("share_p_id", -1)+"");
	}
	
	private void initViews(){
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		nameText = (TextView)findViewById(R.id.name_text);
		subNameText = (TextView)findViewById(R.id.subname_text);
		avatarImage = (CircularImage)findViewById(R.id.avatar_image);
		nameText.setText(userPrefs.getString("user_name", ""));
		subNameText.setText(userPrefs.getString("user_name", ""));
		// A stored local photo path wins over the URL. The URL branch runs only when no path is
		// stored, so a stored path whose file no longer exists leaves the avatar unchanged.
		if(userPrefs.getString("share_p_photo", null) != null){
			File file = new File(userPrefs.getString("share_p_photo", null));
			if (file != null && file.exists()) {
				Bitmap bm = AppCommonUtils
						.getLoacalBitmap(userPrefs.getString("share_p_photo",
								null));
				avatarImage.setImageBitmap(bm);
			}
		}else{
			if(userPrefs.getString("share_p_photo_url", null) != null){
				String image_url = "http://image-host.example/" + userPrefs.getString("share_p_photo_url", null);
				Runnable saveFileRunnable = new SaveImageRunnable(this, image_url);
				// The download runs on its own thread so that network I/O stays off the main
				// thread.
				new Thread(saveFileRunnable).start();
			}
		}
		dynamicList = (ListView)findViewById(R.id.dynamic_list);
		// The footer is added before setAdapter because older Android versions throw when
		// addFooterView is called after an adapter is set.
		dynamicList.addFooterView(footerView);
		dynamicList.setOnScrollListener(new MyDynamicScrollListener(this));
		dynamicAdapter = new DynamicListAdapter2(this);
		dynamicList.setAdapter(dynamicAdapter);
		
		backLayout.setOnClickListener(this);
		
		dynamicList.setOnItemClickListener(new MyDynamicItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_layout:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_ring_my_dynamic);
		sharePrefs = AppCommonUtils.getSharePrefrece(this);
		progressDialog = new CustomProgressDialog(this);
		userPrefs  = getSharedPreferences("userInfo", MODE_PRIVATE);
		userPrefsEditor = userPrefs.edit();
		bitmapUtils = new BitmapUtils(this);
		// Inflated here before initViews runs, because initViews attaches it to the list.
		footerView = (FrameLayout)getLayoutInflater().inflate(R.layout.footer, null);
		initViews();
		// The load starts only after initViews, so the list and adapter already exist when the
		// task is created.
		loadMyDynamics();
	}
}
