/*
 * Handles one company search request for CompanySearchResultAcitivity, writing results and paging
 * state straight into the activity's fields. onStart shows a loading dialog. onFinish dismisses
 * it, clamps the page number and ends both pull animations. A successful response with code 0001
 * adds its companies to the activity's accumulator and republishes the full list to the adapter. A
 * failure or an empty page undoes the page increment.
 */
package com.talnevel.app.qky.app.modules.companysearch.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.company.SearchCompany;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetCompanyListener extends BaseListener {
    /**
     * Loading dialog for this request. Each refresh or load creates a new listener, so the dialog
     * is never shared between requests.
     */
    private Dialog mDialog;

    public GetCompanyListener(CompanySearchResultAcitivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final CompanySearchResultAcitivity activity;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mContext, "获取推荐公司列表失败");
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        // Undoes the page step. A failed footer load on page 3 returns to 2, while a failed first
        // page drops to 0 and shows the error layout.
        activity.currentpageNum -= 1;
        if (activity.currentpageNum <= 0) {
            activity.mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        try {
            // 关闭loading
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            AbLogUtil.e("CompanySearchResultAcitivity", "dialog dismiss error");
        }
        // Restores page 1 after a failed or empty first page, for example 1 drops to 0 in
        // onFailure and returns to 1 here.
        if (activity.currentpageNum <= 0) {
            activity.currentpageNum = 1;
        }
        // Both animations are ended because the listener does not know whether a header pull or a
        // footer pull started the request.
        activity.mAbPullToRefreshView.onHeaderRefreshFinish();
        activity.mAbPullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onStart() {
        // The dialog is created on first use and shown again if it was hidden.
        if (mDialog == null) {
            mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, activity.getResources().getString(
                    R.string.loading_msg));
            mDialog.show();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Clears the previous page so its rows are not appended again when this response carries
        // no orgs array.
        if (activity.mServerCompanyList != null) {
            activity.mServerCompanyList.clear();
        }
        JSONObject jObject = JSON.parseObject(content);
        if (jObject != null) {
            // Code 0 is only logged and leaves the list and the count untouched; rows are read
            // only for code 0001.
            if ("0".equals(jObject.getString("code"))) {
                AbLogUtil.i(activity.mContext, "code = 0");
            } else if ("0001".equals(jObject.getString("code"))) {
                // resultSet, and orgResultSet inside it, are read as strings and parsed again into
                // objects.
                JSONObject jObjectResultSet = JSON.parseObject(jObject.getString("resultSet"));
                if (jObjectResultSet != null) {
                    JSONObject jObjectOrgSet = JSON.parseObject(jObjectResultSet
                            .getString("orgResultSet"));
                    String companyCount = jObjectResultSet.getString("maxCount");
                    if (companyCount == null) {
                        // A missing maxCount shows as 0 in the total count text.
                        companyCount = "0";
                    }
                    activity.mTotalCountText.setText(String.format(
                            activity.getResources().getString(R.string.company_search_result),
                            companyCount));
                    if (jObjectOrgSet != null) {
                        JSONArray temJSONArray = jObjectOrgSet.getJSONArray("orgs");
                        if (temJSONArray != null) {
                            activity.mServerCompanyList = JSON.parseArray(temJSONArray.toString(),
                                    SearchCompany.class);
                        }
                        if (activity.mServerCompanyList != null) {
                            // An empty or missing page lowers the page number so the next footer
                            // load asks for the same page again. For example, an empty page 2
                            // drops the number to 1, and the next load requests 2 again.
                            if (activity.mServerCompanyList.size() == 0) {
                                activity.currentpageNum -= 1;
                            }
                            activity.mTempCompanyList.addAll(activity.mServerCompanyList);
                        } else {
                            activity.currentpageNum -= 1;
                        }
                        // The adapter's own list instance is refilled from the accumulator rather
                        // than replaced, and then the adapter is told to redraw.
                        activity.mCompanyList.clear();
                        activity.mCompanyList.addAll(activity.mTempCompanyList);
                        activity.mCompanySearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
