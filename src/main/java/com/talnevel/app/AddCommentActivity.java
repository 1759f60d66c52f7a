/*
 * Collects a text comment for an order and submits it. The order id comes from the launching
 * intent's "order_id" extra. On submit, a CommentSubmitTask is started with that id and the user's
 * "share_p_id" preference value, both as strings. The back image closes the screen, and page
 * start/end and pause/resume are reported to Umeng analytics.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

public class AddCommentActivity extends Activity implements
		View.OnClickListener {
	private ImageView backImageView;
	private SharedPreferences userPrefs;
	private TextView titleView;
	EditText commentEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_floor);
		userPrefs = PrefsHelper.getUserPrefs(this);

		// This runs before any submit can happen; if the extra is absent the id stays null and is
		// passed to the task as null.
		orderId = getIntent().getStringExtra("order_id");
		titleView = (TextView) findViewById(R.id.title_id);
		titleView.setText("评价");
		initViews();
	}

	private void initViews() {
		backImageView = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		commentEdit = (EditText) findViewById(R.id.activity_feedback_edittext_feedback_id);
		commentEdit.setHint("请输入评论内容");
		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		backImageView.setOnClickListener(this);

		submitButton.setOnClickListener(this);
	}

	String orderId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_register_button_submit_id:
			// Text is trimmed first, so whitespace-only input such as "   " counts as empty, shows
			// a toast and starts no task.
			if (commentEdit.getText().toString().trim() == null
					|| "".equals(commentEdit.getText().toString().trim())) {
				Toast.makeText(AddCommentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			CommentSubmitTask commentSubmitTask = new CommentSubmitTask(this);
			// The user id is stored as an int and sent as a string: an id of 42 goes out as "42",
			// and a missing key becomes "-1".
			commentSubmitTask.execute(new String[] { orderId,
					userPrefs.getInt("share_p_id", -1) + "" });
			break;
		case R.id.activity_findpass_back_imageview_id:
			AddCommentActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddCommentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddCommentActivity");
		MobclickAgent.onResume(this);
	}
}
