/*
 * A singleton that posts one or more files plus text fields as a multipart/form-data request. The
 * files are checked on the caller's thread, and each call sends its request on a new thread.
 * Progress and results go to the single listener set on the instance, on the upload thread, except
 * for a missing file, which is reported at once on the caller's thread. The body holds one part
 * per param entry, then one part per file under the same field name, then the closing boundary.
 */
package com.talnevel.app.qky.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：以multipart/form-data把文件和参数POST到服务端，在后台线程中进行，结果通过UploadListener回调
 */
public class UploadManager {

	/** 上传成功 */
	private static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务端出错 */
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static final String CHARSET = "utf-8";
	/**
	 * Ten seconds, used both for connecting and for each read.
	 */
	private static final int TIME_OUT = 10 * 1000;

	private static UploadManager uploadManager;

	/**
	 * Shared by every upload, since the instance is a singleton; the field is read at each
	 * callback, so setting a new listener also redirects uploads already running.
	 */
	private UploadListener onUploadProcessListener;

	private UploadManager() {
	}

	public static synchronized UploadManager getInstance() {
		if (uploadManager == null) {
			uploadManager = new UploadManager();
		}
		return uploadManager;
	}

	public void setOnUploadProcessListener(UploadListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传一个文件
	 */
	public void uploadFile(File file, String fileKey, String requestURL, Map<String, String> params) {
		List<File> files = new java.util.ArrayList<File>();
		files.add(file);
		uploadFiles(files, fileKey, requestURL, params);
	}

	/**
	 * 按路径上传一个文件
	 */
	public void uploadFile(String filePath, String fileKey, String requestURL, Map<String, String> params) {
		uploadFile(new File(filePath), fileKey, requestURL, params);
	}

	/**
	 * 上传多个文件，每个文件都以fileKey为表单字段名
	 */
	public void uploadFiles(final List<File> files, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		// A null or missing file stops the whole batch before any thread starts, and code 2 is
		// reported on the calling thread.
		for (File file : files) {
			if (file == null || !file.exists()) {
				sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
				return;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFiles(files, fileKey, requestURL, params);
			}
		}).start();
	}

	private void toUploadFiles(List<File> files, String fileKey, String requestURL, Map<String, String> params) {
		// A random boundary, so file content is unlikely to contain it.
		String boundary = UUID.randomUUID().toString();
		String lineEnd = "\r\n";
		String prefix = "--";
		HttpURLConnection conn = null;
		try {
			int totalSize = 0;
			for (File file : files) {
				// The sum of the file lengths in bytes, reported through initUpload before
				// connecting.
				totalSize += (int) file.length();
			}
			if (onUploadProcessListener != null) {
				onUploadProcessListener.initUpload(totalSize);
			}

			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Connection", "keep-alive");
			// The boundary in this header must match the separators written into the body below.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					// Each field part is the boundary line, the disposition, a blank line, then
					// the value and CRLF.
					sb.append(prefix).append(boundary).append(lineEnd);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
							.append(lineEnd).append(lineEnd);
					sb.append(entry.getValue()).append(lineEnd);
					dos.write(sb.toString().getBytes(CHARSET));
				}
			}
			int uploadSize = 0;
			for (File file : files) {
				StringBuilder sb = new StringBuilder();
				sb.append(prefix).append(boundary).append(lineEnd);
				sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
						.append(file.getName()).append("\"").append(lineEnd);
				// Every file is sent as application/octet-stream whatever its real type.
				sb.append("Content-Type: application/octet-stream").append(lineEnd).append(lineEnd);
				dos.write(sb.toString().getBytes(CHARSET));

				InputStream is = new FileInputStream(file);
				try {
					byte[] bytes = new byte[1024];
					int len;
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
						// uploadSize runs across all files, so progress is measured against the
						// initUpload total; two 1500-byte files typically report 1024, 1500, 2524
						// and 3000.
						uploadSize += len;
						if (onUploadProcessListener != null) {
							onUploadProcessListener.onUploadProcess(uploadSize);
						}
					}
				} finally {
					// Closed even if writing to the connection fails.
					is.close();
				}
				// The CRLF that ends each file part before the next boundary.
				dos.write(lineEnd.getBytes(CHARSET));
			}
			// The closing delimiter is the boundary with -- on both sides.
			dos.write((prefix + boundary + prefix + lineEnd).getBytes(CHARSET));
			dos.flush();
			dos.close();

			int res = conn.getResponseCode();
			// Only 200 counts as success; any other code, even another 2xx, is reported as code 3
			// with that code.
			if (res == 200) {
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = input.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				input.close();
				// The whole response body is buffered and decoded as UTF-8 before being passed on
				// as the message.
				sendMessage(UPLOAD_SUCCESS_CODE, out.toString(CHARSET));
			} else {
				sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
			}
		} catch (Exception e) {
			// Any exception, a timeout included, becomes code 3 carrying the exception's message.
			sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs after success and after failure alike, so the connection is always
				// released.
				conn.disconnect();
			}
		}
	}

	private void sendMessage(int responseCode, String responseMessage) {
		if (onUploadProcessListener != null) {
			onUploadProcessListener.onUploadDone(responseCode, responseMessage);
		}
	}
}
