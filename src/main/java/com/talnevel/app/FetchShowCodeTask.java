/*
 * Sends a GET request on a background thread and parses the JSON reply into a
 * ResponseSixCodeModel. A NetWorkException or a null body both give a null result, and the
 * post-execute step reads the code only when a model arrived.
 */
package com.talnevel.app;

import android.os.AsyncTask;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseSixCodeModel;
import com.google.gson.Gson;

class FetchShowCodeTask extends AsyncTask<String, Void, ResponseSixCodeModel> {

    final CompanyRegisterActivity activity;

    FetchShowCodeTask(CompanyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseSixCodeModel doInBackground(String... params) {
        String str = null;
        ResponseSixCodeModel codeModel = null;

        try {
            str = HttpUtil.sendHttpGetRequest("http://manage.sample-host.example/busi/appGetShowCode.action",
                    activity);
            // A null body ends the task early with the still-null model, so onPostExecute gets
            // null, just as after a NetWorkException.
            if (str == null) {
                return codeModel;
            }
        } catch (NetWorkException e) {
            return codeModel;
        }

        codeModel = new Gson().fromJson(str,
                ResponseSixCodeModel.class);

        return codeModel;
    }

    @Override
    protected void onPostExecute(ResponseSixCodeModel result) {
        handleShowCode(result);
    }

    /**
     * Called on the UI thread from onPostExecute; a null result skips everything.
     */
    protected void handleShowCode(ResponseSixCodeModel result) {
        if (result != null) {
            result.getCode();
        }
    }

}
