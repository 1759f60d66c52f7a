/*
 * Uploads one image in the background and, on the main thread, appends the returned image id to
 * the activity's comma list. Each task carries the index of its image. The task whose index is the
 * last one in the activity's static dataList sends message 100 to the activity's handler and
 * clears that list.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUpImageModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

class UploadImageTask extends AsyncTask<String, Void, ResponseUpImageModel> {
	
	final CarLicenseActivity activity;
	
	private int index;

	public UploadImageTask(CarLicenseActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	protected ResponseUpImageModel doInBackground(String... params) {
		String jsonResult = null;		
		try {
			// Any upload exception leaves the reply null, and the image is then reported as
			// failed.
			jsonResult = HttpUtil.tenementPostImage(params[0], params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseUpImageModel result = null;
		if(jsonResult != null) {
			Gson gson = new Gson();
			try {
				result = gson.fromJson(jsonResult, ResponseUpImageModel.class);
			} catch (JsonParseException e) {
				return null;
			}
		}
		return result;
	}
	
	

	@Override
	protected void onPostExecute(ResponseUpImageModel result) {
		if(result == null) {
			// On failure, canUpload is set to false, the progress dialog closes, and the image is
			// named by its one-based number, e.g. index 0 is the first.
			activity.canUpload = false;
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "第" + (index + 1) + "张图片上传失败", Toast.LENGTH_SHORT).show();
		} else {
			if(result.getCode() == 1) {
				if(activity.unitCode == null) {
					// Ids build up with a trailing comma, e.g. ids 12 then 15 give "12,15,".
					activity.unitCode = result.getImgId() + ",";
				} else {
					activity.unitCode += result.getImgId() + ",";
				}
				// Only the task for the last index in dataList signals the handler.
				if(index == CarLicenseActivity.dataList.size() - 1) {
					Message message = activity.uiHandler.obtainMessage();
					message.what = 100;
					activity.uiHandler.sendMessage(message);
					CarLicenseActivity.dataList.clear();
				}
			} else {
				activity.canUpload = false;
				activity.progressDialog.dismiss();
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	

}
