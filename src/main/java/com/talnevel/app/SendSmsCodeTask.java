/*
 * Requests an SMS verification code for the phone number typed into FindPassActivity, and resets
 * the send button and timer if the request fails. The phone number is captured in the constructor.
 * requestSmsCode posts it with module 2 through the register variant of the HTTP helper, and
 * showSmsCodeResult handles the reply on the UI thread.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.os.Message;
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
 * 发送短信验证码的AsyncTask
 *
 */
class SendSmsCodeTask extends AsyncTask {
    final FindPassActivity activity;
    private final String phone;

    SendSmsCodeTask(FindPassActivity activity) {
        this.activity = activity;
        // The phone number is read at construction, so the task should be created on the UI thread
        // after the number has been entered.
        this.phone = activity.phoneInput.getText().toString().trim();
    }

    protected ResponseLoginModel requestSmsCode(String... params) {
        ResponseLoginModel model = null;
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("appUserCode_phone", this.phone));
        paras.add(new BasicNameValuePair("appUserCode_module", "2"));
        try {
            String respContent = HttpUtil.sendHttpPostRequestRegister("http://manage.service.example/busi/appSendPhoneMessage.action", paras, this.activity);
            if (respContent == null) {
                return null;
            }
            model = new Gson().fromJson(respContent, ResponseLoginModel.class);
            return model;
        } catch (NetWorkException e) {
            return model;
        } catch (JsonParseException e) {
            return null;
        }
    }

    protected void showSmsCodeResult(ResponseLoginModel result) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (result == null) {
            // A null result re-enables the send button so the user can try again.
            this.activity.sendCodeButton.setClickable(true);
            Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {
            // Code 0 is treated as a failure: the button is re-enabled, codeRequested is cleared
            // and a message with what set to -1 is posted to timerHandler. Any other code leaves
            // the button and timer as they were.
            this.activity.sendCodeButton.setClickable(true);
            this.activity.codeRequested = false;
            Message msg = this.activity.timerHandler.obtainMessage();
            msg.what = -1;
            this.activity.timerHandler.sendMessage(msg);
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return requestSmsCode(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showSmsCodeResult((ResponseLoginModel) result);
    }
}
