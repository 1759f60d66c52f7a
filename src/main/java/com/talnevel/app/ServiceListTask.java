/*
 * Fetches one page of company services for a system type and office building and merges it into
 * the company list screen. doInBackground posts the type, building id, page number and row size,
 * then parses the JSON reply. onPostExecute clears the activity's loading flag. It then either
 * appends the rows and advances activity.page, or removes the list footer and shows a message.
 * InternetListScrollListener relies on the loading reset to request the next page.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCompanyServiceModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ServiceListTask extends
		AsyncTask<String, Object, ResponseCompanyServiceModel> {

	private int rowSize;
	private int pageNo;
	/**
	 * When true, an empty result hides the list; when false, the list stays visible, as for the
	 * pages loaded on scroll.
	 */
	private boolean hideWhenEmpty;
	final CompanyInternetListActivity activity;

	public ServiceListTask(CompanyInternetListActivity companyInternetListActivity, int rowSize,
			int pageNo, boolean hideWhenEmpty) {
		this.activity = companyInternetListActivity;
		this.rowSize = rowSize;
		this.pageNo = pageNo;
		this.hideWhenEmpty = hideWhenEmpty;
	}

	@Override
	protected ResponseCompanyServiceModel doInBackground(String... params) {

		ResponseCompanyServiceModel responseModel = null;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("appSysType", params[0]));
		postData.add(new BasicNameValuePair("appOfficeBuildId", params[1]));
		postData.add(new BasicNameValuePair("pageno", pageNo + ""));
		postData.add(new BasicNameValuePair("rowsize", rowSize + ""));
		try {
			String json = HttpUtil.sendHttpPostRequest(
					"http://server.example/busi/appGetServiceList.action", postData, activity);
			if (json != null) {
				Gson gson = new Gson();
				responseModel = gson.fromJson(json,
						ResponseCompanyServiceModel.class);
			}
		} catch (NetWorkException | JsonParseException e) {

		}
		return responseModel;
	}

	@Override
	protected void onPostExecute(ResponseCompanyServiceModel result) {
		// The flag is cleared before any branch, so every outcome, failures included, lets the
		// scroll listener request again.
		activity.loading=false;
		if (result == null) {
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCode() == 1) {
				if (result.getList() != null && result.getList().size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					
					// A first page shorter than 10 rows means there is nothing more to load, so
					// the footer is removed. For example, 7 rows on page 1 removes it and page
					// becomes 2. Later pages keep the footer until a request returns no rows.
					if(pageNo==1&&result.getList().size()<10){
						activity.listView.removeFooterView(activity.footerView);
					}
					activity.page++;
					activity.companyList.addAll(result.getList());
					activity.adapter.refreshListView(activity.companyList);
				} else {
					if (hideWhenEmpty) {
						activity.listView.setVisibility(View.GONE);
					} else {
						activity.listView.setVisibility(View.VISIBLE);
					}
					activity.listView.removeFooterView(activity.footerView);
					Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				activity.listView.removeFooterView(activity.footerView);
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
