/*
 * Posts a repair request built from the form values and, on the UI thread, re-enables the submit
 * button and closes the progress dialog before reporting the outcome. Success clears the temporary
 * images, opens the record list and finishes the form; a server error or network failure leaves
 * the form open with a toast.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 物业报修
 * 
 *
 */
class RepairSubmitTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final TenementRepairsActivity activity;

	RepairSubmitTask(TenementRepairsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		ResponseBaseModel response = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("ser_type", params[0]));// repair_id
		pairs.add(new BasicNameValuePair("park_genre", params[1]));// service_type_id
		pairs.add(new BasicNameValuePair("corp_id", params[2]));// CORPID
		pairs.add(new BasicNameValuePair("user_id", params[3]));
		pairs.add(new BasicNameValuePair("corp_name", params[4]));// CORPNAME

		pairs.add(new BasicNameValuePair("office_id", params[5]));// BUILDID

		pairs.add(new BasicNameValuePair("phone", params[6]));// PARK_PHONE

		pairs.add(new BasicNameValuePair("park_reptime", params[7]));// TIMEDISTRIBUTION

		pairs.add(new BasicNameValuePair("addr", params[8]));// addrId

		// The remark is sent only when it is non-empty.
		if (params[9] != null && !"".equals(params[9])) {
			pairs.add(new BasicNameValuePair("about", params[9]));// PARK_ABOUT
		}

		if (params[10] != null && !"".equals(params[10])) {
			// Image ids arrive comma-terminated, so the last character is dropped: "7,9," becomes
			// "7,9". The field is skipped when there are no images.
			pairs.add(new BasicNameValuePair("imgs", params[10].substring(0, params[10].length() - 1)));// PARK_IMGID
		}
		// 联系人
		pairs.add(new BasicNameValuePair("contacts", params[11]));

		// 具体类型
		pairs.add(new BasicNameValuePair("park_genrename", params[12]));

		String json;
		try {
			// A network exception, a null body or unparseable JSON all return null, which is shown
			// as a network error.
			json = HttpUtil.sendHttpPostRequest("http://manage.example/busi/parkSerAdd.action", pairs, activity);
		} catch (NetWorkException e) {
			return response;
		}

		if (json == null) {
			return response;
		}

		Gson gson = new Gson();
		try {
			response = gson.fromJson(json, ResponseBaseModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return response;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		// Done before the result is checked, so every outcome leaves the form usable again.
		activity.submitButton.setClickable(true);
		activity.progressDialog.dismiss();
		if (result == null) { // 服务器连接失败
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCode() == 1) { // 调用成功
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();

				// 清空图片缓存
				activity.clearTempImages();

				// 转到我的保修
				Intent intent = new Intent(activity, TenementRecordListActivity.class);
				// The record list is started before the form finishes, so going back does not
				// return to the submitted form.
				activity.startActivity(intent);

				activity.finish();
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
}
