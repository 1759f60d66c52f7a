/*
 * Sends the user's feedback on a background thread and reports the outcome on the UI thread.
 * doInBackground passes the execute arguments, user id first, to requestFeedback. requestFeedback
 * reads the text from the activity's input field, removes emoji, posts both values and parses the
 * JSON reply into ResponseLoginModel. showFeedbackResult then closes the progress dialog and shows
 * a toast; only code 1 closes the activity.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseLoginModel;
import com.talnevel.app.util.EmojiFilter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FeedbackTask extends AsyncTask {
    final FeedbackActivity activity;

    FeedbackTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    protected ResponseLoginModel requestFeedback(String... params) {
        ResponseLoginModel result = null;
        // 向服务器发送请求
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("appUserFeedback_userId", params[0]));
        // The text is trimmed before emoji are removed.
        String feedbackMessage = EmojiFilter.filterEmoji(activity.feedbackInput.getText().toString().trim());
        pairs.add(new BasicNameValuePair("appUserFeedback_content", feedbackMessage));
        String response = null;
        try {
            response = HttpUtil.sendHttpPostRequest(
                    "http://manage.service.example/busi/appAddUserFeedback.action",
                    pairs, activity);
        } catch (NetWorkException e) {
            // A network exception returns null, the same as an empty reply. The UI step reports
            // both as a network error.
            return result;
        }
        if (response == null) {
            return result;
        }
        Gson gson = new Gson();
        result = gson.fromJson(response, ResponseLoginModel.class);
        return result;
    }

    protected void showFeedbackResult(
            ResponseLoginModel result) {
        // Dismisses the dialog only if it is showing, so a dialog that is already closed is left
        // alone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity, "网络异常，请检查您的网络",
                    Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {
            Toast.makeText(activity, result.getMsg(),
                    Toast.LENGTH_SHORT).show();
            // The screen closes only when the code is 1; for any other code it stays open after
            // the server message is shown.
            activity.finish();
        } else {
            Toast.makeText(activity, result.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
        // This calls AsyncTask's default onPostExecute, which has an empty body.
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // AsyncTask passes an Object[]. Copying it into a String[] lets the varargs method index
        // it, and the copy throws ArrayStoreException if an argument is not a String.
        return requestFeedback(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showFeedbackResult((ResponseLoginModel) result);
    }

    ;
}
