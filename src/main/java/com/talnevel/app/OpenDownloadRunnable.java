/*
 * Opens an update download page by firing an ACTION_VIEW intent; UpdateConfirmClickListener runs
 * it on a separate thread.
 */
package com.talnevel.app;

import android.content.Intent;
import android.net.Uri;

class OpenDownloadRunnable implements Runnable {

	final UpdateConfirmClickListener listener;

    OpenDownloadRunnable(UpdateConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
    public void run() {
        Uri uri;
        // Uses the address VersionCheckTask stored in pendingUrl, falling back to a fixed address
        // when it is null or empty.
        if (listener.activity.pendingUrl != null && listener.activity.pendingUrl.length() > 0) {
        	uri = Uri.parse(listener.activity.pendingUrl);
        } else {
            uri = Uri.parse("http://manage.example/busi/appDownloadVersion.action?appVersionInfo_type=Android");
        }
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        listener.activity.startActivity(it);
    }
}
