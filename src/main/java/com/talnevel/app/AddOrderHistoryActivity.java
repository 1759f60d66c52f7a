/*
 * Records a past order along with up to three photos. The company and contact-name fields must be
 * filled before an OrderCommitTask starts with the user's "share_p_id" value and the "user_id" and
 * "order_id" extras. Each photo slot opens a camera/gallery dialog, and currentImageIndex
 * remembers the slot. The image then passes through request codes 1000 (gallery) or 1001 (camera)
 * into a 150×150 crop (1002), whose bitmap is saved to a slot-named file and handed to
 * ImageUploadTask4. onResume redraws the slots from paths kept in the "order_image" preferences,
 * and leaving by the back image or back key clears those preferences.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.talnevel.app.util.BitmapFileUtil;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AddOrderHistoryActivity extends Activity implements
		View.OnClickListener {
	private ImageView backImageView;
	private SharedPreferences userPrefs;
	/**
	 * Holds the per-slot paths under "image_one_path", "image_two_path" and "image_three_path";
	 * onResume reads them and prefsEditor wipes them on exit.
	 */
	SharedPreferences orderImagePrefs;
	SharedPreferences.Editor prefsEditor;
	EditText cropNameEdit;
	EditText personEdit;
	EditText acreageEdit;
	EditText priceEdit;
	EditText timeEdit;
	ImageView imageOneView;
	ImageView imageTwoView;
	ImageView imageThreeView;
	private Button commitButton;
	/**
	 * Item labels for the photo-source dialog that each image slot opens.
	 */
	String[] pickOptions = new String[] { "拍照", "相册" };
	/**
	 * Camera target file; if it is null when a 1001 result arrives, onActivityResult rebuilds a
	 * path for the current slot in the image download dir.
	 */
	File imageFile;
	private String userId;
	private String imagePath;
	/**
	 * Slot being edited, 1 to 3. onClick sets it before the dialog opens, and getImageFileName and
	 * the upload task read it later, so it must stay unchanged from the pick until the crop
	 * result.
	 */
	private int currentImageIndex;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order_history);
		userPrefs = PrefsHelper.getUserPrefs(this);
		orderImagePrefs = getSharedPreferences("order_image",
				Context.MODE_PRIVATE);
		userId = getIntent().getStringExtra("user_id");
		orderId = getIntent().getStringExtra("order_id");
		// A single editor is kept for the whole activity so both exit paths can clear the image
		// preferences.
		prefsEditor = orderImagePrefs.edit();
		initViews();
	}

	private void initViews() {
		cropNameEdit = (EditText) findViewById(R.id.crop_name_id);
		personEdit = (EditText) findViewById(R.id.person_id);
		acreageEdit = (EditText) findViewById(R.id.acreage_id);
		priceEdit = (EditText) findViewById(R.id.price_id);
		timeEdit = (EditText) findViewById(R.id.time_id);
		backImageView = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		imageOneView = (ImageView) findViewById(R.id.add_image_one);
		imageTwoView = (ImageView) findViewById(R.id.add_image_two);
		imageThreeView = (ImageView) findViewById(R.id.add_image_three);
		commitButton = (Button) findViewById(R.id.order_commit_bt);
		backImageView.setOnClickListener(this);
		imageOneView.setOnClickListener(this);
		imageTwoView.setOnClickListener(this);
		imageThreeView.setOnClickListener(this);

		commitButton.setOnClickListener(this);
	}

	/**
	 * Reads the bitmap from the "data" extra, which is filled because startCrop asks for
	 * return-data. The bitmap is written at quality 100, and the same path is sent to the upload
	 * task. With slot 2 the path ends in "/2temp_image_user_head.jpg".
	 */
	private void saveCroppedImage(Intent data) {

		Bundle extras = data.getExtras();

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			BitmapFileUtil.saveBitmap(AbFileUtil.getImageDownloadDir(this) + "/"
					+ getImageFileName(), photo, 100);
			imagePath = AbFileUtil.getImageDownloadDir(this) + "/" + getImageFileName();
			ImageUploadTask4 task = new ImageUploadTask4(this, photo,
					currentImageIndex);
			task.execute(new String[] { imagePath });
		}
	}

	/**
	 * Asks the system crop activity for a square image: aspect 1:1, with outputX used for both
	 * width and height, so 150 gives a 150×150 bitmap in the result intent. The result comes back
	 * as request 1002.
	 */
	private void startCrop(Uri path, int outputX) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(path, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputX);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1002);
	}

	/**
	 * The camera writes its image to the file given in the "output" extra, so the crop step reads
	 * that file rather than the result intent.
	 */
	final void startCamera(File file) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(file));
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes form a chain: 1000 (gallery) and 1001 (camera) both lead to startCrop,
		// and its result 1002 is saved and uploaded.
		switch (requestCode) {
		case 1000: {
			// Only the presence of data is checked here, not resultCode; the picked content Uri is
			// cropped to 150 pixels.
			if (data != null) {
				Uri originalUri = data.getData();
				startCrop(originalUri, 150);
			}
		}
			break;
		case 1001: {
			// A cancelled capture does not start a crop.
			if (resultCode == RESULT_OK) {
				// The fallback name is built from the current slot, e.g. slot 3 gives
				// "3temp_image_user_head.jpg" in the download dir.
				if (imageFile == null)
					imageFile = new File(AbFileUtil.getImageDownloadDir(this),
							getImageFileName());
				startCrop(Uri.fromFile(imageFile), 150);
			}
		}
			break;

		// The save runs only when data is
		// non-null.
		case 1002: {
			if (data != null)
				saveCroppedImage(data);
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The name depends only on the slot number, so choosing a new image for a slot overwrites that
	 * slot's earlier file.
	 */
	final String getImageFileName() {
		return currentImageIndex + "temp_image_user_head.jpg";
	}

	/**
	 * Opens the image picker over external media; its result arrives as request 1000.
	 */
	final void startGalleryPick(File file) {
		Intent intent = new Intent("android.intent.action.PICK", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_commit_bt:
			// Only the company and contact name are required; acreage, price and time are sent
			// without being checked here.
			if (cropNameEdit.getText().toString().trim() == null
					|| "".equals(cropNameEdit.getText().toString().trim())) {
				Toast.makeText(AddOrderHistoryActivity.this, "成交公司不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (personEdit.getText().toString().trim() == null
					|| "".equals(personEdit.getText().toString().trim())) {
				Toast.makeText(AddOrderHistoryActivity.this, "联系人姓名不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}

			OrderCommitTask orderCommitTask = new OrderCommitTask(this);
			// Task parameters in order: the user id from "share_p_id" as a string ("-1" when
			// missing), then the user_id and order_id extras.
			orderCommitTask.execute(new String[] { userPrefs.getInt(
					"share_p_id", -1) + "", userId, orderId });
			break;
		case R.id.activity_findpass_back_imageview_id:
			// Clearing before finish drops all stored slot paths, so the next visit starts with
			// empty slots.
			prefsEditor.clear().commit();
			AddOrderHistoryActivity.this.finish();
			break;
		case R.id.add_image_one:
			// The slot number is set before the dialog, so the later camera, crop and upload steps
			// use this slot's file name and index.
			currentImageIndex = 1;
			new AlertDialog.Builder(this)
					.setTitle("更改头像")
					.setItems(pickOptions,
							new ImageOneChoiceListener(
									AddOrderHistoryActivity.this))
					.create().show();
			break;
		case R.id.add_image_two:
			currentImageIndex = 2;
			new AlertDialog.Builder(this)
					.setTitle("更改头像")
					.setItems(pickOptions,
							new ImageTwoChoiceListener(
									AddOrderHistoryActivity.this))
					.create().show();
			break;
		case R.id.add_image_three:
			currentImageIndex = 3;
			new AlertDialog.Builder(this)
					.setTitle("更改头像")
					.setItems(pickOptions,
							new ImageThreeChoiceListener(
									AddOrderHistoryActivity.this))
					.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddOrderHistoryActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		// If a path is stored but its file no longer exists, the view is left as it is; the
		// placeholder background is set only when no path is stored.
		if (orderImagePrefs.getString("image_one_path", null) != null) {
			File file = new File(orderImagePrefs.getString("image_one_path",
					null));
			if (file != null && file.exists()) {
				Bitmap mBitmap = PrefsHelper.decodeBitmap(orderImagePrefs.getString("image_one_path",
						null));
				imageOneView.setImageBitmap(mBitmap);
			}
		} else {
			imageOneView.setBackgroundResource(R.drawable.add_image);
		}
		if (orderImagePrefs.getString("image_two_path", null) != null) {
			File file = new File(orderImagePrefs.getString("image_two_path",
					null));
			if (file != null && file.exists()) {
				Bitmap mBitmap = PrefsHelper.decodeBitmap(orderImagePrefs.getString("image_two_path",
						null));
				imageTwoView.setImageBitmap(mBitmap);
			}
		} else {
			imageTwoView.setBackgroundResource(R.drawable.add_image);
		}
		if (orderImagePrefs.getString("image_three_path", null) != null) {
			File file = new File(orderImagePrefs.getString("image_three_path",
					null));
			if (file != null && file.exists()) {
				Bitmap mBitmap = PrefsHelper.decodeBitmap(orderImagePrefs
						.getString("image_three_path", null));
				imageThreeView.setImageBitmap(mBitmap);
			}
		} else {
			imageThreeView.setBackgroundResource(R.drawable.add_image);
		}
		super.onResume();
		MobclickAgent.onPageStart("AddOrderHistoryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same cleanup as the back image; the key event is still passed to the superclass
			// afterwards.
			prefsEditor.clear().commit();
			AddOrderHistoryActivity.this.finish();
			break;

		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
}
