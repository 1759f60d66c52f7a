/*
 * Opens the app download address with an ACTION_VIEW intent, started from the settings activity
 * that it reaches through the owning listener.
 */
package com.talnevel.app;

import android.content.Intent;
import android.net.Uri;

class DownloadRunnable implements Runnable {

	final DownloadClickListener listener;

	DownloadRunnable(DownloadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Uri uri = Uri.parse("http://manage.service.example/busi/appDownloadVersion.action?appVersionInfo_type=Android");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.listener.activity.startActivity(intent);
	}
}
