/*
 * Uploads one selected image for the create-dynamic screen and records its server id. Each task
 * handles the image at pageIndex. On success it appends the id and a comma to the activity's
 * dynamicText, and the task for the last selected image sends message 100 to the activity's
 * handler and clears the shared static selection. A failure sets keepUploading to false and shows
 * a toast.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUpImageModel;
import com.google.gson.Gson;

class ImageUploadTask2 extends AsyncTask{
	final CompanyRingCreateDynamicActivity activity;
	private int pageIndex;
	public ImageUploadTask2(CompanyRingCreateDynamicActivity activity, int pageIndex){
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	@Override
	protected Object doInBackground(Object... params) {
		String[] str = java.util.Arrays.copyOf(params, params.length, String[].class);
		return uploadImage(str);
	}

	@Override
	protected void onPostExecute(Object result) {
		ResponseUpImageModel upImage = (ResponseUpImageModel)result;
		onUploadImageResult(upImage);
	}
	
	protected ResponseUpImageModel uploadImage(String... params) {
		String upImageModel = null;
		try {
			// Any exception is printed and leaves upImageModel null, which becomes a null result.
			upImageModel = HttpUtil.postImage(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (upImageModel != null) {
			return new Gson().fromJson(upImageModel, ResponseUpImageModel.class);
		}
		return null;
	}
	
	protected void onUploadImageResult(ResponseUpImageModel result) {
		if (result == null) {
			activity.keepUploading = false;
			// pageIndex is zero-based, so a failure on the first image is reported as image 1.
			Toast.makeText(activity, "第"+(pageIndex+1)+"张图片上传失败", Toast.LENGTH_SHORT).show();
		}else if(result.getCode() == 1){
			if (activity.dynamicText == null) {
				// Builds the comma-terminated list that AddDynamicTask trims; ids 12 then 34 give
				// "12,34,".
				activity.dynamicText = String.valueOf(result.getImgId()) + ",";
			}else{
				activity.dynamicText += result.getImgId() + ",";
			}
			// 最后一张图片上传完成后通知发布动态
			if(pageIndex == CompanyRingCreateDynamicActivity.selectedImages.size()-1){
				// Only the task whose index is size-1 sends this, e.g. index 2 when three images
				// are selected.
				Message m = activity.handler.obtainMessage();
				m.what = 100;
				activity.handler.sendMessage(m);
				// The selection is static, so it is cleared here to keep it from carrying over to
				// the next use of the screen.
				CompanyRingCreateDynamicActivity.selectedImages.clear();
			}
		}else{
			activity.keepUploading = false;
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		
	}

}
