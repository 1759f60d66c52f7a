/*
 * Uploads the chosen avatar file for a user and updates the personal info page. A progress dialog
 * covers the request. Any exception, an empty reply or bad JSON yields null and a network toast. A
 * reply with code 1 stores the upload progress value and the local path, then shows the bitmap
 * passed to the constructor.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponsePhotoModel;

/**
 * 个人信息页上传头像. 参数顺序: 本地图片路径, 用户ID
 */
class PhotoUploadTask extends AsyncTask<String, Void, ResponsePhotoModel> {

	final PersonInfoActivity activity;
	private final Bitmap bitmap;
	/**
	 * Copied from the params in the background so onPostExecute can save it after success.
	 */
	private String path;

	PhotoUploadTask(PersonInfoActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected ResponsePhotoModel doInBackground(String... params) {
		path = params[0];
		String result = null;
		try {
			// Every exception is caught here, so connection and file errors all end as a null
			// result.
			result = HttpUtil.postImage(params[0], params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null) {
			return null;
		}
		try {
			return new Gson().fromJson(result, ResponsePhotoModel.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponsePhotoModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// 更新头像进度
			activity.progressEditor.putInt("user_image", 20);
			activity.progressEditor.commit();
			// The local file path is stored as the avatar, matching the key the download tasks
			// write.
			activity.userEditor.putString("share_p_photo", path);
			activity.userEditor.commit();
			activity.userPhoto.setImageBitmap(bitmap);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
