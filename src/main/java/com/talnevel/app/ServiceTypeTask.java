/*
 * Fetches the service types for one office id and fills the selection screen. doInBackground posts
 * the id and parses the reply. onPostExecute treats null as a network failure, code 0 as a server
 * error shown in a toast, and any other code as success. On success it appends to
 * activity.serviceTypes and sets a new ServiceTypeAdapter on the list.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCompanyServiceTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @Description AsyncTask，获取服务类型列表
 *
 */
class ServiceTypeTask extends AsyncTask<String, Void, ResponseCompanyServiceTypeModel>{

	final CompanyServiceTypeActivity activity;
	
	ServiceTypeTask(CompanyServiceTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected ResponseCompanyServiceTypeModel doInBackground(String... params) {
		ResponseCompanyServiceTypeModel object = null;
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("office_id", params[0]));
		
		String response;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://backend.example/busi/getGenreType.action", postParams, activity);
			// A missing body, a NetWorkException and malformed JSON all give a null result.
			if(response == null)
				return object;
			Gson gson = new Gson();
			object = gson.fromJson(response, ResponseCompanyServiceTypeModel.class);
		} catch (NetWorkException | JsonParseException e) {
			return object;
		}
		
		return object;
	}

	@Override
	protected void onPostExecute(ResponseCompanyServiceTypeModel result) {
		if(result == null){
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else if(result.getCode() == 0){
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}else{
			// A null or empty list leaves the screen unchanged. Items are appended, not replaced,
			// so each successful run adds to the list already held.
			if(result.getParkServerGenre() != null && result.getParkServerGenre().size() > 0){
				activity.serviceTypes.addAll(result.getParkServerGenre());
				
				ServiceTypeAdapter adapter = new ServiceTypeAdapter(activity);
				activity.typeList.setAdapter(adapter);
			}
		}
	}

	
	
}
