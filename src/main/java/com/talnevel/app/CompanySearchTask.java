/*
 * Searches companies by name in the background and updates the chooser screen. searchCompanies
 * turns any failure into null. showCompanies then shows a network toast for null and the server
 * message for a code other than 1. Otherwise it shows a fresh CompanyListAdapter or, when the
 * result is empty, the title view with the list hidden.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCompanyModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公司搜索异步消息
 * 
 */
class CompanySearchTask extends AsyncTask<String, Void, ResponseCompanyModel> {

	private final CompanyChooseActivity activity;

	CompanySearchTask(CompanyChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseCompanyModel doInBackground(String... params) {
		return searchCompanies(params);
	}

	@Override
	protected void onPostExecute(ResponseCompanyModel result) {
		showCompanies(result);
	}

	/**
	 * 搜索公司
	 * 
	 * @param params
	 *            参数
	 * @return 搜索返回的公司列表
	 */
	protected ResponseCompanyModel searchCompanies(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null or empty name leaves out the corpName field, so the request carries no name
		// filter.
		if (params[0] != null && !"".equals(params[0])) {
			pairs.add(new BasicNameValuePair("corpName", params[0]));
		}
		String returnStr;
		try {
			returnStr = HttpUtil.sendHttpPostRequest("http://manage.example/busi/appGetSettledCorpListV2040.action",
					pairs, activity);
			// Gson returns null for a null response string, and showCompanies treats that null as
			// the network-error case.
			return new Gson().fromJson(returnStr, ResponseCompanyModel.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 展示公司搜索结果
	 * 
	 * @param model
	 *            公司列表返回对象
	 */
	protected void showCompanies(ResponseCompanyModel model) {
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查你的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (model.getCode() == 1) {
				if (model.getList() != null && model.getList().size() > 0) {
					activity.titleView.setVisibility(View.GONE);
					activity.companyList.setVisibility(View.VISIBLE);
					// A new adapter is built for each result instead of refreshing the old one.
					activity.companyList.setAdapter(new CompanyListAdapter(
							activity, model.getList()));
				} else {
					activity.titleView.setVisibility(View.VISIBLE);
					activity.companyList.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(model);
	}
}
