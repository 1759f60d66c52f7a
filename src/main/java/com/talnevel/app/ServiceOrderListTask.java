/*
 * Fetches one page of service orders in the background and merges it into the list screen. The
 * constructor fixes the page size, the page number and whether old rows are dropped.
 * doInBackground posts these with the user and office ids. onPostExecute adds the rows to the
 * activity's orders list, moves its pageIndex forward and handles the loading footer.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseServiceOrderListModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ServiceOrderListTask extends AsyncTask<String, Void, ResponseServiceOrderListModel> {
	
	final ServiceOrderListActivity activity;
	
	private boolean clearFirst;
	private int pageNo;
	private int pageSize;

	public ServiceOrderListTask(ServiceOrderListActivity activity, int pageSize, int pageNo, boolean clearFirst) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.clearFirst = clearFirst;
	}
	
	@Override
	protected ResponseServiceOrderListModel doInBackground(String... params) {
		ResponseServiceOrderListModel result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("user_id", params[0]));
		postParams.add(new BasicNameValuePair("office_id", params[1]));
		postParams.add(new BasicNameValuePair("pageno", pageNo + ""));
		postParams.add(new BasicNameValuePair("rowsize", pageSize + ""));
		try {
			String resultStr = HttpUtil.sendHttpPostRequest(
					"http://manage.app.example/busi/parkSerList.action", postParams, activity);
			if(resultStr == null) {
				return result;
			}
			Gson gson = new Gson();
			result = gson.fromJson(resultStr, ResponseServiceOrderListModel.class);
		} catch (NetWorkException | JsonParseException e) {
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseServiceOrderListModel result) {
		// hasMore is cleared on every outcome, before the reply is checked.
		activity.hasMore = false;
		if(result == null) {
			activity.listView.removeFooterView(activity.footerView);
			activity.listView.setVisibility(View.GONE);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if(result.getCode() == 1) {
				// With rows returned, pageIndex ends one past the loaded page, e.g. loading page 2
				// leaves 3; with no rows it stays at the loaded page.
				activity.pageIndex = pageNo;
				if(result.getSerParkList() != null && result.getSerParkList().size() > 0) {
					// A first page with fewer than ten rows removes the footer; a short later page
					// keeps it.
					if(pageNo == 1 && result.getSerParkList().size() < 10) {
						activity.listView.removeFooterView(activity.footerView);
					} 
					activity.pageIndex += 1;
					// With clearFirst the earlier rows are dropped before appending, as for a
					// refresh; otherwise new rows are added after the existing ones.
					if(clearFirst) {
						activity.orders.clear();
					}
					activity.orders.addAll(result.getSerParkList());
					activity.adapter.refreshListView(activity.orders);
				} else {
					// An empty first load hides the list; an empty later page keeps the rows
					// already shown visible.
					if(clearFirst) {
						activity.listView.setVisibility(View.GONE);
					} else {
						activity.listView.setVisibility(View.VISIBLE);
					}
					activity.listView.removeFooterView(activity.footerView);
					Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.listView.removeFooterView(activity.footerView);
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	
}
