/*
 * Shows and edits the user's profile. onResume fills the views from the "userInfo" preferences and
 * adds the per-field scores in the "jindu" preferences into a completeness percentage. It also
 * starts a share-info load and, when no local photo path is stored, a photo download. Row clicks
 * open separate editing screens. The photo row offers camera or album, and the result passes
 * through onActivityResult to a square crop and then to PhotoUploadTask. Leaving by the back image
 * or the back key sends the stored profile fields to UserInfoUploadTask. onCreate must run first,
 * because it sets up the preferences, editors and views the other methods read.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.talnevel.app.util.BitmapFileUtil;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 个人信息
 * 
 * */
public class PersonInfoActivity extends Activity implements View.OnClickListener {

	private ImageView backImage;
	private LinearLayout photoLayout;
	private LinearLayout nicknameLayout;
	private LinearLayout companyLayout;
	private LinearLayout timeLayout;
	private LinearLayout areaLayout;
	private LinearLayout messageLayout;
	private ImageView areaImage;

	private TextView nicknameText;
	private TextView companyText;
	private TextView areaText;
	private TextView timeText;
	private TextView messageText;
	CircularImage userPhoto;
	SharedPreferences userPrefs;
	TextView progressText;
	SharedPreferences progressPrefs;
	/**
	 * Sum of the per-field scores read from the "jindu" preferences in onResume, shown as a
	 * percentage. The area score is added only when an area is set.
	 */
	private int completeness;//个人信息完成度

	/**
	 * Must run after setContentView, because findViewById returns null before a layout is set.
	 * Each row's click is routed to this activity's onClick.
	 */
	private final void bindViews() {
		progressText = (TextView) findViewById(R.id.tv_jindu_id);
		photoLayout = (LinearLayout) findViewById(R.id.activity_person_change_photo_id);
		nicknameLayout = (LinearLayout) findViewById(R.id.activity_person_change_nickname_id);
		companyLayout = (LinearLayout) findViewById(R.id.activity_person_change_gongsi_id);
		timeLayout = (LinearLayout) findViewById(R.id.activity_person_change_time_id);
		areaLayout = (LinearLayout) findViewById(R.id.activity_person_change_quyu_id);
		areaImage = (ImageView) findViewById(R.id.quyu_image);
		messageLayout = (LinearLayout) findViewById(R.id.activity_person_change_mes_id);
		photoLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);

