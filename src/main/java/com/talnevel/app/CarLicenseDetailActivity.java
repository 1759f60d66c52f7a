/*
 * Shows one car permit application, chosen by the "id" extra: its status, time, car and company
 * fields, and a photo loaded through xUtils BitmapUtils. onCreate starts CarLicenseDetailTask with
 * that id and the stored buildId before the views are bound. The single action view opens a
 * confirm dialog whose mode depends on canRevoke: revoking the application (type 1) or marking the
 * permit as collected (type 2). The chosen type and the dialog are passed to
 * LicenseDialogClickListener.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

public class CarLicenseDetailActivity extends Activity implements View.OnClickListener {

	private SharedPreferences userPrefs;

	private ImageView backButton;
	TextView statusView;
	ListView detailList;
	TextView timeView, carModelView, carColorView, ownerPhoneView, buildNameView, corpNumberView, contactView, plateView;
	ImageView licensePhotoView;
	TextView actionView;

	BitmapUtils bitmapUtils;

	/**
	 * Is -1 when the launching intent has no "id" extra; the task then receives the string "-1".
	 */
	int carId = -1;
	int status = 0;

	/**
	 * Defaults to false, so the dialog offers "已领取车证" with type 2 unless something sets this to
	 * true.
	 */
	boolean canRevoke;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.module_back);
		backButton.setOnClickListener(this);
		statusView = (TextView) findViewById(R.id.car_detail_status);
		detailList = (ListView) findViewById(R.id.licensedetail_listview);
		timeView = (TextView) findViewById(R.id.car_detail_time);
		carModelView = (TextView) findViewById(R.id.carlicense_model);
		carColorView = (TextView) findViewById(R.id.carlicense_color);
		ownerPhoneView = (TextView) findViewById(R.id.carlicense_ownerphone);
		buildNameView = (TextView) findViewById(R.id.atcorp_build_name);
		corpNumberView = (TextView) findViewById(R.id.atcorp_number);
		contactView = (TextView) findViewById(R.id.car_detail_contact);
		plateView = (TextView) findViewById(R.id.car_detail_plate);
		licensePhotoView = (ImageView) findViewById(R.id.car_detail_car_photo);
		actionView = (TextView) findViewById(R.id.car_detail_action);
		actionView.setOnClickListener(this);
	}

	private void loadDetail() {
		// Both values are sent as strings: the id (42 becomes "42") and buildId, which is empty
		// when not stored.
		new CarLicenseDetailTask(this).execute(carId + "", userPrefs.getString("buildId", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.module_back:
			finish();
			break;
		case R.id.car_detail_action:

			if (canRevoke) {
				showUpdateDialog("撤销申请", 1);
			} else {
				showUpdateDialog("已领取车证", 2);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carlicense_detail);
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		bitmapUtils = new BitmapUtils(this);
		carId = this.getIntent().getIntExtra("id", -1);

		loadDetail();
		initViews();
	}

	@SuppressLint("InflateParams")
	public void showUpdateDialog(String tipMsg, int actionType) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(CarLicenseDetailActivity.this).inflate(R.layout.include_two_button, null);
		TextView title, mes;
		title = (TextView) layout.findViewById(R.id.vehicle_control_title);
		mes = (TextView) layout.findViewById(R.id.vehicle_control_radiobutton);
		// Hides the second-button row and the message line, leaving the title as the only prompt.
		layout.findViewById(R.id.include_two_button_layout).setVisibility(View.GONE);
		TextView confirmButton = (TextView) layout.findViewById(R.id.vehicle_control_body_confirm);
		confirmButton.setText("确定");
		TextView cancelButton = (TextView) layout.findViewById(R.id.vehicle_control_body_cancel);
		cancelButton.setText("取消");

		mes.setVisibility(View.GONE);
		title.setText(tipMsg);
		title.setGravity(Gravity.CENTER);

		final Dialog dialog = new Dialog(CarLicenseDetailActivity.this, R.style.transparentFrameWindowStyle);
		// The dialog is shown before its window gets the content view. The layout was inflated
		// without a parent, so its root layout parameters are not applied.
		dialog.show();
		dialog.getWindow().setContentView(layout);

		// Confirm passes actionType on with the dialog; cancel uses DismissDialogListener2 with
		// the same dialog.
		confirmButton.setOnClickListener(new LicenseDialogClickListener(this, actionType, dialog));

		cancelButton.setOnClickListener(new DismissDialogListener2(this, dialog));
	}
}
