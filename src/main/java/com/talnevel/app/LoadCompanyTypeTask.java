/*
 * Fetches the company types with a GET request and parses the reply with Gson. On the UI thread it
 * then appends the types to the activity's companyTypes and attaches a new CompanyTypeAdapter to
 * typeList.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseComapnyTypeModel;
import com.google.gson.Gson;

class LoadCompanyTypeTask extends AsyncTask {
    final CompanyTypeActivity activity;

    LoadCompanyTypeTask(CompanyTypeActivity activity) {
	this.activity = activity;
    }

    protected ResponseComapnyTypeModel requestCompanyTypes(String... params) {
	ResponseComapnyTypeModel result = null;
	// 数据返回
	String response = null;
	try {
	    response = HttpUtil
		    .sendHttpGetRequest(
			    "http://manage.service.example/busi/queryCorpType.action",
			    activity);
	} catch (NetWorkException e) {
	    // 错误不处理
	    return result;
	}

	// A network exception and a null reply both return null, which is shown as a network error.
	if (response == null) {
	    return result;
	}
	Gson gson = new Gson();
	result = gson.fromJson(response, ResponseComapnyTypeModel.class);
	return result;
    }

    protected void showCompanyTypes(ResponseComapnyTypeModel model) {
	if (model == null) {
	    Toast.makeText(activity, "网络异常，请检查您的网络",
		    Toast.LENGTH_SHORT).show();
	} else if (model.getCode() == 0) {
	    Toast.makeText(activity, model.getMsg(),
		    Toast.LENGTH_SHORT).show();
	} else {
	    // A missing or empty type list leaves typeList without an adapter. Otherwise the types are
	    // added after whatever companyTypes already holds.
	    if (model.getCorpTypes() != null && model.getCorpTypes().size() > 0) {
		activity.companyTypes.addAll(model.getCorpTypes());
		CompanyTypeAdapter adapter = new CompanyTypeAdapter(activity);
		activity.typeList.setAdapter(adapter);
	    }
	}
    }

    @Override
    protected Object doInBackground(Object... params) {
	return requestCompanyTypes(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
	showCompanyTypes((ResponseComapnyTypeModel) result);
    }
}
