/*
 * Shows one repair record, identified by the int id extra, and offers confirm, revoke and finish
 * actions on it. onCreate starts ParkDetailTask with the id and the stored buildId, then binds the
 * views. Confirm starts RevokeOrderTask with the code "2" only when repairStatus is 0, and revoke
 * first asks through a dialog. Finish opens RepairsEndActivity, and a successful result from it
 * closes this screen with RESULT_OK for its caller. revokeMode records which of confirm or revoke
 * was chosen last.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

public class TenementDeatilActivity extends Activity implements
		View.OnClickListener {

	private ImageView backButton;
	TextView headerText;
	ListView logListView;
	TextView statusText;
	TextView contentText;
	TextView timeText;
	TextView addressText;
	TextView nameText;
	TextView phoneText;
	TextView typeText;
	GridView photoGrid;
	LinearLayout actionLayout;
	TextView confirmRepairButton;
	private TextView finishButton;
	private TextView revokeButton;
	private SharedPreferences userInfoPrefs;
	BitmapUtils bitmapUtils;

	int pageIndex = 0;
	/**
	 * Stays -1 until onCreate copies the id extra, and remains -1 if the intent carries none.
	 */
	int repairId = -1;
	boolean revokeMode = false;
	/**
	 * Only status 0 lets the confirm click start a request; this class never assigns a different
	 * value.
	 */
	int repairStatus = 0;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.header_text);
		logListView = (ListView) findViewById(R.id.log_list);
		statusText = (TextView) findViewById(R.id.status_text);
		contentText = (TextView) findViewById(R.id.content_text);
		timeText = (TextView) findViewById(R.id.time_text);
		addressText = (TextView) findViewById(R.id.address_text);
		nameText = (TextView) findViewById(R.id.type_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		typeText = (TextView) findViewById(R.id.remark_text);
		photoGrid = (GridView) findViewById(R.id.photo_grid);
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		confirmRepairButton = (TextView) findViewById(R.id.confirm_repair_button);
		confirmRepairButton.setOnClickListener(this);
		revokeButton = (TextView) findViewById(R.id.revoke_button);
		revokeButton.setOnClickListener(this);
		finishButton = (TextView) findViewById(R.id.finish_button);
		finishButton.setOnClickListener(this);
	}

	/**
	 * The id goes as a string, and buildId is sent as an empty string when none is stored.
	 */
	private void loadRepairDetail() {
		new ParkDetailTask(this)
				.execute(repairId + "", userInfoPrefs.getString("buildId", ""));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Request 100 is the finish screen; on success this activity reports RESULT_OK in turn and
		// closes, passing the result up to whoever started it for a result.
		switch (arg0) {
		case 100:
			if (arg1 == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.confirm_repair_button:
			revokeMode = false;
			// Clicks are blocked before the request starts, so a second tap cannot send it twice.
			confirmRepairButton.setClickable(false);
			if (repairStatus == 0)
				new RevokeOrderTask(this).execute(repairId + "", "2");
			break;
		case R.id.revoke_button:
			revokeMode = true;
			showUpdateDialog();
			break;
		case R.id.finish_button:
			// The repair id travels as an int extra named id, the same key this screen reads its
			// own id from.
			Intent intent = new Intent(this, RepairsEndActivity.class);
			intent.putExtra("id", repairId);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairlogdetail);
		userInfoPrefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		bitmapUtils = new BitmapUtils(this);
		repairId = getIntent().getIntExtra("id", -1);
		loadRepairDetail();
		initViews();
	}

	/**
	 * 显示提示框
	 */
	@SuppressLint("InflateParams")
	public void showUpdateDialog() {
		// The layout is inflated with no parent, which is why the InflateParams lint warning is
		// suppressed.
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.include_common_dialog, null);

		TextView titleText = (TextView) layout.findViewById(R.id.title_text);
		TextView infoText = (TextView) layout.findViewById(R.id.info_text);
		// Hides the divider and the info line, so only the title and the two buttons show.
		layout.findViewById(R.id.dialog_divider).setVisibility(View.GONE);
		TextView okButton = (TextView) layout.findViewById(R.id.ok_button);
		okButton.setText("撤销");
		TextView cancelButton = (TextView) layout
				.findViewById(R.id.cancel_button);
		cancelButton.setText("不撤销");
		infoText.setVisibility(View.GONE);
		titleText.setText("撤销此次报修");
		titleText.setGravity(Gravity.CENTER);
		// The inflated layout becomes the window's content only after show(), replacing the
		// dialog's own content view.
		Dialog dlg = new Dialog(this, R.style.MyDialog);
		dlg.show();
		dlg.getWindow().setContentView(layout);
		// 确定按钮点击事件
		okButton.setOnClickListener(new RevokeConfirmListener(this, dlg));
		// 取消按钮事件监听
		cancelButton.setOnClickListener(new DismissDialogListener(this, dlg));
	}
}
