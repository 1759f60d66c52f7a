/*
 * Builds a post from text and up to nine images, taken from a picker screen or from the camera.
 * The chosen images live in the static selectedImages list. That list is written as JSON to the
 * "myApp" preferences on pause and on state save, reloaded before picker results are merged, and
 * cleared together with its stored copy when the back key is released. The camera output path is
 * kept in photoPath and carried through the saved-instance Bundle, so a recreated activity can
 * still add the photo. UpImage starts one upload task per selected image.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnevel.app.adapter.ImageAddAdapter;
import com.talnevel.app.model.ImageItem;
import com.talnevel.app.util.ActivityStack;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.util.AppInitializer;
import com.talnevel.app.view.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyRingCreateDynamicActivity extends Activity {
	private ImageAddAdapter imageAdapter;

	/**
	 * Static, so the selection outlives this activity instance; imageAdapter is built over this
	 * same list.
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

	private View rootView;
	GridView imageGrid;

	private ImageView backButton;
	private TextView publishButton;

	EditText contentEdit;

	/**
	 * Static placeholder, decoded again in every onCreate.
	 */
	public static Bitmap placeholderBitmap;

	/**
	 * UpImage checks this before each launch; once it is false, no further uploads start, but
	 * tasks already started are unaffected.
	 */
	boolean keepUploading = true;

	// 照片的保存路径
	private String photoPath = "";

	CustomProgressDialog progressDialog;

	String dynamicText;

	TextView wordCount;
	SharedPreferences sharedPrefs;
	SharedPreferences userPrefs;

	private void loadTempImages() {
		SharedPreferences sharedPref = this.getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPref.getString("pref_temp_images", null);
		// A missing or empty stored value leaves the current list as it is. Otherwise the list is
		// replaced by a newly parsed object, which is why onActivityResult passes the list to the
		// adapter again.
		if (!TextUtils.isEmpty(jsonStr)) {
			selectedImages = JSON.parseArray(jsonStr,
					ImageItem.class);
		}
	}

	final int getImageCount() {
		return selectedImages == null ? 0 : selectedImages.size();
	}

	final int getRemainingSlots() {
		// Clamped at zero: with 11 images, 9 - 11 = -2, which becomes 0.
		int remain = 9 - selectedImages.size();
		return remain < 0 ? 0 : remain;
	}

	private void saveTempImages() {

		SharedPreferences sharedPref = this.getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String jsonString = JSON.toJSONString(selectedImages);
		sharedPref.edit().putString("pref_temp_images", jsonString).commit();
	}

	final void clearTempImages() {
		SharedPreferences sharedPref = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		sharedPref.edit().remove("pref_temp_images").commit();
	}

	private void refreshImageGrid() {
		imageAdapter.notifyDataSetChanged();
	}

	Handler handler = new PublishHandler(this);

	public void Init() {
		imageGrid = (GridView) findViewById(R.id.item_grida);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The 9 given to the adapter matches the limit in getRemainingSlots and in the camera
		// branch of onActivityResult.
		imageAdapter = new ImageAddAdapter(this, selectedImages, 9);
		imageGrid.setAdapter(imageAdapter);

		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

		backButton = (ImageView) this.findViewById(R.id.create_dynamic_back);
		backButton.setOnClickListener(new CancelClickListener2(this));

		publishButton = (TextView) this.findViewById(R.id.publish);
		publishButton.setOnClickListener(new PublishClickListener(this));
		contentEdit = (EditText) this.findViewById(R.id.dynamic_content);
		wordCount = (TextView) this.findViewById(R.id.word_count);

		contentEdit.addTextChangedListener(new ContentWatcher(this));

	}

	public void UpImage() {
		for (int i = 0; i < selectedImages.size(); i++) {
			if (!keepUploading) {
				break;
			}
			// Each task receives the image's index in selectedImages along with its sourcePath.
			ImageUploadTask2 imageUploadTask2 = new ImageUploadTask2(this, i);
			imageUploadTask2.execute(selectedImages.get(i).sourcePath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// The saved list is reloaded first, because onPause wrote it while the picker was
				// open; the picker's returned images are then appended to it.
				loadTempImages();
				@SuppressWarnings("unchecked")
				List<ImageItem> tmpSelectedImageList = (List<ImageItem>) data
						.getSerializableExtra("image_list");
				if (tmpSelectedImageList != null) {
					selectedImages.addAll(tmpSelectedImageList);
				}
				imageAdapter.RefreshableView(selectedImages);

			}
			break;
		case 0:
			// A camera result is kept only while fewer than 9 images are selected and takePhoto
			// has set photoPath.
			if (selectedImages.size() < 9) {
				if (resultCode == RESULT_OK) {
					if (!TextUtils.isEmpty(photoPath)) {
						ImageItem takePhotoImageItem = new ImageItem();
						takePhotoImageItem.sourcePath = photoPath;
						selectedImages.add(takePhotoImageItem);
						imageAdapter.RefreshableView(selectedImages);
					}
				}
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path when the system recreated the activity while the camera
		// app was open.
		if (savedInstanceState != null
				&& savedInstanceState.getString("photo_path") != null) {
			photoPath = savedInstanceState.getString("photo_path");
		}
		AppInitializer.init(this);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_iamge_loading_small);

		ActivityStack.activities.add(this);
		rootView = this.getLayoutInflater().inflate(
				R.layout.publish_company_ring_dynamic, null);
		this.setContentView(rootView);
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setTitle("发送中");
		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		userPrefs = this.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		Init();

	}

	/**
	 * 手机后退键监听
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clearing both the stored JSON and the in-memory list on back means the next visit
			// starts with no images.
			this.clearTempImages();
			selectedImages.clear();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.saveTempImages();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.refreshImageGrid();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photo_path", photoPath);

		saveTempImages();
	}

	/**
	 * 选择拍照
	 */
	public void takePhoto() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds, so each capture gets a new path under
		// myimage on external storage.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/myimage/", String.valueOf(System
				.currentTimeMillis()) + ".jpg");
		// For a new file, its directory is created; an existing file with the same name is deleted
		// first.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		// The path is stored before the camera starts, because the case 0 branch of
		// onActivityResult reads photoPath and takes no path from the result Intent.
		photoPath = file.getPath();
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(i, 0);

	}
}
