// Stand-in for the AndBase library: AbHttpUtil, GET and form POST over HttpURLConnection on a background thread, with the listener's callbacks on the main thread; written for this project from its callers.
package com.ab.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AbHttpUtil {

	private static AbHttpUtil instance;

	private Context context;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbHttpUtil");
			t.setDaemon(true);
			return t;
		}
	});

	private int timeout = 10000;

	private AbHttpUtil() {
	}

	/** The connect timeout of the next requests, in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** One shared helper for the whole app. */
	public static synchronized AbHttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AbHttpUtil();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** GET with the params added to the URL's query. */
	public void get(String url, AbRequestParams params, AbStringHttpResponseListener responseListener) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			if (url.endsWith("?") || url.endsWith("&")) {
				url = url + query;
			} else {
				url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
			}
		}
		request("GET", url, null, responseListener);
	}

	/** POST with the params as a UTF-8 form body. */
	public void post(String url, AbRequestParams params, AbStringHttpResponseListener responseListener) {
		request("POST", url, params == null ? "" : params.getParamString(), responseListener);
	}

	/** GET of a file: saved in the app's cache folder under the URL's last name, then handed to the listener. */
	public void get(final String url, final AbFileHttpResponseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
		executor.execute(new Runnable() {
			public void run() {
				int status = 0;
				Throwable error = null;
				File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					status = conn.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] b = new byte[8192];
						int n;
						int written = 0;
						final int total = conn.getContentLength();
						while ((n = in.read(b)) != -1) {
							out.write(b, 0, n);
							written += n;
							final int sofar = written;
							mainHandler.post(new Runnable() {
								public void run() {
									listener.onProgress(sofar, total);
								}
							});
						}
						out.close();
						in.close();
					} else {
						error = new IOException("HTTP " + status + " " + url);
					}
					conn.disconnect();
				} catch (IOException e) {
					error = e;
				}
				final int code = status;
				final Throwable failure = error;
				final File done = file;
				mainHandler.post(new Runnable() {
					public void run() {
						try {
							if (failure == null) {
								listener.onSuccess(code, done);
							} else {
								listener.onFailure(code, failure.toString(), failure);
							}
						} finally {
							listener.onFinish();
						}
					}
				});
			}
		});
	}

	private void request(final String method, final String url, final String body,
			final AbStringHttpResponseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
		executor.execute(new Runnable() {
			public void run() {
				int status = 0;
				String content = null;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(30000);
					conn.setRequestMethod(method);
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					content = in == null ? "" : readText(in);
					conn.disconnect();
					if (status != HttpURLConnection.HTTP_OK) {
						error = new IOException("HTTP " + status + " " + url);
					}
				} catch (IOException e) {
					error = e;
					content = e.toString();
				}
				deliver(listener, status, content, error);
			}
		});
	}

	private void deliver(final AbStringHttpResponseListener listener, final int status, final String content,
			final Throwable error) {
		mainHandler.post(new Runnable() {
			public void run() {
				try {
					if (error == null) {
						listener.onSuccess(status, content);
					} else {
						listener.onFailure(status, content, error);
					}
				} finally {
					listener.onFinish();
				}
			}
		});
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
