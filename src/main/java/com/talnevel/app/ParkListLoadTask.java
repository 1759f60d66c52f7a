/*
 * Fetches one page of service records for the stored corp and building, filtered by a status code,
 * and merges it into TenementRecordListActivity. RecordScrollListener starts it with refresh false
 * to append the next page; refresh true replaces the list. The activity's hasMore flag is cleared
 * whenever a result arrives, which lets the scroll listener start the next load, and after a
 * successful non-empty page currentPage holds the next page to request. The list footer is removed
 * on failure, on an empty page and on a short first page.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseParkListMode;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 记录列表加载
 *
 */
class ParkListLoadTask extends AsyncTask<String, Void, ResponseParkListMode> {

    final TenementRecordListActivity activity;

    private int pageSize;
    private int pageNo;
    /**
     * True replaces the existing records with this page; false appends to them.
     */
    private boolean refresh;

    public ParkListLoadTask(TenementRecordListActivity activity, int pageSize, int pageNo, boolean refresh) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.refresh = refresh;
    }

    @Override
    protected ResponseParkListMode doInBackground(String... params) {
        ResponseParkListMode response = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // params hold corp id, building id and status code in that order; page number and page
        // size come from the constructor.
        pairs.add(new BasicNameValuePair("corp_id", params[0]));// corpId
        pairs.add(new BasicNameValuePair("office_id", params[1]));// buildId
        pairs.add(new BasicNameValuePair("ser_status", params[2]));// ser_status
        pairs.add(new BasicNameValuePair("pageno", pageNo + ""));// pageNo

        pairs.add(new BasicNameValuePair("rowsize", pageSize + ""));// requestNum

        String json;
        try {
            // A network exception, a null body or unparseable JSON all yield null, which
            // onPostExecute reports as a network error.
            json = HttpUtil.sendHttpPostRequest("http://manage.example/busi/parkSerList.action", pairs, activity);
        } catch (NetWorkException e) {
            return response;
        }

        if (json == null) {
            return response;
        }

        Gson gson = new Gson();
        try {
            response = gson.fromJson(json, ResponseParkListMode.class);
        } catch (JsonParseException e) {
            return null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(ResponseParkListMode result) {
        // Cleared first, on every outcome, so the scroll listener may start another load.
        activity.hasMore = false;
        if (result == null) { // 服务器连接失败
            activity.recordListView.removeFooterView(activity.footerView);
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else {
            if (result.getCode() == 1) { // 调用成功

                // 设置当前页
                activity.currentPage = pageNo;

                if (result.getSerParkList() != null && result.getSerParkList().size() > 0) {// 还有数据
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.recordListView.setVisibility(View.VISIBLE);

                    // 隐藏最后一行
                    if (pageNo == 1 && result.getSerParkList().size() < 10) {
                        // A first page with fewer than 10 rows means no further page is expected,
                        // so the footer view is removed.
                        activity.recordListView.removeFooterView(activity.footerView);
                    }
                    activity.currentPage++;

                    // 移除上次加载的数据
                    if (refresh) {
                        // Only a refresh clears records before the new page is added.
                        activity.records.clear();
                    }
                    // 将新加载的数据添加到列表中
                    activity.records.addAll(result.getSerParkList());

                    // 更新ListView
                    activity.recordAdapter.refreshListView(activity.records);

                } else { // 已无数据
                    activity.recordListView.removeFooterView(activity.footerView);
                    // An empty first page shows the empty layout; an empty later page keeps the
                    // list visible and shows the server message.
                    if (pageNo == 1) {
                        activity.recordListView.setVisibility(View.GONE);
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.recordListView.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
            	// 隐藏最后一行
            	activity.recordListView.removeFooterView(activity.footerView);
                // On a server error, a refresh shows the empty layout, while an append only shows
                // the server message.
                if (refresh) {
                    activity.recordListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onPostExecute(result);
    }
}
