/*
 * Fetches every grab record of one order for ChangeGrabListActivity and replaces the activity's
 * grabs list with them. No paging parameters are sent. The regular grab list comes first, then the
 * successful grabs, and the list's GrabListAdapter2 is told to redraw.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseGrabListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一个订单的抢单记录. 参数为订单ID
 */
class GrabListTask2 extends AsyncTask<String, Void, ResponseGrabListModel> {

	final ChangeGrabListActivity activity;

	GrabListTask2(ChangeGrabListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseGrabListModel doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// This call sends only the order id to the same action GrabListLoadTask uses.
		pairs.add(new BasicNameValuePair("needOrder_id", params[0]));
		String response = null;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://manage.service.example/busi/appGetGrabList.action", pairs, activity);
		} catch (NetWorkException e) {
			return null;
		}
		if (response == null) {
			return null;
		}
		return new Gson().fromJson(response, ResponseGrabListModel.class);
	}

	@Override
	protected void onPostExecute(ResponseGrabListModel result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// Cleared only on success, so a failed reload leaves the previous records on screen.
			activity.grabs.clear();
			if (result.getGrabList() != null) {
				activity.grabs.addAll(result.getGrabList());
			}
			// Successful grabs are displayed after the regular ones.
			if (result.getGrabSuccessList() != null) {
				activity.grabs.addAll(result.getGrabSuccessList());
			}
			((GrabListAdapter2) activity.grabList.getAdapter()).notifyDataSetChanged();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
