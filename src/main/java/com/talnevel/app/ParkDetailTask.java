/*
 * Loads the details of one repair order in the background and fills the detail screen. The order
 * id and office id are posted and the JSON reply is parsed. On success the activity's text fields,
 * photo grid and progress list are filled. The order state is stored as the activity's pageIndex,
 * which PlanAdapter reads when it draws its rows.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseParkDetailModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ParkDetailTask extends AsyncTask<String, Void, ResponseParkDetailModel> {
	
	final TenementDeatilActivity activity;

	ParkDetailTask(TenementDeatilActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ResponseParkDetailModel doInBackground(String... params) {
		ResponseParkDetailModel result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("park_serid", params[0]));
		postParams.add(new BasicNameValuePair("office_id", params[1]));
		try {
			String resultStr = HttpUtil.sendHttpPostRequest("http://manage.app.example/busi/parkSerDetail.action", postParams, activity);
			// A null reply, a network error and a parse error all end as null, which onPostExecute
			// shows as a network error toast.
			if(resultStr == null) {
				return result;
			}
			Gson gson = new Gson();
			result = gson.fromJson(resultStr, ResponseParkDetailModel.class);
		} catch (NetWorkException | JsonParseException e) {
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseParkDetailModel result) {
		if(result == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if(result.getCode() == 1) {
				// With no order object in a successful reply, the screen stays unchanged and no
				// message is shown.
				if(result.getParkServer() != null) {
					activity.headerText.setText("报修单号:" + result.getParkServer().getOrderNum());
					activity.statusText.setText(result.getParkServer().getCorpName());
					activity.contentText.setText(result.getParkServer().getRoomAddr());
					activity.timeText.setText(result.getParkServer().getContacts());
					activity.addressText.setText(result.getParkServer().getTelPhone());
					activity.nameText.setText(result.getParkServer().getGenreName());
					activity.phoneText.setText(result.getParkServer().getRepairTimeStr());
					activity.typeText.setText(result.getParkServer().getDetail());
					// The photo grid is shown only when there is at least one image name;
					// otherwise its visibility is left as it was.
					if(result.getParkServer().getBaseList() != null && result.getParkServer().getBaseList().size() > 0) {
						activity.photoGrid.setVisibility(View.VISIBLE);
						BaseImageAdapter baseAdapter = new BaseImageAdapter(activity, result.getParkServer().getBaseList());
						activity.photoGrid.setAdapter(baseAdapter);
					}
					// Progress rows are bound only when the list is non-empty, so an empty list
					// leaves any earlier adapter in place.
					if(result.getParkServer().getCoreList() != null && result.getParkServer().getCoreList().size() > 0) {
						PlanAdapter logAdapter = new PlanAdapter(activity, result.getParkServer().getCoreList());
						activity.logListView.setAdapter(logAdapter);
					}
					activity.pageIndex = result.getParkServer().getState();
					// State 0 shows the action area and keeps the urge flag in repairStatus; any
					// non-zero flag relabels the button to show the order was already urged.
					if(activity.pageIndex == 0){
						activity.actionLayout.setVisibility(View.VISIBLE);
						activity.repairStatus = result.getParkServer().getUrge();
						if(result.getParkServer().getUrge() != 0){
							activity.confirmRepairButton.setText("已催单");
						}
					}
				}
			} else {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
	

}
