/*
 * Searches buildings by partial name in the background and updates the garden choice screen with
 * the result. doInBackground posts the text as buildName and parses the JSON reply with Gson.
 * onPostExecute then runs on the main thread and picks one of four outcomes.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseGardenListModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GardenSearchTask2 extends AsyncTask<String, Object, ResponseGardenListModel> {
	final CompanyGardenChooseActivity activity;
	
	GardenSearchTask2(CompanyGardenChooseActivity companyGardenChooseActivity) {
		this.activity = companyGardenChooseActivity;
	}

	@Override
	protected ResponseGardenListModel doInBackground(String... params) {
		// This stays null when the request throws NetWorkException or returns null, and
		// onPostExecute shows that as a network error toast.
		ResponseGardenListModel responseModel=null;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("buildName", params[0]));
		try{
			String json=HttpUtil.sendHttpPostRequest("http://server.example/busi/getNameLikeBuildList.action", postData,activity);
			if(json!=null){
				Gson gson = new Gson();
				responseModel=gson.fromJson(json, ResponseGardenListModel.class);
			}
		}catch(NetWorkException e){
			
		}
		return responseModel;
	}

	@Override
	protected void onPostExecute(ResponseGardenListModel result) {
		if(result==null){
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			// Code 1 with at least one building hides titleText and shows the list with a fresh
			// adapter. Code 1 with a null or empty list does the reverse. Any other code shows the
			// server message.
			if(result.getCode()==1){
				if(result.getBuildList()!=null&&result.getBuildList().size()>0){
				
					activity.titleText.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.listView.setAdapter(new GardenListAdapter(activity,result.getBuildList()));
					
				}else{
					activity.titleText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}else{
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}

}
