/*
 * Uploads one selected image for the repair form and accumulates the returned image ids on the
 * activity. Each task knows its index in the static selectedImages list, and the two strings
 * passed to execute go to tenementPostImage. When the task at the last index succeeds, it posts
 * message 100 to the activity's handler and clears the selection. A null result or a non-1 code
 * stops the flow by clearing uploadPending and dismissing the progress dialog.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUpImageModel;
import com.google.gson.Gson;

class ImageUploadTask extends AsyncTask {
	final CommonRepairsActivity activity;
	private int imageIndex;
	public ImageUploadTask(CommonRepairsActivity activity, int imageIndex) {
		this.activity = activity;
		this.imageIndex = imageIndex;
	}

	protected ResponseUpImageModel uploadImage(String... p) {
		String responseJson = null;
		ResponseUpImageModel result = null;
		try {
			// Any exception is printed and swallowed, leaving responseJson null so the result
			// below stays null.
			responseJson = HttpUtil.tenementPostImage(p[0], p[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (responseJson != null)
			result = new Gson().fromJson(responseJson,
					ResponseUpImageModel.class);
		return result;
	}

	@Override
	protected Object doInBackground(Object... p) {
		return uploadImage(java.util.Arrays.copyOf(p, p.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object o) {
		handleUploadResult((ResponseUpImageModel) o);
	}

	protected void handleUploadResult(ResponseUpImageModel result) {

		if (result == null) {
			activity.uploadPending = false;
			activity.progressDialog.dismiss();
			// The toast numbers images from 1, so a failure at index 0 reports the first image.
			Toast.makeText(activity, "第" + (imageIndex + 1) + "张图片上传失败",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Ids build a comma-terminated string; uploads returning 12 then 15 leave "12,15,"
			// with a trailing comma.
			if (activity.extraValue == null) activity.extraValue = result.getImgId()
					+ ",";
			else activity.extraValue+=result.getImgId()
					+ ",";

			// after the last image has been uploaded, signal the activity to submit
			if (imageIndex == CommonRepairsActivity.selectedImages
					.size() - 1) {
				// Completion is judged by index alone, not by counting results: with three images
				// only the task at index 2 posts.
				Message msg = activity.handler.obtainMessage();
				msg.what = 100;
				activity.handler.sendMessage(msg);
				// Clearing the static list after posting means later size checks see an empty
				// list.
				CommonRepairsActivity.selectedImages.clear();
			}
		} else {
			activity.uploadPending = false;
			activity.progressDialog.dismiss();
			Toast.makeText(activity, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
