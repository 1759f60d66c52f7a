// Stand-in for the Umeng social library: UMSocialService, which shares its text through the system's share chooser, written for this project from its callers.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

public class UMSocialService {

	private String shareContent;

	UMSocialService() {
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** Opens the share chooser with the text set by setShareContent. */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
