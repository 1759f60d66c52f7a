/*
 * Collects a repair request with contact details, service type, time, remark and up to four
 * photos, then submits it. Photos live in the static selectedImages list. That list is stored as
 * JSON in the myApp preferences on every pause and state save, read back only when the gallery
 * picker (request 1) returns, and wiped from both places on back. Type, time and remark return
 * through request codes 3, 4 and 5, and camera shots through code 0. Submit validates the fields,
 * then either starts RepairSubmitTask or starts one ImageUploadTask3 per photo.
 */
package com.talnevel.app;

import android.app.Activity;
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

public class TenementRepairsActivity extends Activity implements
		View.OnClickListener {

	SharedPreferences userInfoPrefs;
	CustomProgressDialog progressDialog;
	GridView imageGrid;
	private ImageAddAdapter imageAdapter;
	// 记录已选取的照片
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
	/**
	 * Checked before each upload starts; once false, UpImage starts no further uploads.
	 */
	boolean canUpload = true;
	private ImageView backButton;
	private LinearLayout recordsLayout;
	EditText userNameInput;
	EditText userPhoneInput;
	EditText doorNumberInput;
	private LinearLayout serviceTypeLayout;
	TextView serviceTypeText;
	private LinearLayout timeLayout;
	private TextView timeText;
	private LinearLayout remarkLayout;
	TextView remarkText;
	Button submitButton;
	String uploadedImages;

	// SharePreference当前信息
	SharedPreferences sharePrefs;
	/**
	 * Stays -1 unless the opening intent carries an id extra; it is the first argument sent to
	 * RepairSubmitTask.
	 */
	int repairId = -1;

	private void initViews() {
		imageGrid = (GridView) findViewById(R.id.image_grid);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter gets the list object selectedImages holds at this moment, with 4, the same
		// cap that remainingImageSlots and the camera check use.
		imageAdapter = new ImageAddAdapter(this, selectedImages, 4);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new RepairImageClickListener(this));

		backButton = (ImageView) findViewById(R.id.repairs_back_button);
		backButton.setOnClickListener(this);
		recordsLayout = (LinearLayout) findViewById(R.id.records_layout);
		recordsLayout.setOnClickListener(this);
		userNameInput = (EditText) findViewById(R.id.user_name);
		userPhoneInput = (EditText) findViewById(R.id.phone);
		doorNumberInput = (EditText) findViewById(R.id.door_number);
		serviceTypeLayout = (LinearLayout) findViewById(R.id.service_type_layout);
		serviceTypeLayout.setOnClickListener(this);
		serviceTypeText = (TextView) findViewById(R.id.type_text);
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		timeLayout.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.service_time_text);
		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		remarkLayout.setOnClickListener(this);
		remarkText = (TextView) findViewById(R.id.remark_text);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		// The fields are prefilled from userInfo, and the cursor is moved to the end of each so
		// typing appends.
		userNameInput.setText(userInfoPrefs.getString("user_name", ""));
		userPhoneInput.setText(userInfoPrefs.getString("user_phone", ""));
		doorNumberInput.setText(userInfoPrefs.getString("corpNumber", ""));
		userNameInput.setSelection(userNameInput.getText().toString().length());
		userPhoneInput.setSelection(userPhoneInput.getText().toString().length());
		doorNumberInput.setSelection(doorNumberInput.getText().toString()
				.length());

	}

	private void loadTempImages() {
		SharedPreferences mySharedPreferences = getSharedPreferences("myApp",
				Activity.MODE_PRIVATE);
		String pref_temp_images = mySharedPreferences.getString(
				"pref_temp_images", null);
		// An absent or empty stored value keeps the current list; otherwise the list is replaced
		// by a newly parsed one, not merged.
		if (!TextUtils.isEmpty(pref_temp_images)) {
			selectedImages = JSON.parseArray(pref_temp_images, ImageItem.class);
		}
	}

	final int imageCount() {

		// A null list counts as zero photos.
		return selectedImages == null ? 0 : selectedImages.size();
	}

	final int remainingImageSlots() {

		// Example: 1 photo leaves 3 free slots, and 5 photos would give -1, which is clamped to 0.
		// Unlike imageCount, this reads the list without a null check.
		int canTakeCount = 4 - selectedImages.size();
		canTakeCount = canTakeCount < 0 ? 0 : canTakeCount;
		return canTakeCount;
	}

	private void saveTempImages() {
		SharedPreferences mySharedPreferences = getSharedPreferences("myApp",
				Activity.MODE_PRIVATE);
		// Serialises the whole list, so an empty list is stored as an empty JSON array rather than
		// the key being removed.
		String strList = JSON.toJSONString(selectedImages);

		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// commit writes synchronously, so the value is saved before this method returns.
		editor.putString("pref_temp_images", strList).commit();

	}

	final void clearTempImages() {
		SharedPreferences mySharedPreferences = getSharedPreferences("myApp",
				Activity.MODE_PRIVATE);
		// With the key gone, the next loadTempImages keeps whatever is already in memory.
		mySharedPreferences.edit().remove("pref_temp_images").commit();
	}

	private void refreshImageGrid() {
		imageAdapter.notifyDataSetChanged();

	}

	public void UpImage() {
		// Each photo gets its own task carrying its index i, the compressed image and the stored
		// share_p_id, which defaults to 0 here and to -1 in submit.
		for (int i = 0; i < selectedImages.size() && canUpload; i++) {
			try {
				new ImageUploadTask3(TenementRepairsActivity.this, i)
						.execute(
								ImageCompressor
										.compressImage(selectedImages.get(i).sourcePath),
								sharePrefs.getInt("share_p_id", 0) + "");
			} catch (FileNotFoundException e1) {
				// A photo whose file cannot be found is skipped with a stack trace, and the loop
				// moves on to the next one.
				e1.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		switch (arg0) {
		case 1:
			if (arg1 == Activity.RESULT_OK) {
				// Stored photos are reloaded first and the picked ones appended after them, so
				// earlier choices stay in the list.
				loadTempImages();
				List imagelist = (List) arg2.getSerializableExtra("image_list");
				if (imagelist != null) {
					selectedImages.addAll(imagelist);
				}
				// The current list is handed over because loadTempImages may have replaced
				// selectedImages with a new object.
				imageAdapter.RefreshableView(selectedImages);

			}
			break;
		case 0:
			// Request 0 comes from takePhoto. The shot is added only if there are fewer than 4
			// photos and a path is set.
			if (selectedImages.size() < 4) {
				if (arg1 == Activity.RESULT_OK) {

					if (!TextUtils.isEmpty(photoPath)) {
						ImageItem item = new ImageItem();
						item.sourcePath = photoPath;
						selectedImages.add(item);
						imageAdapter.RefreshableView(selectedImages);
					}
				}
			}
			break;
		case 3:// select service type
			if (arg1 == Activity.RESULT_OK) {
				serviceTypeText.setText(arg2.getExtras().getString("name"));
				// An absent id becomes -1, which submit treats as not chosen.
				serviceTypeId = arg2.getIntExtra("id", -1);
			}
			break;
		case 4:// select service time
			if (arg1 == Activity.RESULT_OK) {
				timeText.setText(arg2.getExtras().getString("name"));
				// Example: picking the time option with id 3 sets timeId to 3, which lets submit
				// pass the time check.
				timeId = arg2.getIntExtra("id", -1);
			}
			break;
		case 5:// input remark
			if (arg1 == Activity.RESULT_OK) {
				// Only the text is kept, and it is sent back to RepairsRemarkActivity as content
				// when that screen is reopened.
				remarkText.setText(arg2.getExtras().getString("content"));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	/**
	 * -1 means not yet chosen; submit refuses to go on while either field stays -1.
	 */
	int serviceTypeId = -1;
	int timeId = -1;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.repairs_back_button:
			clearTempImages();
			// The in-memory list is static, so it is cleared along with the stored copy; otherwise
			// these photos would carry over to the next visit.
			selectedImages.clear();
			finish();
			break;
		case R.id.records_layout:
			startActivity(new Intent(this, TenementRecordListActivity.class));
			break;
		case R.id.service_type_layout:
			startActivityForResult(new Intent(this,
					CompanyServiceTypeActivity.class), 3);
			break;
		case R.id.time_layout:
			startActivityForResult(new Intent(this, TenementTimeActivity.class),
					4);
			break;
		case R.id.remark_layout:
			Intent mIntent = new Intent(this, RepairsRemarkActivity.class);
			mIntent.putExtra("content", remarkText.getText().toString());
			mIntent.putExtra("inType", 1);
			startActivityForResult(mIntent, 5);
			break;
		case R.id.submit_button:
			// Disabled first so repeated taps cannot start a second submission; each failing check
			// below re-enables it, and the paths that start work leave it disabled.
			submitButton.setClickable(false);
			if (userNameInput.getText() != null
					&& !"".equals(userNameInput.getText().toString())) {
				if (userPhoneInput.getText() != null
						&& !"".equals(userPhoneInput.getText().toString())) {
					if (doorNumberInput.getText() != null
							&& !"".equals(doorNumberInput.getText().toString())) {

						if (serviceTypeId == -1) {
							Toast.makeText(this, "请选择维修项目", Toast.LENGTH_SHORT).show();
							submitButton.setClickable(true);
						} else if (timeId == -1) {
							Toast.makeText(this, "请选择维修时间", Toast.LENGTH_SHORT).show();
							submitButton.setClickable(true);
						} else {
							// The progress dialog is shown before either path starts.
							progressDialog.show();
							if (selectedImages == null
									|| selectedImages.size() <= 0) {
								// Arguments are positional, so their order must match what
								// RepairSubmitTask reads: repair id, service type id, corpId,
								// share_p_id, corpName, buildId, phone, time id, door number,
								// remark, uploadedImages, name and service type text.
								new RepairSubmitTask(this)
										.execute(
												repairId + "",
												serviceTypeId + "",
												userInfoPrefs.getString(
														"corpId", ""),
												sharePrefs.getInt("share_p_id",
														-1)
														+ "",
												userInfoPrefs.getString(
														"corpName", ""),
												userInfoPrefs.getString(
														"buildId", ""),
												userPhoneInput.getText()
														.toString(),
												timeId + "",
												doorNumberInput.getText()
														.toString(), remarkText
														.getText().toString(),
												uploadedImages,
												userNameInput.getText()
														.toString(),
												serviceTypeText.getText()
														.toString());
							} else {
								// With photos present, only the uploads are started here and no
								// submit task is created.
								UpImage();
							}
						}

					} else {
						Toast.makeText(this, "请输入门牌号", Toast.LENGTH_SHORT).show();
						submitButton.setClickable(true);
					}
				} else {
					Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
					submitButton.setClickable(true);
				}
			} else {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs);
		userInfoPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setDialogMessage("提交中请稍候");
		progressDialog.setDialogMessageColor(0xff333333);
		sharePrefs = AppCommonUtils.getSharePrefrece(this);
		repairId = getIntent().getIntExtra("id", -1);
		// Restores the camera target path, so a request-0 result that arrives after the activity
		// was recreated still finds the shot.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		initViews();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key clears stored and in-memory photos like the back button, then passes the
		// event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearTempImages();
			selectedImages.clear();
		}
		return super.onKeyUp(keyCode, event);
	}

	Handler uiHandler = new RepairSubmitHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the list stored while the camera or picker is in front.
		saveTempImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid with whatever the list holds on return.
		refreshImageGrid();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// photoPath and the photo list are both kept, so neither is lost if the activity is
		// recreated.
		outState.putString("photoPath", photoPath);
		saveTempImages();
	}

	private String photoPath = "";

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is named by the current time in milliseconds, inside myimage on external
		// storage.
		File photoFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// A new file only needs its folder created; an existing file with that name is deleted so
		// the camera writes afresh.
		if (!photoFile.exists()) {
			photoFile.getParentFile().mkdirs();
		} else if (photoFile.exists()) {
			photoFile.delete();
		}
		// The path is recorded before launching, so the request-0 result can add it to the list.
		photoPath = photoFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 0);
	}
}
