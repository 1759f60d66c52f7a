/*
 * Fetches one page of the user's dynamics and merges it into the my-dynamics list. The scroll
 * listener starts it with a page size, a page number and a refresh flag. onPostExecute clears
 * hasNextPage so another page may be requested, then dismisses the progress dialog. It then
 * replaces or extends activity.dynamicModels, advances activity.page, and removes the footer when
 * no more rows are expected.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseDynamicModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicListTask2 extends AsyncTask<String, Void, ResponseDynamicModel>{

	private int pageSize;
	private int pageNo;
	/**
	 * True for a reload: old items are cleared before new ones are added, and an empty or failed
	 * result hides the list.
	 */
	private boolean refresh;
	
	final CompanyRingMyDynamicActivity activity;
	
	public DynamicListTask2(CompanyRingMyDynamicActivity activity, 
			int pageSize, int pageNo, boolean refresh){
		
		this.activity = activity;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.refresh = refresh;
	}
	
	@Override
	protected ResponseDynamicModel doInBackground(String... params) {
		ResponseDynamicModel object = null;
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("appUserId", params[0]));
		// Pages are requested by number and row count, not by offset.
		postParams.add(new BasicNameValuePair("pageno", pageNo+""));
		postParams.add(new BasicNameValuePair("rowsize", pageSize+""));
		
		String response;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://backend.example/busi/appGetDynamicsByUserIdV2040.action", postParams, activity);
			if(response == null)
				return object;
			Gson gson = new Gson();
			object = gson.fromJson(response, ResponseDynamicModel.class);
		} catch (NetWorkException e) {
			return object;
		}
		
		return object;
	}

	@Override
	protected void onPostExecute(ResponseDynamicModel result) {
		// Reset first, in every outcome, because MyDynamicScrollListener starts a new load only
		// while this is false.
		activity.hasNextPage = false;
		if(activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if(result == null){
			activity.dynamicList.removeFooterView(activity.footerView);
			if(refresh)
				activity.dynamicList.setVisibility(View.GONE);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else if(result.getCode() == 1){
			// Example: a call with pageNo 2 that returns items leaves page at 3, the next number
			// the scroll listener will request.
			activity.page = pageNo;
			if(result.getList() != null && result.getList().size() > 0){
				// On the first page, fewer than 30 items means nothing more to load, so the footer
				// goes. 30 matches the page size the scroll listener requests.
				if(pageNo == 1 && result.getList().size() < 30)
					activity.dynamicList.removeFooterView(activity.footerView);
				activity.page++;
				if(refresh){
					activity.dynamicModels.clear();
				}
				// Without refresh, the new items are appended after those already shown.
				activity.dynamicModels.addAll(result.getList());
				
				activity.dynamicAdapter.refreshListView(activity.dynamicModels);
			}else{
				// 没有数据了
				if(refresh)
					activity.dynamicList.setVisibility(View.GONE);
				else
					activity.dynamicList.setVisibility(View.VISIBLE);
				// An empty page removes the footer and shows the server's message. On refresh the
				// list is hidden; otherwise it stays visible with earlier items.
				activity.dynamicList.removeFooterView(activity.footerView);
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		else{
			activity.dynamicList.removeFooterView(activity.footerView);
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}


	
	
}
