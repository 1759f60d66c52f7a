/*
 * Uploads an avatar image in the background. On code 1 it stores the temporary avatar path and a
 * profile progress value, then shows the bitmap that was passed to the constructor. Any exception
 * from the upload, or bad JSON, yields null, which is shown as a network error.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponsePhotoModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

class UploadPhotoTask extends AsyncTask<String, Void, ResponsePhotoModel> {

	final MyActivity activity;
	private Bitmap bitmap;

	public UploadPhotoTask(MyActivity activity, Bitmap bitmap) {
		super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	protected ResponsePhotoModel doInBackground(String... Params) {
		ResponsePhotoModel imageModel = null;
		String result = null;
		try {
			// Params[0] and Params[1] are passed straight to HttpUtil.postImage, in that order.
			result = HttpUtil.postImage(Params[0], Params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			Gson gson = new Gson();
			try {
				imageModel = gson.fromJson(result, ResponsePhotoModel.class);
			} catch (JsonParseException e) {
				return null;
			}
		}
		return imageModel;
	}

	@Override
	protected void onPostExecute(ResponsePhotoModel result) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else if (result.getCode() == 1) {
			// 更新头像进度
			this.activity.progressEditor.putInt("user_image", 20);
			// Saves tempAvatarFile's path as the avatar path, so that file must be set before the
			// upload. Both editors are committed before the image view changes.
			this.activity.userEditor.putString("share_p_photo",
					this.activity.tempAvatarFile.getAbsolutePath());
			this.activity.userEditor.commit();
			this.activity.progressEditor.commit();
			this.activity.avatarImage.setImageBitmap(this.bitmap);
		} else {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
