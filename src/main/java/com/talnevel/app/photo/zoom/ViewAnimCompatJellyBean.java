/*
 * Wraps View.postOnAnimation, so the runnable runs on the next animation frame. Call it only on
 * API 16 or newer, because that method does not exist earlier.
 */
package com.talnevel.app.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

/** View.postOnAnimation, from API 16. */
@TargetApi(16)
class ViewAnimCompatJellyBean {
	static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
