/*
 * Loads one public repair record by id and fills the detail screen with it. The id passed to
 * execute becomes the park_serid form field. fetchDetail returns null on a null body, a network
 * exception or malformed JSON. On the UI thread, showDetail turns null into a network-error toast,
 * code 1 into filled views, and any other code into a toast of the server message.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCommonModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RepairDetailTask extends AsyncTask {
	final CommonRepairsDetailActivity activity;
	RepairDetailTask(CommonRepairsDetailActivity activity){
		this.activity=activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any execute argument is
		// not a String.
		return fetchDetail(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected ResponseCommonModel fetchDetail(String... p) {
		ResponseCommonModel result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("park_serid", p[0]));
		String requestResult;
		try {
			requestResult = HttpUtil
					.sendHttpPostRequest(
							"http://manage.parkservice.example/busi/parkSerPubDetail.action",
							params, activity);
			if (requestResult == null)
				return null;
		} catch (NetWorkException e) {
			return null;
		}
		try {
			result = new Gson()
					.fromJson(requestResult, ResponseCommonModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object o) {
		showDetail((ResponseCommonModel) o);
	}

	protected void showDetail(ResponseCommonModel result) {

		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// A code-1 reply without a record leaves the views untouched and shows no message.
			if (result.getParkPubServer() != null) {
				// statusView receives the labelled order number and numberView the company name,
				// so field names do not follow their content here.
				activity.statusView.setText("报修单号:" + result.getParkPubServer().getOrderNum());
				activity.numberView.setText(result.getParkPubServer().getCorpName());
				activity.typeView.setText(result.getParkPubServer()
						.getRoomAddr());
				activity.contactView.setText(result.getParkPubServer().getContacts());
				activity.phoneView.setText(result.getParkPubServer()
						.getTelPhone());
				activity.contentView.setText(result.getParkPubServer().getDetail());
				// The image grid is made visible only when the record has at least one image;
				// otherwise it keeps the visibility the layout gave it.
				if (result.getParkPubServer().getBaseList() != null
						&& result.getParkPubServer().getBaseList().size() > 0) {
					activity.imageGrid.setVisibility(View.VISIBLE);
					activity.imageGrid.setAdapter(new ImageListAdapter(
							activity, result.getParkPubServer().getBaseList()));
				}
			}
		} else {
			Toast.makeText(activity, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}

		// The base AsyncTask onPostExecute does nothing, so this call has no effect on the views.
		super.onPostExecute(result);
	}
}
