/*
 * Uploads one local image for a slot index, where 1 and 2 are their own slots and any other value
 * counts as the third. On success it stores the path and the returned image id in the activity's
 * preferences and shows the bitmap in that slot's view. doInBackground keeps the path for
 * onPostExecute, posts the file and parses the reply with Gson. An exception or a null or empty
 * reply yields null, which shows a failure toast naming the index.
 */
package com.talnevel.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUpImageModel;

/**
 * 上传一张成交记录图片. 参数为本地图片路径; 成功后记下该位置的本地路径和图片ID并显示图片
 */
class ImageUploadTask4 extends AsyncTask<String, Void, ResponseUpImageModel> {
	final AddOrderHistoryActivity activity;
	private final Bitmap bitmap;
	private final int index;
	private String path;

	ImageUploadTask4(AddOrderHistoryActivity activity, Bitmap bitmap, int index) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.index = index;
	}

	@Override
	protected ResponseUpImageModel doInBackground(String... params) {
		path = params[0];
		String result = null;
		try {
			result = HttpUtil.postImage(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null || "".equals(result)) {
			return null;
		}
		return new Gson().fromJson(result, ResponseUpImageModel.class);
	}

	@Override
	protected void onPostExecute(ResponseUpImageModel result) {
		if (result == null) {
			Toast.makeText(activity, "第" + index + "张图片上传失败", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Index 1 maps to the keys image_one_path and image_one_id, 2 to image_two_path and
			// image_two_id, and any other value to image_three_path and image_three_id.
			String slot = index == 1 ? "one" : index == 2 ? "two" : "three";
			activity.prefsEditor.putString("image_" + slot + "_path", path);
			activity.prefsEditor.putString("image_" + slot + "_id", result.getImgId() + "");
			activity.prefsEditor.commit();
			if (index == 1) {
				activity.imageOneView.setImageBitmap(bitmap);
			} else if (index == 2) {
				activity.imageTwoView.setImageBitmap(bitmap);
			} else {
				activity.imageThreeView.setImageBitmap(bitmap);
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
