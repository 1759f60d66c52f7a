/*
 * Shows the user's profile, lets them change it, and uploads a new avatar. Name, signature, sex,
 * age, phone and avatar are read from the "userInfo" preferences each time the screen resumes.
 * Taps open either the settings editor or a dialog. A new avatar comes from a chain of activity
 * results: a gallery pick (1000) or a camera capture (1001) goes to startCrop, and the crop result
 * (1002) is saved to a fixed file and passed to UploadPhotoTask. The save button and the back key
 * both run UpdateUserInfoTask with the same five strings read from the preferences, so edits must
 * already be stored there.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyActivity extends Activity implements View.OnClickListener{
	private LinearLayout avatarLayout;
	private LinearLayout nameLayout;
	private LinearLayout signLayout;
	private LinearLayout sexLayout;
	private LinearLayout ageLayout;
	
	private TextView nameView;
	private TextView signView;
	private TextView ageView;
	private TextView phoneView;
	
	/**
	 * Filled in onResume from the local file whose path is stored under "share_p_photo".
	 */
	CircularImage avatarImage;
	
	TextView sexView;
	private ImageView saveButton;
	/**
	 * Supplies the numeric user id under "share_p_id". Every request here sends it as a string,
	 * with 0 when the key is missing.
	 */
	private SharedPreferences sharePrefs;
	/**
	 * Profile strings that the edit screens and the upload flow read from, and that onResume
	 * shows.
	 */
	SharedPreferences userPrefs;
	private SharedPreferences progressPrefs;
	SharedPreferences.Editor progressEditor;
	SharedPreferences.Editor userEditor;
	CustomProgressDialog progressDialog;
	
	/**
	 * The avatar dialog reports the index of the tapped item in this array, so reordering the
	 * items changes which index means camera and which means gallery.
	 */
	String[] photoOptions = new String[] {"拍照", "相册"};
	
	Handler handler = new PhotoHandler(this);
	
	// 拍照输出的临时文件
	File tempAvatarFile;
	/**
	 * Path of the cropped avatar on disk, which is handed to the upload task.
	 */
	private String avatarPath;
	/**
	 * 绑定视图
	 */
	private void bindViews(){
		// Each row is clicked through this activity's onClick, which dispatches on the view id.
		avatarLayout = (LinearLayout)findViewById(R.id.avatar_layout);
		avatarLayout.setOnClickListener(this);
		nameLayout = (LinearLayout)findViewById(R.id.name_layout);
		nameLayout.setOnClickListener(this);
		signLayout = (LinearLayout)findViewById(R.id.signature_layout);
		signLayout.setOnClickListener(this);
		sexLayout = (LinearLayout)findViewById(R.id.sex_layout);
		sexLayout.setOnClickListener(this);
		ageLayout = (LinearLayout)findViewById(R.id.age_layout);
		ageLayout.setOnClickListener(this);
		
		nameView = (TextView)findViewById(R.id.name_text);
		signView = (TextView)findViewById(R.id.signature_text);
		ageView = (TextView)findViewById(R.id.age_value);
		sexView = (TextView)findViewById(R.id.sex_text);
		phoneView = (TextView)findViewById(R.id.tel_value);
		
		avatarImage = (CircularImage)findViewById(R.id.avatar_image);
	}
	
	/**
	 * 保存图片到本地并且上传图片
	 */
	private void handleCropResult(Intent data)
	{
		   // 取得裁剪后的图片
        Bundle extras = data.getExtras();
        // With no extras the crop returned no bitmap, so nothing is saved or uploaded.
        if (null != extras) {
        	// The bitmap comes back inline under "data" because startCrop asks for return-data.
        	Bitmap photo = (Bitmap) extras.getParcelable("data");
            String urlpath = AbFileUtil.getImageDownloadDir(MyActivity.this) +"/"+getAvatarFileName();
            // Written at quality 100 under the fixed avatar name, so each crop overwrites the
            // previous file.
            BitmapSaver.saveBmpToSd(urlpath, photo, 100);
            
            // Builds the same path as urlpath, so the upload reads the file just written.
            avatarPath = AbFileUtil.getImageDownloadDir(MyActivity.this) +"/"+getAvatarFileName();

            //启动上传的异步任务
            UploadPhotoTask task = new UploadPhotoTask(MyActivity.this,photo);
        	// Task parameters in order: the file path, then the user id as a string.
        	task.execute(avatarPath,sharePrefs.getInt("share_p_id", 0)+"");
        }
	}
	/**
	 * 启动图片裁剪
	 */
	private void startCrop(Uri uri, int size) {
	    // Asks an external cropper for a square (1:1) image of size by size pixels. The result
	    // arrives in onActivityResult under request 1002.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", size);
	    intent.putExtra("outputY", size);
	    // Makes the cropper return the bitmap in the result intent. handleCropResult depends on
	    // this.
	    intent.putExtra("return-data", true);
	    startActivityForResult(intent, 1002);
	}
	/**
	 * 获取头像的文件名
	 */
	final String getAvatarFileName()
	{
		// The camera output and the saved crop share this one name, so only the latest avatar is
		// kept.
		return "temp_image_user_head.jpg";
	}
	/**
	 * 拍照
	 */
	final void takePhoto()
	{
		// 点击调用照相
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(tempAvatarFile));
		// The camera writes straight to tempAvatarFile, so the case for 1001 reads the file rather
		// than the result intent.
		startActivityForResult(cameraIntent, 1001);
	}
	/**
	 * 选择图片
	 */
	final void pickPhoto()
	{
		// 点击调用图库
		Intent picture = new Intent(Intent.ACTION_PICK, null);
		picture.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The chosen image's Uri comes back as data.getData() under request 1000.
		startActivityForResult(picture, 1000);
	}
	/**
	 * Activity的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both picking paths end in a 287 by 287 crop; only the crop result (1002) leads to saving
		// and upload.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1000:
			if (data != null) {
				startCrop(data.getData(), 287);
			}

			break;
		// 如果是调用相机拍照时
		case 1001:
			if (resultCode == RESULT_OK) {
			
				// When the field is null the same path is rebuilt from the image directory and the
				// fixed name, so the crop reads the file the camera wrote.
				if (tempAvatarFile == null) {
					tempAvatarFile = new File(AbFileUtil
							.getImageDownloadDir(this), getAvatarFileName());
				}
				startCrop(Uri.fromFile(tempAvatarFile), 287);
			}
			
			break;
		// 取得裁剪后的图片
		case 1002:
			if (data != null) {
				handleCropResult(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v){
		Intent intent = null;
		switch(v.getId()){
		case R.id.avatar_layout: //点击了头像设置
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The tapped item's index goes to AvatarDialogClickListener.
			builder.setTitle("更改头像").setItems(photoOptions,new AvatarDialogClickListener(this)).create().show();
			break;
		//点击了昵称修改
		case R.id.name_layout:
			// The changetype codes are 0 name, 1 signature and 2 age. The editor is started
			// without a result, and onResume re-reads the preferences on return.
			intent = new Intent(MyActivity.this,ChangeMySettingActivity.class);
			intent.putExtra("changetype", 0);
			startActivity(intent);
			break;
		//点击了签名
		case R.id.signature_layout:
			intent = new Intent(MyActivity.this,ChangeMySettingActivity.class);
			intent.putExtra("changetype", 1);
			startActivity(intent);
			break;
		//点击了年龄
		case R.id.age_layout:
			intent = new Intent(MyActivity.this,ChangeMySettingActivity.class);
			intent.putExtra("changetype", 2);
			startActivity(intent);
			break;
		//点击了性别
		case R.id.sex_layout:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(MyActivity.this);   
			builder2.setTitle("性别更改");
			builder2.setMessage("请选择性别:");  
			// Both buttons hand off to listeners built with this activity, one per sex.
			builder2.setPositiveButton("男", new SexMaleClickListener(this));  
			builder2.setNegativeButton("女", new SexFemaleClickListener(this));
			builder2.create().show(); 
			
			break;
		case R.id.setting_save_complete: //点击保存
			// Parameter order is id, name, signature, sex (default "1") and age. onKeyDown sends
			// the same list.
			new UpdateUserInfoTask(this).execute(sharePrefs.getInt("share_p_id", 0)+"",userPrefs.getString("user_name", ""),userPrefs.getString("user_sign", ""),
					userPrefs.getString("user_sex", "1"),userPrefs.getString("user_age", ""));
			break;
		default:
			break;
		}
	}
	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfragment);
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setDialogMessage("修改中...");
		// User-id preferences, separate from the "userInfo" profile store opened on the next line.
		sharePrefs = AppCommonUtils.getSharePrefrece(this);
		userPrefs = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		progressPrefs = getSharedPreferences("jindu",Activity.MODE_PRIVATE);
		progressEditor = progressPrefs.edit();
		userEditor = userPrefs.edit();
		
		saveButton =(ImageView)findViewById(R.id.setting_save_complete);
		
		saveButton.setOnClickListener(this);
		// Must run after setContentView, and before onResume, which writes into these views.
		bindViews();
		
	}
	/**
	 * 按返回键时提交个人信息
	 */
	@Override
	public boolean onKeyDown(int keycode,KeyEvent event){
		switch(keycode){
		case KeyEvent.KEYCODE_BACK: {
	    	// Starts the update for each KEYCODE_BACK event this method receives.
	    	new UpdateUserInfoTask(this).execute(new String[]{sharePrefs.getInt("share_p_id", 0)+"",
					userPrefs.getString("user_name", ""),
					userPrefs.getString("user_sign", ""),
					userPrefs.getString("user_sex", "1"),
					userPrefs.getString("user_age", "")});
		}
		}
		// The key then goes to the base handling, so back still closes the screen after the
		// update task starts.
		return super.onKeyDown(keycode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("MyActivity"); 
		 MobclickAgent.onPause(this);
	}

	/**
	 * 每次回到此界面时刷新个人信息和头像
	 */
	@Override
	protected void onResume() {
		nameView.setText(userPrefs.getString("user_name", ""));
		// Maps "1" to the first label and any other value to the second. A missing key defaults to
		// "1".
		sexView.setText(userPrefs.getString("user_sex", "1").equals("1")?"男":"女");
		ageView.setText(userPrefs.getString("user_age", ""));
		phoneView.setText(userPrefs.getString("user_phone", ""));
		signView.setText(userPrefs.getString("user_sign", ""));
		
		// With no local avatar path but a stored remote path, the image is fetched on a new
		// thread. With neither, the layout's default image stays.
		if(userPrefs.getString("share_p_photo", null)== null)
		{
			if(userPrefs.getString("share_p_photo_url", null)!= null)
			{
				// The stored value is a relative path appended to a fixed server base.
				String imageUrlPath = "http://manage.app-host.example/" + userPrefs.getString("share_p_photo_url", null);
				new Thread(new SavePhotoRunnable2(this,imageUrlPath)).start();
			} 
		}
		else 
		{
			File file = new File(userPrefs.getString("share_p_photo", null));
			// Decodes only when the file is present, so a path whose file was deleted leaves the
			// image unchanged.
			if(file != null && file.exists())
			{
				Bitmap bitmap = AppCommonUtils.getLoacalBitmap(userPrefs.getString("share_p_photo", null)); //从本地取图片
				avatarImage.setImageBitmap(bitmap);
			}
		}
		
		super.onResume();  
		// Pairs with onPageEnd and onPause in onPause, so each visit is recorded as one page view.
		MobclickAgent.onPageStart("MyActivity"); //统计页面
		MobclickAgent.onResume(this);

	}
}
