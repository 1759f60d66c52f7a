/*
 * Tells the server, in the background, that a message has been read, using the user id in
 * params[0] and the message id in params[1]. The reply is not read and no UI is updated, so the
 * list's read markers do not change from this task.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MarkMessageReadTask extends AsyncTask<String, Void, Void> {

    final CompanyMessageListActivity activity;

    MarkMessageReadTask(CompanyMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("appUserId", params[0]));
        postParams.add(new BasicNameValuePair("appMessageId", params[1]));

        try {
            // The response body is discarded; a NetWorkException is caught and the task still ends
            // normally with null.
            HttpUtil.sendHttpPostRequest("http://manage.sample-host.example/busi/appSaveReadMessage.action",
                    postParams, activity);
        } catch (NetWorkException e) {
        }

        return null;
    }

}
