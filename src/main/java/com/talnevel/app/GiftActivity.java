package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one gift's name, count and point cost, all passed as string extras, and lets a logged-in
 * user claim it.
 */
public class GiftActivity extends Activity implements OnClickListener {
	private TextView numText;
	private TextView creditText;
	private TextView giftText;
	Button commitButton;

	private ImageView backImage;

	private String giftId;
	private String giftName;
	private String giftNum;
	private String giftIntegral;

	private SharedPreferences sharePrefs;

	/**
	 * Needs initViews to have run first; otherwise the text views are still null.
	 */
	private void fillViews() {
		numText.setText(giftNum);
		creditText.setText(giftIntegral);
		giftText.setText(giftName);
	}

	private void initViews() {
		numText = (TextView) findViewById(R.id.gift_num_tv);
		creditText = (TextView) findViewById(R.id.gift_credit_tv);
		giftText = (TextView) findViewById(R.id.gift_tv);
		commitButton = (Button) findViewById(R.id.gift_commit_bt);
		commitButton.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.activity_message_back_imageview_id);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_back_imageview_id:
			finish();
			break;
		case R.id.gift_commit_bt:
			// -1 is the default when no user id is stored, and it is treated as not logged in.
			if (sharePrefs.getInt("share_p_id", -1) != -1) {
				// The button is disabled before the task starts, so further taps start no second
				// claim.
				commitButton.setClickable(false);
				// The arguments are the gift id extra and the stored user id as a string.
				new CommitGiftTask(GiftActivity.this).execute(giftId, String.valueOf(sharePrefs.getInt("share_p_id", -1)));
			}else {
				Toast.makeText(GiftActivity.this, "请登录后领取礼品", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		sharePrefs = PrefsHelper
				.getPrefs(this);
		giftId = getIntent().getStringExtra("gift_id");
		giftName = getIntent().getStringExtra("gift_name");
		giftNum = getIntent().getStringExtra("gift_num");
		giftIntegral = getIntent().getStringExtra("gift_integral");
		// initViews must come before fillViews, which writes into the views it finds.
		initViews();
		fillViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page timing started in onResume, under the same page name.
		MobclickAgent.onPageEnd("GiftActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GiftActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

}
