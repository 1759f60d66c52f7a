/*
 * Collects a car permit application: contact, phone, door number, plate prefix and number, model,
 * colour and owner phone, plus at most one vehicle photo. Photos live in the static dataList,
 * which every instance shares. They are mirrored as JSON under pref_temp_images in the "myApp"
 * preferences on pause and on state save, and reloaded when an image-picking result (request 1)
 * arrives. A camera capture (request 0) writes to photoPath, which survives recreation through the
 * saved state. Submitting validates the fields in order, then either starts photo uploads through
 * UpImage or sends the form directly with CarLicenseSubmitTask.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CarLicenseActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so the list outlives this activity. It is cleared only on the back paths, and
	 * loadTempImages may replace it with a new list object.
	 */
	public static List<ImageItem> dataList = new ArrayList<ImageItem>();
	private ImageView backButton;
	private LinearLayout listEntry;
	EditText contactInput, phoneInput, gateInput, region, plateInput, modelInput, colorInput, ownerPhoneInput;
	private Button submitButton;
	GridView gridView;
	private ImageAddAdapter imageAdapter;
	String unitCode;

	SharedPreferences appPrefs, userPrefs;

	CustomProgressDialog progressDialog;

	private int carId = -1;

	/**
	 * Checked before each upload starts in UpImage; the loop stops at the first index where it is
	 * false.
	 */
	boolean canUpload = true;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.carlicense_back);
		backButton.setOnClickListener(this);

		listEntry = (LinearLayout) findViewById(R.id.carlicense_list_entry);
		listEntry.setOnClickListener(this);

		contactInput = (EditText) findViewById(R.id.carlicense_contact);
		phoneInput = (EditText) findViewById(R.id.carlicense_phone);
		gateInput = (EditText) findViewById(R.id.carlicense_number);
		region = (EditText) findViewById(R.id.carlicense_province);
		plateInput = (EditText) findViewById(R.id.carlicense_car);
		modelInput = (EditText) findViewById(R.id.carlicense_model);
		colorInput = (EditText) findViewById(R.id.carlicense_color);
		ownerPhoneInput = (EditText) findViewById(R.id.carlicense_ownerphone);

		gridView = (GridView) findViewById(R.id.carlicense_gridview);
		submitButton = (Button) findViewById(R.id.carlicense_submit);
		submitButton.setOnClickListener(this);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter receives the list reference held at this point. Because loadTempImages can
		// swap dataList for a new list, onActivityResult hands the current list back through
		// RefreshableView.
		imageAdapter = new ImageAddAdapter(this, dataList, 1);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new CarLicenseItemClickListener(this));

		contactInput.setText(userPrefs.getString("user_name", ""));
		phoneInput.setText(userPrefs.getString("user_phone", ""));
		gateInput.setText(userPrefs.getString("corpNumber", ""));
		// The plate prefix field starts as "京"; on submit this prefix is joined in front of the
		// plate input.
		region.setText("京");

		// Moves each cursor to the end of its prefilled text, so typing appends to it.
		contactInput.setSelection(contactInput.getText().toString().length());
		phoneInput.setSelection(phoneInput.getText().toString().length());
		gateInput.setSelection(gateInput.getText().toString().length());

		plateInput.addTextChangedListener(new PlateTextWatcher(this));
	}

	private void loadTempImages() {
		SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
		String jsonString = sharedPreferences.getString("pref_temp_images", null);
		// An absent or empty stored value leaves the current list as it is rather than clearing
		// it.
		if (!TextUtils.isEmpty(jsonString)) {
			dataList = JSON.parseArray(jsonString, ImageItem.class);
		}
	}

	final int getImageCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Capacity is one image: an empty list gives 1, one image gives 0, and a longer list is
	 * clamped to 0 instead of going negative.
	 */
	final int getRemainingSlots() {
		int remaining = 1 - dataList.size();
		return remaining < 0 ? 0 : remaining;
	}

	private void saveTempImages() {
		SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
		String jsonString = JSON.toJSONString(dataList);
		// commit() writes synchronously, so the JSON is stored before the activity can be stopped.
		sharedPreferences.edit().putString("pref_temp_images", jsonString).commit();
	}

	final void clearTempImages() {
		SharedPreferences sharedPreferences = getSharedPreferences("myApp", MODE_PRIVATE);
		sharedPreferences.edit().remove("pref_temp_images").commit();
	}

	private void refreshImageGrid() {
		imageAdapter.notifyDataSetChanged();
	}

	public void UpImage() {
		// Starts one upload task per image, each given the compressed image and the share_p_id
		// preference (0 when absent). A FileNotFoundException from compression is printed and that
		// image is skipped, while the rest still go.
		for (int i = 0; i < dataList.size() && canUpload; i++) {
			try {
				new UploadImageTask(this, i).execute(ImageCompressor.compressImage(dataList.get(i).sourcePath), appPrefs
						.getInt("share_p_id", 0) + "");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Reloads the persisted list first, then appends the items from the "image_list"
				// extra, so images kept earlier stay alongside the new ones.
				loadTempImages();
				List<ImageItem> resultDataList = (List<ImageItem>) data.getSerializableExtra("image_list");
				if (resultDataList != null) {
					dataList.addAll(resultDataList);
				}
				imageAdapter.RefreshableView(dataList);

			}
			// falls through
		case 0:
			// Also reached from request 1 through the fall-through. The captured photo is added
			// only when the list is still empty, the result was OK and a capture path is set,
			// which keeps the list at one image.
			if (dataList.size() < 1 && resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
				ImageItem item = new ImageItem();
				item.sourcePath = photoPath;
				dataList.add(item);
				imageAdapter.RefreshableView(dataList);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carlicense_back:
			// Discards the persisted JSON and the static list, so the next visit starts without
			// images.
			clearTempImages();
			dataList.clear();
			finish();
			break;
		case R.id.carlicense_list_entry:
			startActivity(new Intent(this, CarLicenseListActivity.class));
			break;
		case R.id.carlicense_submit:
			// Each check shows a toast and returns at the first failure, so one problem is
			// reported per tap and nothing is sent until every check passes.
			if (contactInput.getText() == null || "".equals(contactInput.getText().toString())) {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
				return;
			}
			if (phoneInput.getText() == null || "".equals(phoneInput.getText().toString())) {
				Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AppCommonUtils.isMobileNO(phoneInput.getText().toString().trim())) {
				Toast.makeText(this, "联系人电话格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (gateInput.getText() == null || "".equals(gateInput.getText().toString())) {
				Toast.makeText(this, "请输入门牌号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (region.getText() == null || "".equals(region.getText().toString())) {
				Toast.makeText(this, "请完善车牌信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if (plateInput.getText() == null || "".equals(plateInput.getText().toString())) {
				Toast.makeText(this, "请完善车牌信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AppCommonUtils.isCarLicenseNumber(plateInput.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (modelInput.getText() == null || "".equals(modelInput.getText().toString())) {
				Toast.makeText(this, "请输入车辆型号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (colorInput.getText() == null || "".equals(colorInput.getText().toString())) {
				Toast.makeText(this, "请输入车辆颜色", Toast.LENGTH_SHORT).show();
				return;
			}
			if (ownerPhoneInput.getText() == null || "".equals(ownerPhoneInput.getText().toString())) {
				Toast.makeText(this, "请输入车主电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AppCommonUtils.isMobileNO(ownerPhoneInput.getText().toString().trim())) {
				Toast.makeText(this, "车主电话格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// The progress dialog is shown here and is not dismissed in this method.
			progressDialog.show();
			if (dataList != null && dataList.size() > 0) {
				UpImage();
			} else {
				// Arguments in order: share_p_id (-1 when absent), contact, phone, door number,
				// full plate, model, colour, owner phone, buildId, unitCode and corpId. For the
				// plate, "京" plus "A12345" gives "京A12345".
				new CarLicenseSubmitTask(this).execute(appPrefs.getInt("share_p_id", -1) + "", contactInput.getText().toString(),
						phoneInput.getText().toString(), gateInput.getText().toString(),
						region.getText().toString() + plateInput.getText().toString(), modelInput.getText().toString(), colorInput
								.getText().toString(), ownerPhoneInput.getText().toString(), userPrefs.getString("buildId", ""), unitCode,
						userPrefs.getString("corpId", ""));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carlicense);
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setDialogMessage("提交中请稍候");
		progressDialog.setDialogMessageColor(0xff333333);
		appPrefs = AppCommonUtils.getSharePrefrece(this);
		carId = this.getIntent().getIntExtra("id", -1);
		// Restores the capture path if the activity was recreated while the camera was open, so
		// request 0 can still find the file.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}

		initViews();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back on key release clears like the back button, then still lets the default handling
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearTempImages();
			dataList.clear();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Persists the list whenever the screen leaves the foreground, for example when the camera
		// or picker opens.
		saveTempImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshImageGrid();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
		saveTempImages();
	}

	/**
	 * Created during field initialization, before onCreate runs, and given this activity.
	 */
	Handler uiHandler = new CarLicenseHandler(this);

	private String photoPath = "";

	public void takePhoto() {
		Intent phototIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds, inside a myimage folder on external
		// storage.
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		// A new path only needs its folder created; an existing file at the same path is deleted
		// so the camera writes a fresh one.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		// Stores the path before launching the camera; onActivityResult matches request 0 to this
		// field to add the photo.
		photoPath = file.getPath();
		phototIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(phototIntent, 0);
	}
}
