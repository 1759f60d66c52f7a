/*
 * Submits a car license application in the background and reports the outcome on the UI thread.
 * doInBackground turns the execute arguments into a String array, and requestCarLicenseApply posts
 * them as named form fields. onPostExecute hands the parsed ResponseBaseModel to
 * showCarLicenseResult. Every failure path yields null, which is shown as a network-error toast,
 * and code 1 counts as success.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 车牌申请提交的AsyncTask
 *
 */
class CarLicenseSubmitTask extends AsyncTask {
    final CarLicenseActivity activity;

    CarLicenseSubmitTask(CarLicenseActivity carLicenseActivity) {
        this.activity = carLicenseActivity;
    }

    /**
     * Expects at least eleven positional strings: user id, name, phone, company address, plate
     * number, brand, color, owner phone, building id, image ids and company id. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    protected ResponseBaseModel requestCarLicenseApply(String... params) {
        ResponseBaseModel model = null;
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("appUserId", params[0]));
        paras.add(new BasicNameValuePair("appUserName", params[1]));
        paras.add(new BasicNameValuePair("appUserPhone", params[2]));
        paras.add(new BasicNameValuePair("appCorpAddr", params[3]));
        paras.add(new BasicNameValuePair("appCarLicenseNum", params[4]));
        paras.add(new BasicNameValuePair("appCarBrand", params[5]));
        paras.add(new BasicNameValuePair("appCarColor", params[6]));
        paras.add(new BasicNameValuePair("appCarOwnerPhone", params[7]));
        paras.add(new BasicNameValuePair("appBuildId", params[8]));
        // The image ids are optional, and a null or empty value omits the field. Otherwise the
        // last character is dropped, so a 6-character value sends its first 5.
        if (!(params[9] == null || "".equals(params[9]))) {
            paras.add(new BasicNameValuePair("appCarImgId", params[9].substring(0, params[9].length() - 1)));
        }
        paras.add(new BasicNameValuePair("appCorpId", params[10]));
        try {
            String respContent = HttpUtil.sendHttpPostRequest("http://manage.service.example/busi/appApplyCarLicense.action", paras, this.activity);
            if (respContent == null) {
                return null;
            }
            model = new Gson().fromJson(respContent, ResponseBaseModel.class);
            return model;
        } catch (NetWorkException e) {
            // model is still null here, because it is only assigned after a successful parse.
            return model;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    protected void showCarLicenseResult(ResponseBaseModel result) {
        // The dialog is dismissed first so that it closes on every outcome.
        this.activity.progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            // On success the temporary images are cleared and the list screen opens. This form
            // then finishes, so Back does not return to it.
            this.activity.clearTempImages();
            Intent intent = new Intent(this.activity, CarLicenseListActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // Copying into String[] throws ArrayStoreException if any argument is not a String.
        return requestCarLicenseApply(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showCarLicenseResult((ResponseBaseModel) result);
    }
}
