/*
 * Searches buildings by partial name in the background and shows matches on CompanyChangeActivity.
 * A null response or a NetWorkException yields null and a network toast, and a code other than 1
 * shows the server message. Otherwise a non-empty buildList gets a new BuildListAdapter in the
 * activity's companyList and hides the title view; an empty list does the reverse.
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

/**
 * 楼盘搜索异步消息
 *
 */
class GardenSearchTask extends AsyncTask<String, Void, ResponseGardenListModel> {
	
	private final CompanyChangeActivity activity;
	
	GardenSearchTask(CompanyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseGardenListModel doInBackground(String... params) {
		return searchGardens(params);
	}
	
	@Override  
    protected void onPostExecute(ResponseGardenListModel result) {   
        showGardens(result);
    }  
	
	/**
     * 楼盘搜索
     * @param params 参数
     * @return 楼盘
     */
	protected ResponseGardenListModel searchGardens(String... params) {
		ResponseGardenListModel model = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The name is always sent, even when empty, unlike the company search, which drops an
		// empty name.
		pairs.add(new BasicNameValuePair("buildName", params[0]));
		String url = "http://manage.example/busi/getNameLikeBuildList.action";
		try {
			String returnStr = HttpUtil.sendHttpPostRequest(url, pairs, activity);
			if (returnStr == null) return model;
			// Only NetWorkException is swallowed below, and it leaves model null.
			model = new Gson().fromJson(returnStr, ResponseGardenListModel.class);
		} catch (NetWorkException e) {
		}
		return model;
	}
	
	/**
	 * 展示楼盘
	 * @param model 楼盘返回对象
	 */
	protected void showGardens(ResponseGardenListModel model) {
		if (model == null) {
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (model.getCode() == 1) {
				if (model.getBuildList() != null && model
						.getBuildList().size() > 0) {
					activity.titleView.setVisibility(View.GONE);
					activity.companyList.setVisibility(View.VISIBLE);
					// The activity's companyList view holds the building rows here.
					activity.companyList.setAdapter(new BuildListAdapter(
							activity, model.getBuildList()));
				} else {
					activity.titleView.setVisibility(View.VISIBLE);
					activity.companyList.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		} 
		super.onPostExecute(model);
	}
}
