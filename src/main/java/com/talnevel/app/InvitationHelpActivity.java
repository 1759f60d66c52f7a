/*
 * Shows the invite code help layout and wires its back image to InvitationHelpBackListener.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 邀请码帮助页面
 */
public class InvitationHelpActivity extends Activity {

	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_help);
		backButton = (ImageView) findViewById(R.id.activity_invitation_back_imageview_id);
		backButton.setOnClickListener(new InvitationHelpBackListener(this));
	}
}
