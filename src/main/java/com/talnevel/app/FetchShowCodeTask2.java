/*
 * Fetches a six-digit check code from the server with a GET request in the background. The parsed
 * ResponseSixCodeModel is passed to handleShowCodeResult on the UI thread.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseSixCodeModel;
import com.google.gson.Gson;

/**
 * 获取6位校验码的AsyncTask
 *
 */
class FetchShowCodeTask2 extends AsyncTask {
    final FindPassActivity activity;

    FetchShowCodeTask2(FindPassActivity activity) {
        this.activity = activity;
    }

    protected ResponseSixCodeModel requestShowCode(String... params) {
        ResponseSixCodeModel model = null;
        try {
            // A null body makes the result null. So does a NetWorkException, which is caught while
            // model is still null.
            String respContent = HttpUtil.sendHttpGetRequest("http://manage.service.example/busi/appGetShowCode.action", this.activity);
            if (respContent == null) {
                return null;
            }
            model = new Gson().fromJson(respContent, ResponseSixCodeModel.class);
            return model;
        } catch (NetWorkException e) {
            return model;
        }
    }

    protected void handleShowCodeResult(ResponseSixCodeModel result) {
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // Arguments are copied into a String array, which throws ArrayStoreException if any of
        // them is not a String.
        return requestShowCode(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleShowCodeResult((ResponseSixCodeModel) result);
    }
}
