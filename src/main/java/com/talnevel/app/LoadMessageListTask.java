/*
 * Loads one page of company messages in the background and merges it into
 * CompanyMessageListActivity's list on the UI thread. The result sets the activity's page,
 * hasMore, list visibility and footer view. When refresh is true the page replaces the old
 * messages; otherwise it is appended. After a successful non-empty load, page holds the next page
 * number to request.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseCompanyMessageModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoadMessageListTask extends AsyncTask<String, Void, ResponseCompanyMessageModel> {

    private boolean refresh;
    private int pageSize, pageNo;
    final CompanyMessageListActivity activity;

    /**
     * pageNo is the page to fetch; refresh says whether the result should replace the current
     * messages.
     */
    public LoadMessageListTask(CompanyMessageListActivity activity, int pageSize, int pageNo,
                               boolean refresh) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.refresh = refresh;
    }

    @Override
    protected ResponseCompanyMessageModel doInBackground(String... params) {
        String str = null;
        ResponseCompanyMessageModel messageListModel = null;

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("appUserId", params[0]));
        postParams.add(new BasicNameValuePair("appOfficeId", params[1]));
        postParams.add(new BasicNameValuePair("pageno", pageNo + ""));
        postParams.add(new BasicNameValuePair("rowsize", pageSize + ""));

        try {
            str = HttpUtil.sendHttpPostRequest("http://manage.sample-host.example/busi/appGetMessageList.action", postParams,
                    activity);

            // 服务器没有返回数据，退出方法
            if (str == null) {
                return messageListModel;
            }
        } catch (NetWorkException e) {
            return messageListModel;
        }

        messageListModel = new Gson().fromJson(str,
                ResponseCompanyMessageModel.class);

        return messageListModel;
    }

    @Override
    protected void onPostExecute(ResponseCompanyMessageModel result) {
        showMessageList(result);
        super.onPostExecute(result);
    }

    protected void showMessageList(ResponseCompanyMessageModel result) {

        // Cleared before any outcome is handled, so the list is marked as having no more pages on
        // every path. Nothing in this method sets it back to true.
        activity.hasMore = false;

        // A null result means a network failure or an empty body. The footer is removed, and on a
        // refresh the list is hidden because the old data is no longer current.
        if (result == null) {
            activity.listView.removeFooterView(activity.footerView);
            if (refresh) {
                activity.listView.setVisibility(View.GONE);
            }
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 1) {

            // Recorded before the list checks, so even an empty reply moves page to pageNo.
            activity.page = pageNo;

            if (result.getList() != null && result.getList().size() > 0) {

                if (pageNo == 1) {
                    // Only page 1 checks for a short page, against a fixed 20 that does not depend
                    // on pageSize. For example, 12 items on page 1 remove the footer, while a
                    // short later page keeps it.
                    if (result.getList().size() < 20) {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                }

                // Moves page on to the next page to load: loading page 3 leaves page at 4.
                activity.page++;

                if (refresh) {
                    activity.messages.clear();
                }

                activity.messages.addAll(result.getList());
                // The adapter gets the activity's own list, so both refer to the same messages.
                activity.adapter.refreshListView(activity.messages);
            } else {
                // An empty successful page hides the list on a refresh. When loading more, the
                // list stays visible with the rows already shown.
                if (refresh) {
                    activity.listView.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.VISIBLE);
                }

                activity.listView.removeFooterView(activity.footerView);
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any code other than 1 is a server-side refusal, and the server's own message is
            // shown.
            activity.listView.removeFooterView(activity.footerView);
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
