/*
 * Asks the server, in the background, to text a verification code to the phone number typed on the
 * register screen. The number is read in the constructor, on the UI thread. A successful reply
 * does nothing here. A failure re-enables the send button. A server refusal also clears
 * codeRequested and sends -1 to countdownHandler, which ends CountdownRunnable's loop and resets
 * the button text.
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

class SendPhoneCodeTask extends AsyncTask<String, Void, ResponseLoginModel> {

    final CompanyRegisterActivity activity;
    private final String phone;

    SendPhoneCodeTask(CompanyRegisterActivity activity) {
        this.activity = activity;
        // The number is captured when the task is created, so later edits to the field do not
        // change the request.
        this.phone = activity.phoneEdit.getText().toString().trim();
    }

    @Override
    protected ResponseLoginModel doInBackground(String... params) {
        String str = null;
        ResponseLoginModel loginModel = null;

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("appUserCode_phone", phone));
        // The module value "1" is sent with every request from this task.
        postParams.add(new BasicNameValuePair("appUserCode_module", "1"));

        try {
            str = HttpUtil.sendHttpPostRequestRegister("http://manage.sample-host.example/busi/appSendPhoneMessage.action",
                    postParams, activity);

            if (str == null) {
                return loginModel;
            }
        } catch (NetWorkException e) {
            return loginModel;
        }

        try {
            loginModel = new Gson().fromJson(str, ResponseLoginModel.class);
        } catch (JsonParseException e) {
            // Unreadable JSON becomes null and is then handled like a network failure.
            loginModel = null;
        }

        return loginModel;
    }

    @Override
    protected void onPostExecute(ResponseLoginModel result) {
        onSmsCodeResult(result);
        super.onPostExecute(result);
    }

    /**
     * Code 1 means success; in that case nothing is changed and the countdown keeps running.
     */
    protected void onSmsCodeResult(ResponseLoginModel result) {
        if (result == null) {
            // After a network failure the button is made clickable again, but codeRequested is
            // left as it is, so a countdown that is already running keeps counting.
            activity.sendCodeButton.setClickable(true);
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() != 1) {
            activity.sendCodeButton.setClickable(true);
            // Clearing the flag stops CountdownRunnable at its next check, and the -1 sent below
            // makes CountdownHandler show the retry text straight away.
            activity.codeRequested = false;
            Message msg = activity.countdownHandler.obtainMessage();
            msg.what = -1;
            activity.countdownHandler.sendMessage(msg);
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
