/*
 * Screen for sharing an invite code. onCreate binds the views and starts JudgeInviteStateTask with
 * the stored share_p_id, or -1 when none is stored. The share button either opens the share panel
 * when weixinAvailable is true, or starts CreateInviteCodeTask with the same id. weixinAvailable,
 * inviteCode and most views are package-private, so code in this package can change them.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.util.AppCommonUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 邀请同事：查询邀请码状态，没有有效邀请码时可获取，有则可分享
 *
 */
public class InvitationActivity extends Activity implements View.OnClickListener {

	/**
	 * Social share controller; openShare on it shows the share panel when the share button is
	 * pressed.
	 */
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Starts false, so taps create a code instead of sharing until something sets this flag.
	 */
	boolean weixinAvailable = false;
	String inviteCode;

	private ImageView backButton;
	ImageView shareImage;
	LinearLayout contentLayout;
	TextView titleText;
	TextView contentText;
	Button shareButton;
	LinearLayout bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		backButton = (ImageView) findViewById(R.id.invitation_back);
		backButton.setOnClickListener(this);
		shareImage = (ImageView) findViewById(R.id.invitation_share_image);
		contentLayout = (LinearLayout) findViewById(R.id.invitation_content_layout);
		titleText = (TextView) findViewById(R.id.invitation_title_text);
		contentText = (TextView) findViewById(R.id.invitation_content_text);
		shareButton = (Button) findViewById(R.id.invitation_share_button);
		shareButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.invitation_bottom_layout);

		// The id is sent as text, e.g. "-1" when no id is stored.
		new JudgeInviteStateTask(this).execute(new String[] { AppCommonUtils
				.getSharePrefrece(this).getInt("share_p_id", -1) + "" });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitation_back:
			finish();
			break;
		case R.id.invitation_share_button:
			// 有可用的邀请码时分享，否则先获取邀请码
			if (weixinAvailable) {
				socialService.openShare(this, false);
			} else {
				new CreateInviteCodeTask(this).execute(new String[] { AppCommonUtils
						.getSharePrefrece(this).getInt("share_p_id", -1) + "" });
			}
			break;
		}
	}
}
