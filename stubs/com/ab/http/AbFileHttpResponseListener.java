// Stand-in for the AndBase library: AbFileHttpResponseListener, the callbacks of a file download (AbHttpUtil.get(url, listener)); written for this project from its callers.
package com.ab.http;

import java.io.File;

public abstract class AbFileHttpResponseListener {

	private final String url;

	public AbFileHttpResponseListener(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void onStart() {
	}

	/** The file has been saved. */
	public abstract void onSuccess(int statusCode, File file);

	/** Bytes saved so far of the file's totalSize (-1 when the server names no length). */
	public void onProgress(int bytesWritten, int totalSize) {
	}

	public void onFailure(int statusCode, String content, Throwable error) {
	}

	public void onFinish() {
	}
}
