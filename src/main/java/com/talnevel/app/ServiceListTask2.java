/*
 * Fetches the services for an office and fills the activity's services list, which serviceAdapter
 * shows in a grid. The list is replaced in place, then padded with null entries until its size is
 * a multiple of four. Only a null result toasts. A code other than 1 or an empty list leaves the
 * previous services as they were.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseServiceModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ServiceListTask2 extends AsyncTask<String, Void, ResponseServiceModel> {

	final CompanyMainActivity activity;

	ServiceListTask2(CompanyMainActivity wobActivity) {
		this.activity = wobActivity;
	}

	/**
	 * args[0] is the office id; returns null on a network error, an empty body or malformed JSON.
	 */
	protected ResponseServiceModel requestServiceList(String... args) {
		ResponseServiceModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appOfficeId", args[0]));
		String url = "http://manage.example/busi/appGetService.action";
		String result = null;
		try {
			result = HttpUtil.sendHttpPostRequest(url, pairs, activity);
		} catch (NetWorkException e) {
			return model;
		}
		if (result == null) {
			return model;
		}
		Gson gson = new Gson();
		try {
			model = gson.fromJson(result, ResponseServiceModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return model;
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(ResponseServiceModel result) {
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (result.getCode() == 1) {
				if (result.getServiceList() != null
						&& result.getServiceList().size() > 0) {

					// Cleared and refilled rather than reassigned, so anything holding this list
					// reference sees the new entries.
					activity.services.clear();
					activity.services.addAll(result.getServiceList());

					// pad the grid with empty cells to fill the last row of four
					if (activity.services.size() % 4 != 0) {
						// For example, 6 services give a residue of 2, so two nulls are added,
						// making 8. The adapter therefore has to accept null items.
						int residue = activity.services.size() % 4;
						for (int i = 0; i < (4 - residue); i++) {
							activity.services.add(null);
						}
					}

					// Notified only after padding, so the grid sees the final size.
					activity.serviceAdapter.notifyDataSetChanged();

				}
			}

		}
	}

	@Override
	protected ResponseServiceModel doInBackground(String... params) {
		return this.requestServiceList(params);
	}

}