		nicknameText = (TextView) findViewById(R.id.activity_person_nickname_textview_id);
		companyText = (TextView) findViewById(R.id.activity_person_gongsi_textview_id);
		areaText = (TextView) findViewById(R.id.activity_person_quyu_textview_id);
		timeText = (TextView) findViewById(R.id.activity_person_time_textview_id);
		userPhoto = (CircularImage) findViewById(R.id.cover_user_photo);
		messageText = (TextView) findViewById(R.id.activity_person_mes_textview_id);
	}

	/**
	 * 图片处理
	 */
	private final void saveCroppedPhoto(Intent data) {
		// The crop was started with return-data true, so the cropped bitmap comes back inline as
		// the "data" parcelable. With no extras, nothing is saved or uploaded.
		Bundle extras = data.getExtras();
		if (extras != null) {// 判断是否可以取到数据
			Bitmap bitmap = extras.getParcelable("data");
			// The bitmap is written under the fixed name from getTempImageName, so every crop
			// reuses one path. That path is then rebuilt into imagePath and sent to
			// PhotoUploadTask with share_p_id, which is 0 when unset.
			BitmapFileUtil.saveBitmap(AbFileUtil.getImageDownloadDir(this)
					+ "/" + getTempImageName(), bitmap, 100);
			/**
			 * 截取后的图片缓存到本地目录
			 */
			imagePath = AbFileUtil.getImageDownloadDir(this)
					+ "/" + getTempImageName();
			/**
			 * 获取缓存的image
			 */
			new PhotoUploadTask(PersonInfoActivity.this, bitmap).execute(
					imagePath, appPrefs.getInt("share_p_id", 0) + "");// 照片上传
		}
	}

	/**
	 * Asks the system crop activity for a 1:1 crop of outputSize by outputSize (both callers pass
	 * 150) and returns it in the intent. The result arrives in onActivityResult under request code
	 * 1002.
	 */
	private final void startCrop(Uri imgSrcPath, int outputSize) {
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(imgSrcPath, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("outputX", outputSize);
		i.putExtra("outputY", outputSize);
		i.putExtra("return-data", true);
		startActivityForResult(i, 1002);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Request codes: 1000 is an album pick, 1001 a camera capture and 1002 a crop result.
		// Picks and captures go to startCrop first. Only the crop result is saved and uploaded.
		switch (requestCode) {
			case 1000:
				if (data != null) {
					startCrop(data.getData(), 150);
				}
				break;
			case 1001:
				if (resultCode == RESULT_OK) {// 如果拍照，则调用裁切模式
									// If photoFile is null here, it is rebuilt from the image
									// download directory and the fixed temp name, and the crop
									// reads from that path.
									if (photoFile == null) {
										photoFile = new File(
	AbFileUtil.getImageDownloadDir(this), getTempImageName());
			}
									startCrop(Uri.fromFile(photoFile), 150);
										}
				break;
			case 1002:
				if (data != null) {
									saveCroppedPhoto(data);
								}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 照相返回的图片名称参数
	 */
	final String getTempImageName() {
		// One fixed name serves both the rebuilt camera file and the saved crop.
		return "temp_image_user_head.jpg";
	}

	/**
	 * 开启相机方法，并且指定照相后存储图片的路径
	 * 
	 * */
	final void launchCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture is written to photoFile through EXTRA_OUTPUT rather than returned in the
		// intent. That is why case 1001 crops from the file and ignores data.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(i, 1001); // 在onActivityResult方法中发起裁剪请求
	}

	/**
	 * 打开相册选取图片
	 * */
	final void pickFromGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, null); // 选取图片, 然后在onActivityResult
															// 中发起裁剪请求
		i.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
		// The picked image's URI comes back as data.getData() under request code 1000.
		startActivityForResult(i, 1000);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new PersonInfoHandler(this);

	private String imagePath;
	CustomProgressDialog progressDialog;
	/**
	 * 图片选择方式 拍照、相册
	 * */
	String[] photoOptions = { "拍照", "相册" };
	/**
	 * Holds share_p_id, which each upload and load in this class sends as a string.
	 */
	private SharedPreferences appPrefs;
	File photoFile;

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.activity_person_back_imageview_id:
				// A non-empty area_id sends area_id and id. Otherwise both of those arguments go
				// as null. The other eight arguments are the same in both branches and are
				// positional.
				if (userPrefs.getString("area_id", "") != null && !"".equals(userPrefs.getString("area_id", ""))) {
					new UserInfoUploadTask(PersonInfoActivity.this).execute(
							appPrefs.getInt("share_p_id", 0) + "",
							userPrefs.getString("user_name", ""),
							userPrefs.getString("user_sign", ""), 
							userPrefs.getString("user_age", ""), 
							userPrefs.getString("user_sex", ""), 
							userPrefs.getString("user_corp_id", ""), 
							userPrefs.getString("area_id", ""),
							userPrefs.getString("user_work", ""), 
							userPrefs.getString("user_history", ""), 
							userPrefs.getString("id", ""));
				} else {
					new UserInfoUploadTask(PersonInfoActivity.this).execute(
							appPrefs.getInt("share_p_id", 0) + "",
							userPrefs.getString("user_name", ""),
							userPrefs.getString("user_sign", ""), 
							userPrefs.getString("user_age", ""),
							userPrefs.getString("user_sex", ""), 
							userPrefs.getString("user_corp_id", ""), 
							null, 
							userPrefs.getString("user_work", ""),
							userPrefs.getString("user_history", ""), null);
				}
				// finish is called right after the task starts and does not wait for the upload.
				finish();
				break;

				/**
				 * 更换用户头像
				 * */
			case R.id.activity_person_change_photo_id:// 照相
				AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfoActivity.this);
				builder.setTitle("更改头像");
				// The index picked from the two-entry photoOptions list is handled by
				// PhotoChoiceListener.
				builder.setItems(photoOptions, new PhotoChoiceListener(this));
				builder.create().show();
				break;

				/**
				 * 更改呢称点击事件
				 * */
			case R.id.activity_person_change_nickname_id:
				Intent intent = new Intent(PersonInfoActivity.this,
						ChangeMySettingActivity.class);
				// Nickname and work time open the same screen and differ only by changetype: 0
				// here, 5 for work time.
				intent.putExtra("changetype", 0);
				startActivity(intent);
				break;

			case R.id.activity_person_change_gongsi_id:// 更换公司

				// onResume rereads the preferences each time this screen comes back, so the shown
				// values refresh after these screens close.
				intent = new Intent(PersonInfoActivity.this, SearchCorpActivity.class);
				startActivity(intent);
				break;

			case R.id.activity_person_change_quyu_id:// 更换区域
				intent = new Intent(PersonInfoActivity.this,
						ChangeCityActivity.class);
				intent.putExtra("inType", 1);
				startActivity(intent);
				break;

			case R.id.activity_person_change_time_id:// 工作时间
				intent = new Intent(PersonInfoActivity.this,
						ChangeMySettingActivity.class);
				intent.putExtra("changetype", 5);
				startActivity(intent);
				break;

			case R.id.activity_person_change_mes_id:// 更改寄语
				startActivity(new Intent(PersonInfoActivity.this, HistoryActivity.class));
				break;
		}
	}

	/**
	 * Callback for JPush tag and alias calls, built around this activity.
	 */
	final cn.jpush.android.api.TagAliasCallback jpushCallback = new PersonInfoPushCallback(PersonInfoActivity.this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info_floor);
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setDialogMessage("修改中...");
		appPrefs = PrefsHelper.getAppPrefs(PersonInfoActivity.this);
		// "userInfo" holds the profile fields that are shown and uploaded. "jindu" holds the
		// per-field scores summed in onResume.
		userPrefs = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		userEditor = userPrefs.edit();
		progressPrefs = getSharedPreferences("jindu",Context.MODE_PRIVATE);
		progressEditor = progressPrefs.edit();
		// The back image is wired here rather than in bindViews, and it shares onClick with the
		// rows.
		backImage = (ImageView) findViewById(R.id.activity_person_back_imageview_id);
		backImage.setOnClickListener(this);
		bindViews();
	}

	SharedPreferences.Editor userEditor;
	SharedPreferences.Editor progressEditor;

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back sends the same upload as the back image but does not call finish itself. Every key
		// then goes to the base handling, which closes the screen on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same arguments and area_id test as the back-image branch in onClick, so a change to
			// one needs the same change in the other.
			if (userPrefs.getString("area_id", "") != null && !"".equals(userPrefs.getString("area_id", ""))) {
				new UserInfoUploadTask(PersonInfoActivity.this).execute(
						appPrefs.getInt("share_p_id", 0) + "",
						userPrefs.getString("user_name", ""),
						userPrefs.getString("user_sign", ""), 
						userPrefs.getString("user_age", ""), 
						userPrefs.getString("user_sex", ""), 
						userPrefs.getString("user_corp_id", ""), 
						userPrefs.getString("area_id", ""),
						userPrefs.getString("user_work", ""),
						userPrefs.getString("user_history", ""), 
						userPrefs.getString("id", ""));
			} else {
				new UserInfoUploadTask(PersonInfoActivity.this).execute(
						appPrefs.getInt("share_p_id", 0) + "",
						userPrefs.getString("user_name", ""),
						userPrefs.getString("user_sign", ""), 
						userPrefs.getString("user_age", ""),
						userPrefs.getString("user_sex", ""), 
						userPrefs.getString("user_corp_id", ""), 
						null, 
						userPrefs.getString("user_work", ""),
						userPrefs.getString("user_history", ""), null);
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Starts a new share-info load on every resume. Here share_p_id defaults to -1, not 0 as
		// in the uploads.
		new ShareInfoLoadTask(PersonInfoActivity.this).execute(appPrefs.getInt("share_p_id", -1) + "");
		// user_add_score 1 disables the area row and hides areaImage. Any other value, including a
		// missing one read as -1, keeps the row usable.
		if (userPrefs.getInt("user_add_score", -1) == 1) {
			areaLayout.setEnabled(false);
			areaImage.setVisibility(View.GONE);
		} else {
			areaLayout.setEnabled(true);
			areaImage.setVisibility(View.VISIBLE);
		}

		nicknameText.setText(userPrefs.getString("user_name", ""));
		companyText.setText(userPrefs.getString("user_corp", ""));
		// An area counts as set only when area_id is neither empty nor "0", and only then is
		// area_name's score added. Example: user_name 15, corp_name 15, area_name 20, work_time
		// 15, user_history 15 and user_image 20 give 100% with an area and 80% without.
		if (userPrefs.getString("area_id", "") != null && !"".equals(userPrefs.getString("area_id", "")) && !"0".equals(userPrefs.getString("area_id", ""))) {
			areaText.setText(userPrefs.getString("name", "") + "-" + userPrefs.getString("user_area", ""));
			completeness = progressPrefs.getInt("user_name", 0)
					+ progressPrefs.getInt("corp_name", 0)
					+ progressPrefs.getInt("area_name", 0)
					+ progressPrefs.getInt("work_time", 0)
					+ progressPrefs.getInt("user_history", 0)
					+ progressPrefs.getInt("user_image", 0);

		} else {
			areaText.setText("");
		 	completeness = progressPrefs.getInt("user_name", 0)
		 			+ progressPrefs.getInt("corp_name", 0)
		 			+ progressPrefs.getInt("work_time", 0)
		 			+ progressPrefs.getInt("user_history", 0)
		 			+ progressPrefs.getInt("user_image", 0);

		}
		progressText.setText("信息完成度" + completeness + "%");
		// A missing user_work defaults to "0", so the view shows 0 followed by the year suffix.
		timeText.setText(userPrefs.getString("user_work", "0") + "年");
		messageText.setText(userPrefs.getString("user_history", ""));
		
		// A stored local photo path wins. Only when none is stored and a URL is does
		// PhotoDownloadTask2 fetch it on a new thread. If the stored path's file does not exist,
		// the photo view is left as it was.
		if(userPrefs.getString("share_p_photo", null) == null) {
			if(userPrefs.getString("share_p_photo_url", null) != null) {
				/**
				 * 加载用户头像
				 * */
				String fgsImgUrl = userPrefs.getString("share_p_photo_url", null);
				new Thread(new PhotoDownloadTask2(PersonInfoActivity.this, fgsImgUrl)).start();
			}
		} else {
			File imgFile = new  File(userPrefs.getString("share_p_photo", null));
			if (imgFile != null) {
				if(imgFile.exists()){
					Bitmap myBitmap = 
							PrefsHelper.loadBitmap(userPrefs.getString("share_p_photo", null));
					userPhoto.setImageBitmap(myBitmap);
				}
			}
		}
		
		super.onResume();
		// Each onPageStart pairs with the onPageEnd in onPause.
		MobclickAgent.onPageStart("PersonInfoActivity");
		MobclickAgent.onResume(this);
	}
}
