/*
 * Uploads one selected image in the background and, on the UI thread, appends the returned image
 * id to the activity's comma-terminated uploadedImages string. The task for the last index in
 * selectedImages also posts message 100 to the activity's uiHandler, which is the code
 * RepairSubmitHandler answers by sending the repair form, and then clears the selection. Any
 * failure stops the flow: canUpload is cleared, the progress dialog closes and a toast explains.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseUpImageModel;
import com.google.gson.Gson;

class ImageUploadTask3 extends AsyncTask<String, Void, ResponseUpImageModel> {
    final TenementRepairsActivity activity;
    /**
     * Zero-based position of this image in TenementRepairsActivity.selectedImages; the failure
     * toast shows it 1-based.
     */
    private int index;

    public ImageUploadTask3(TenementRepairsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    protected ResponseUpImageModel doInBackground(String... params) {
        ResponseUpImageModel response = null;
        String json = null;
        try {
            // An exception here leaves json null, so the task returns null and onPostExecute
            // reports a failed upload.
            json = HttpUtil.tenementPostImage(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            Gson gson = new Gson();
            response = gson.fromJson(json, ResponseUpImageModel.class);
        }
        return response;
    }

    @Override
    protected void onPostExecute(ResponseUpImageModel result) {
        if (result == null) {
            activity.canUpload = false;
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "第" + (index + 1) + "张图片上传失败", Toast.LENGTH_SHORT).show();
        } else {
            if (result.getCode() == 1) {//upload success
                if (activity.uploadedImages == null) {
                    // Ids build up as "7," and then "7,9,"; RepairSubmitTask later drops the
                    // trailing comma.
                    activity.uploadedImages = result.getImgId() + ",";
                } else {
                    activity.uploadedImages = activity.uploadedImages + result.getImgId() + ",";
                }

                if (index == TenementRepairsActivity.selectedImages.size() - 1) {
                    Message message = activity.uiHandler.obtainMessage();
                    message.what = 100;
                    activity.uiHandler.sendMessage(message);

                    //上传完毕清空数据
                    TenementRepairsActivity.selectedImages.clear();
                }
            } else {//upload failed
                activity.canUpload = false;
                activity.progressDialog.dismiss();
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
