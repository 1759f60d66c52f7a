/*
 * Updates the company's short name or address on the server, depending on the settings activity's
 * changeType. On success it stores the edited text in preferences and closes the activity with
 * RESULT_OK. A failed request or a malformed JSON reply becomes null and shows a try-again
 * message, and a non-1 code shows the server message and keeps the screen open.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UpdateCorpTask extends AsyncTask<String, Void, ResponseBaseModel> {

	final ChangeMySettingActivity activity;

	UpdateCorpTask(ChangeMySettingActivity inActivity) {
		this.activity = inActivity;
	}

	@Override
	protected ResponseBaseModel doInBackground(String... params) {
		ResponseBaseModel queryResult = null;

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// changeType 3 sends params[0] as the short name and 4 as the address; with any other
		// value only the corp id is posted.
		if (this.activity.changeType == 3) {
			param.add(new BasicNameValuePair("appUserInfo_corpShortName",
					params[0]));
		}else if(this.activity.changeType == 4){
			param.add(new BasicNameValuePair("appUserInfo_corpAddr",
					params[0]));
		}
		// params[1] is the corp id and is sent for every changeType.
		param.add(new BasicNameValuePair("appUserInfo_corpId", params[1]));

		String feedbackContent = null;
		try {
			feedbackContent = HttpUtil.sendHttpPostRequest(
					"http://manage.app-server.example/busi/appUpdateParkCorp.action", param, this.activity);
			if (feedbackContent == null) {
				return queryResult;
			}
		} catch (NetWorkException e) {
			return queryResult;
		}

		Gson gson = new Gson();
		try {
			queryResult = gson.fromJson(feedbackContent, ResponseBaseModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return queryResult;
	}

	@Override
	protected void onPostExecute(ResponseBaseModel result) {
		handleUpdateCorpResult(result);
		super.onPostExecute(result);
	}

	protected void handleUpdateCorpResult(ResponseBaseModel result) {
		if (result == null) {
			Toast.makeText(this.activity, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// The saved value is read again from contentEdit and trimmed rather than taken from
			// params, so it matches what was sent only if the field is unchanged while the request
			// runs.
			if (this.activity.changeType == 3) {
				this.activity.prefsEditor.putString("corpShortName",
						this.activity.contentEdit.getText().toString().trim());
				this.activity.prefsEditor.commit();
			}else if(this.activity.changeType == 4){
				// The address is stored under corpNumber, the same key FetchUserInfoTask fills
				// from getCorpAddr.
				this.activity.prefsEditor.putString("corpNumber",
						this.activity.contentEdit.getText().toString().trim());
				this.activity.prefsEditor.commit();
			}
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
