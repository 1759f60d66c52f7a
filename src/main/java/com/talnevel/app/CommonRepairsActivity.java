/*
 * Collects a common repair request (contact, phone, place, remark and up to four photos) and
 * submits it. Photos are kept in the static selectedImages list. That list is saved as JSON under
 * "pref_temp_images" in the "myApp" preferences in onPause and onSaveInstanceState, and read back
 * before a camera or gallery result is merged, so it survives recreation while another app is in
 * front. The remark text comes back from RepairsRemarkActivity under request code 2. On submit,
 * once all four fields are non-empty, photos go to ImageUploadTask one per image; without photos
 * the form goes straight to RepairSubmitTask2.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnevel.app.adapter.ImageAddAdapter;
import com.talnevel.app.model.ImageItem;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.util.ImageCompressor;
import com.talnevel.app.view.CustomProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共报修
 *
 */
public class CommonRepairsActivity extends Activity implements OnClickListener{
	
	private ImageView backButton;//返回
	private LinearLayout historyLayout;//历史记录
	GridView imageGrid;//图片展示
	EditText nameEdit;//联系人
	EditText phoneEdit;//联系电话
	EditText addressEdit;//报修地点
	private LinearLayout remarkLayout;//报修内容
	TextView remarkText;
	Button submitButton;//提交
	private ImageAddAdapter imageAdapter;
	SharedPreferences userPrefs;
	SharedPreferences sharePrefs;
	
	private String photoPath="";//拍照图片路径
	
	CustomProgressDialog progressDialog;//提交报修加载框

	/**
	 * Static, so the list outlives one activity instance; it is emptied only by the back button or
	 * the back key.
	 */
	public static List<ImageItem> selectedImages=new ArrayList<ImageItem>();
	
	/**
	 * Taken from the "id" extra in onCreate, -1 when absent, and sent as the first parameter of
	 * RepairSubmitTask2.
	 */
	int repairId=-1;
	
    /**
     * UpImage starts an upload for an image only while this flag is true; it starts as true.
     */
    boolean uploadPending=true;
    
    String extraValue;
	
	private void initViews(){
		backButton=(ImageView) findViewById(R.id.report_repairs_back);
		backButton.setOnClickListener(this);
		historyLayout=(LinearLayout) findViewById(R.id.report_repairs_list);
		historyLayout.setOnClickListener(this);
		
		nameEdit=(EditText) findViewById(R.id.report_repairs_name);
		phoneEdit=(EditText) findViewById(R.id.report_repairs_mobile);
		addressEdit=(EditText) findViewById(R.id.report_repairs_address);
		
		remarkLayout=(LinearLayout) findViewById(R.id.report_repairs_remark);
		remarkLayout.setOnClickListener(this);
		remarkText=(TextView) findViewById(R.id.content_comment);
		
		imageGrid=(GridView) findViewById(R.id.report_repairs_gridview);
		submitButton=(Button) findViewById(R.id.report_repairs_commit);
		submitButton.setOnClickListener(this);
		
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter receives the current list and the limit 4. The list can later be replaced
		// with a new one, so it is passed to the adapter again after each merge.
		imageAdapter=new ImageAddAdapter(this, selectedImages, 4);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new RepairsImageClickListener(this));
		
		
		// Contact and phone are prefilled from the saved user profile, and the cursor is placed at
		// the end of each.
		nameEdit.setText(userPrefs.getString("user_name", ""));
		phoneEdit.setText(userPrefs.getString("user_phone", ""));
		
