/*
 * Submits a repair request in the background: doInBackground converts its arguments to strings and
 * submitRepair posts them as form fields. showSubmitResult then runs on the UI thread, re-enabling
 * the activity's submit button and dismissing its progress dialog. A null result, from no network,
 * a non-200 reply or bad JSON, gives a network-error toast.
 */
package com.talnevel.app;

import android.content.Intent;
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

class RepairSubmitTask2 extends AsyncTask{
	
	final CommonRepairsActivity activity;
	
	RepairSubmitTask2(CommonRepairsActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Needs at least ten strings, mapped by index 0 to 9 onto ser_type, corp_id, user_id,
	 * corp_name, office_id, phone, addr, about, imgs and contacts; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected ResponseBaseModel submitRepair(String... items){  
        ResponseBaseModel result = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ser_type", items[0]));
		params.add(new BasicNameValuePair("corp_id", items[1]));
		params.add(new BasicNameValuePair("user_id", items[2]));
		params.add(new BasicNameValuePair("corp_name", items[3]));
		params.add(new BasicNameValuePair("office_id", items[4]));
		params.add(new BasicNameValuePair("phone", items[5]));
		params.add(new BasicNameValuePair("addr", items[6]));
		params.add(new BasicNameValuePair("about", items[7]));
		// The imgs value loses its last character, e.g. "a,b," is sent as "a,b"; a null or empty
		// items[8] leaves the field out.
		if(items[8]!=null&&!"".equals(items[8])){
			params.add(new BasicNameValuePair("imgs", items[8].substring(0, items[8].length()-1)));
		}
		params.add(new BasicNameValuePair("contacts", items[9]));
		String response = "";
		try {
        	response = HttpUtil.sendHttpPostRequest("http://api.example/busi/parkSerPubAdd.action", params, activity);
            if(response==null){
            	return result;
            }
            result = new Gson().fromJson(response, ResponseBaseModel.class);
        } catch (NetWorkException | JsonParseException e) {
            return result;
        } 
        return result;  
    }  
	 	
    protected void showSubmitResult(ResponseBaseModel result2) {  
    	activity.submitButton.setClickable(true);
    	activity.progressDialog.dismiss();
    	if(result2==null){
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else{
			// Only code 1 counts as success; any other code shows the server's message and keeps
			// the form open.
			if(result2.getCode() == 1){
				Toast.makeText(activity, result2.getMsg(), Toast.LENGTH_SHORT).show();
				activity.clearTempImages();
				Intent intent=new Intent(activity,CommonRepairsListActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else{
				Toast.makeText(activity, result2.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result2);
    } 
    
	@Override
	protected Object doInBackground(Object... paramVarArgs) {
		// With a raw AsyncTask the arguments arrive as Object[]; copying into String[] throws
		// ArrayStoreException if any argument is not a String, while nulls pass through.
		return submitRepair(java.util.Arrays.copyOf(paramVarArgs, paramVarArgs.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object paramResult) {
		showSubmitResult((ResponseBaseModel)paramResult);
	} 
}
