// Stand-in for the AndBase library: AbStringHttpResponseListener, told on the main thread how a request went (start, text answer or failure, finish), written for this project from its callers.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	public void onStart() {
	}

	/** Status 200: the answer's text. */
	public abstract void onSuccess(int statusCode, String content);

	/** Any other status (content is the answer's text), or no answer (statusCode 0). */
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	public void onFinish() {
	}
}