		nameEdit.setSelection(nameEdit.getText().toString().length());
		phoneEdit.setSelection(phoneEdit.getText().toString().length());
		
	}
	
	private void loadTempImages(){
		SharedPreferences private_preferences = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String tempImages = private_preferences.getString("pref_temp_images", null);
		// An absent or empty cache leaves the list in memory as it is.
		if (!TextUtils.isEmpty(tempImages))//如果缓存有数据
		{
			// This replaces the static reference with a newly parsed list, so any earlier
			// reference, such as the adapter's, no longer points to the live list.
			selectedImages = JSON.parseArray(tempImages, ImageItem.class);//还原数据
		}
	}
	final int getImageCount()
	{
		// Guards against a null list, which a cached JSON value of null could produce.
		if(selectedImages==null){
			return 0;
		}
		return selectedImages.size();
	}

	final int getRemainingSlots()
	{
		// Free photo slots out of four, never negative. For example, 3 images give 1 and 5 images
		// give 0.
		int left = 4 - selectedImages.size();
		if (left < 0)
		{
			left = 0;
		}
		return left;
	}
	
	/**
	 * Called from onPause and onSaveInstanceState so the photo list can be restored after a camera
	 * or gallery app returns.
	 */
	private void saveTempImages(){
		SharedPreferences private_preferences = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String images = JSON.toJSONString(selectedImages);//保存seletedImages为字符串
		private_preferences.edit().putString("pref_temp_images", images).commit();
	}
	
	/**
	 * Removes the cached list so the next visit starts without the old photos; used together with
	 * selectedImages.clear() when leaving.
	 */
	final void clearTempImages()
	{
		SharedPreferences private_preferences = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		private_preferences.edit().remove("pref_temp_images").commit();
	}

	private void refreshAdapter(){
		imageAdapter.notifyDataSetChanged();
	}
	
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        switch (requestCode)
	        {
	            // The gallery result first restores the cached list, because this instance may be
	            // newly created, then appends the returned items and passes the list to the
	            // adapter.
	            case 1://相册回调
	                if (resultCode == RESULT_OK)
	                {
	                	loadTempImages();
	    	            List<ImageItem> result =(List<ImageItem>)data.getSerializableExtra("image_list");
	    	            if (result!=null) {
	    	            	selectedImages.addAll(result);
						}
	                    imageAdapter.RefreshableView(selectedImages);
	                }
	                break;
	            // A camera photo is added only when fewer than 4 images exist, the result is OK
	            // and photoPath was set. photoPath comes from takePhoto or, after recreation, from
	            // the saved state.
	            case 0://拍照回调
	            	loadTempImages();
	            	if (selectedImages.size()<4&&resultCode==RESULT_OK&&!(TextUtils.isEmpty(photoPath))) {
	            		ImageItem imageItem=new ImageItem();
	            		imageItem.sourcePath=photoPath;
	            		selectedImages.add(imageItem);
	            		imageAdapter.RefreshableView(selectedImages);
					}
	                break;
	            case 2:
	            	// Shows the remark returned by RepairsRemarkActivity; the missing break only
	            	// falls into the empty default case.
	            	if (resultCode==RESULT_OK) {
	            		remarkText.setText(data.getExtras().getString("content"));
					}
	            default:
	                break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.report_repairs_back:
			clearTempImages();
			selectedImages.clear();
			this.finish();
			break;
		case R.id.report_repairs_list:
			Intent gotoIntent=new Intent(CommonRepairsActivity.this, CommonRepairsListActivity.class);
			startActivity(gotoIntent);
			break;
		case R.id.report_repairs_remark:
			Intent remarkIntent=new Intent(CommonRepairsActivity.this, RepairsRemarkActivity.class);
			remarkIntent.putExtra("content", remarkText.getText().toString());
			remarkIntent.putExtra("inType", 2);
			startActivityForResult(remarkIntent, 2);
			break;
		case R.id.report_repairs_commit:
			// The button is disabled first and re-enabled after each failed check. On success it
			// stays disabled; this method does not re-enable it.
			submitButton.setClickable(false);
			// Fields are checked in this order and the first empty one stops the submit. The text
			// is not trimmed, so a value of only spaces passes.
			if (nameEdit.getText()==null||"".equals(nameEdit.getText().toString())) {
				Toast.makeText(CommonRepairsActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
			}else if (phoneEdit.getText()==null||"".equals(phoneEdit.getText().toString())) {
				Toast.makeText(CommonRepairsActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
			}else if (addressEdit.getText()==null||"".equals(addressEdit.getText().toString())) {
				Toast.makeText(CommonRepairsActivity.this, "请输入报修地点", Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
			}else if (remarkText.getText()==null||"".equals(remarkText.getText().toString())) {
				Toast.makeText(CommonRepairsActivity.this, "请输入报修内容", Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
			}else {
				// The progress dialog is shown for both the photo path and the direct submit path.
				progressDialog.show();
				if (selectedImages!=null&&selectedImages.size()>0) {
				//需要上传图片
					//上传图片
					UpImage();
				}else {
					// Parameters are the repair id, corpId, share_p_id (-1 if missing), corpName,
					// buildId, phone, place, remark, extraValue and contact name.
					new RepairSubmitTask2(this).execute(repairId+"",userPrefs.getString("corpId", ""),sharePrefs.getInt("share_p_id", -1)+"",
							userPrefs.getString("corpName", ""),userPrefs.getString("buildId", ""),
							phoneEdit.getText().toString(),addressEdit.getText().toString(),
							remarkText.getText().toString(),extraValue,nameEdit.getText().toString());
				}
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_repairs);
		userPrefs=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		sharePrefs= AppCommonUtils.getSharePrefrece(CommonRepairsActivity.this);
		
		progressDialog=new CustomProgressDialog(this);
		progressDialog.setDialogMessage("提交中请稍候");
		progressDialog.setDialogMessageColor(0xFF333333);
		
		repairId=getIntent().getIntExtra("id", -1);
		// Restores the camera target path so that a camera result delivered to a recreated
		// instance can still find the file.
		if (savedInstanceState!=null&&savedInstanceState.getString("photoPath")!=null) {
			photoPath=savedInstanceState.getString("photoPath");
		}
		
		initViews();
	}
	
	Handler handler=new CommonRepairsHandler(this);
	
	/**
	 * 从拍照获取图片
	 */
	public void takePhoto()
	{
	    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    // The photo is written under "myimage" on external storage and named by the current time
	    // in milliseconds, for example 1700000000000.jpg.
	    File photoFile = new File(Environment.getExternalStorageDirectory() + "/myimage/",   String.valueOf(System.currentTimeMillis()) + ".jpg");
	    // If the file is new, its folder is created so the camera can write into it; a file with
	    // the same name is deleted first.
	    if (!photoFile.exists())
	    {
	        photoFile.getParentFile().mkdirs();
	    } else if (photoFile.exists())
	    {
	        photoFile.delete();
	    }

	    // The path is stored before the camera starts, because the result under request code 0
	    // only reports OK and the image is read from photoPath.
	    photoPath = photoFile.getPath();
	    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
	    startActivityForResult(takeIntent, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveTempImages();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
		saveTempImages();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			clearTempImages();
			selectedImages.clear();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 上传图片
	 */
	public void UpImage() {
		// One ImageUploadTask is started per photo and is given its index. The tasks run
		// asynchronously, so they may finish in any order. If compressing one photo throws
		// FileNotFoundException, only that photo is skipped.
		for (int i = 0; i < selectedImages.size(); i++) {
			if (uploadPending) {
				try {
					new ImageUploadTask(this, i).execute(ImageCompressor.compressImage(selectedImages.get(i).sourcePath),sharePrefs.getInt("share_p_id", 0)+"");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
}
