/*
 * Takes a follow-up note for one order. onCreate reads the order id and user id extras and sets
 * the title. Submit rejects blank text and otherwise runs SubmitFollowTask. Page timing for
 * analytics starts in onResume and ends in onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

public class FollowActivity extends Activity implements OnClickListener {
	private ImageView backImage;
	private TextView titleText;

	EditText contentEdit;
	private Button submitButton;

	private SharedPreferences sharePrefs;

	/**
	 * From the "order_id" extra; null if the caller sent none.
	 */
	String orderId;

	private String userId;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		contentEdit = (EditText) findViewById(R.id.activity_feedback_edittext_feedback_id);
		contentEdit.setHint("请输入跟进记录");
		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpass_back_imageview_id:
			finish();
			break;
		case R.id.activity_register_button_submit_id:
			// The text is trimmed before the empty test, so whitespace-only input shows the toast
			// and starts no task.
			if (contentEdit.getText().toString().trim() == null
					|| "".equals(contentEdit.getText().toString().trim())) {
				Toast.makeText(FollowActivity.this, "跟进内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The note text is not among the execute arguments. They are the order id, the
				// stored user id as a string ("-1" if unset) and the "user_id" extra.
				new SubmitFollowTask(FollowActivity.this).execute(orderId, String.valueOf(sharePrefs.getInt("share_p_id", -1)), userId);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_floor);
		sharePrefs = PrefsHelper
				.getPrefs(this);
		orderId = getIntent().getStringExtra("order_id");
		userId = getIntent().getStringExtra("user_id");

		// The title is set here rather than in initViews. Both use views from the layout set just
		// above.
		titleText = (TextView) findViewById(R.id.title_id);
		titleText.setText("跟进记录");
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FollowActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FollowActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

}
