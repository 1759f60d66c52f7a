/*
 * Resets a password using FindPassActivity's phone, code and new-password inputs. onPreExecute
 * reads and trims the three fields on the UI thread before the worker runs. requestPasswordReset
 * posts them and parses a ResponseLoginModel, and showPasswordResetResult reports the outcome on
 * the UI thread.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 重置密码的AsyncTask
 *
 */
class ResetPasswordTask extends AsyncTask {
    final FindPassActivity activity;
    private String phone;
    private String code;
    private String newPassword;

    ResetPasswordTask(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The inputs are read here rather than in doInBackground because views may be touched only
        // on the UI thread.
        super.onPreExecute();
        this.phone = this.activity.phoneInput.getText().toString().trim();
        this.code = this.activity.codeInput.getText().toString().trim();
        this.newPassword = this.activity.newPasswordInput.getText().toString().trim();
    }

    protected ResponseLoginModel requestPasswordReset(String... params) {
        ResponseLoginModel model = null;
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("appUserInfo_phone", this.phone));
        paras.add(new BasicNameValuePair("appUserInfo_validation", this.code));
        paras.add(new BasicNameValuePair("appUserInfo_userPwd", this.newPassword));
        try {
            String respContent = HttpUtil.sendHttpPostRequest("http://manage.service.example/busi/appfindBackUserPwd.action", paras, this.activity);
            if (respContent == null) {
                return null;
            }
            model = new Gson().fromJson(respContent, ResponseLoginModel.class);
            return model;
        } catch (NetWorkException | JsonParseException e) {
            // Both exceptions are caught before model is assigned, so a failed request or bad JSON
            // yields null and the network-error toast.
            return model;
        }
    }

    protected void showPasswordResetResult(ResponseLoginModel result) {
        // The dialog is dismissed only if it is showing.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            // On code 1 the server message is shown and the screen closes. Other codes keep the
            // form open for another try.
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return requestPasswordReset(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showPasswordResetResult((ResponseLoginModel) result);
    }
}
