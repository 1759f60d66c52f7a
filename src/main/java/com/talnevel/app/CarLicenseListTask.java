/*
 * Loads one page of the user's car-license applications filtered by status, merges it into the
 * list activity's records and switches between the list and the empty view. Paging state lives on
 * the activity: page is set to this task's page number and moved one past it on success. hasMore
 * works as a guard that the scroll listener sets before starting a load and this task clears when
 * the result arrives. The footer view is removed once no further page is expected.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCarListModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CarLicenseListTask extends AsyncTask<String, Void, ResponseCarListModel> {
	
	final CarLicenseListActivity activity;

	/**
	 * rowSize and pageNo are posted as rowsize and pageno; clearExisting decides whether the new
	 * page replaces records or is appended to them.
	 */
	private int rowSize;
	private int pageNo;
	private boolean clearExisting;

	public CarLicenseListTask(CarLicenseListActivity inActivity,int rowSize,int pageNo,boolean clearExisting) {
		this.activity = inActivity;
		this.rowSize = rowSize;
		this.pageNo = pageNo;
		this.clearExisting = clearExisting;
	}
	
	/**
	 * params[0] is the user id and params[1] the status filter, both as strings.
	 */
	@Override
	protected ResponseCarListModel doInBackground(String... params) {
		ResponseCarListModel result = null;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("appUserId", params[0]));
		param.add(new BasicNameValuePair("applyStatus", params[1]));
		param.add(new BasicNameValuePair("pageno", pageNo+""));
		param.add(new BasicNameValuePair("rowsize", rowSize+""));
		
		String feedbackContent = null;
		try {
			feedbackContent = HttpUtil.sendHttpPostRequest("http://manage.app-server.example/busi/appGetCarLicenseList.action", param, this.activity);
			// A null body, a network exception and malformed JSON all give null, which the handler
			// shows as a network error.
			if(feedbackContent == null){
				return result;
			}
		} catch (NetWorkException e) {
			return result;
		}
		
		Gson gson = new Gson();
		try {
			result = gson.fromJson(feedbackContent, ResponseCarListModel.class);
		} catch (JsonParseException e) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseCarListModel result) {
		handleCarLicenseList(result);
		super.onPostExecute(result);
	}
	
	protected void handleCarLicenseList(ResponseCarListModel result) {
		
		// Cleared first on every outcome, so a failed or empty load still lets the scroll listener
		// start another request.
		this.activity.hasMore = false;
		
		if(result == null){
			this.activity.recordList.removeFooterView(this.activity.footerView);
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else if(result.getCode() == 1){
			//有过订单
			this.activity.page = pageNo;
			if(result.getCarLicenseList() != null && result.getCarLicenseList().size() > 0){
				//如果本次查询有数据
				this.activity.emptyView.setVisibility(View.GONE);
				this.activity.recordList.setVisibility(View.VISIBLE);
				// This compares against a fixed 10 rather than rowSize; with the scroll listener's
				// page size of 10, a first page of 7 rows removes the footer at once.
				if(pageNo == 1 && result.getCarLicenseList().size() < 10){
					this.activity.recordList.removeFooterView(this.activity.footerView);
				}
				// page becomes pageNo + 1; after loading page 3 the next request asks for page 4.
				this.activity.page++;
				if(clearExisting){
					this.activity.records.clear();
				}
				this.activity.records.addAll(result.getCarLicenseList());
				// The records list itself is passed, so the adapter and the activity share one
				// list.
				this.activity.adapter.refreshListView(this.activity.records);
			}else{
				// An empty page 1 means there are no records at all; an empty later page keeps the
				// rows already shown and toasts the server message.
				this.activity.recordList.removeFooterView(this.activity.footerView);
				//如果本次查询无数据
				if(pageNo == 1){
					//原本就无数据
					this.activity.recordList.setVisibility(View.GONE);
					this.activity.emptyView.setVisibility(View.VISIBLE);
				}else{
					//原本有数据
					this.activity.emptyView.setVisibility(View.GONE);
					this.activity.recordList.setVisibility(View.VISIBLE);
					Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			// A non-1 code shows the empty view only when this load was meant to replace existing
			// rows; otherwise the shown rows stay and the server message is toasted.
			this.activity.recordList.removeFooterView(this.activity.footerView);
			//无数据
			if(clearExisting){
				this.activity.recordList.setVisibility(View.GONE);
				this.activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
