/*
 * Handles the response to a paged request for the public customer list and writes the result into
 * the fragment's shared fields. A successful page is parsed into mServerCustomerList, appended to
 * mTempCustomerList, which holds every page loaded so far, and then copied into mCustomerList, the
 * list behind both adapters. The page number was raised before a footer request was sent, so it is
 * lowered again on a failed request, an error code or an empty page. onFinish stops both pull
 * indicators and switches between the list layout and the no-data layout.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;

/** 获取客户列表 */
class CrmFromPublicFragment$GetCustomerListListener extends BaseListener {
    /**
     * The fragment whose package-private fields this listener reads and changes.
     */
    final CrmFromPublicFragment this$0;

    public CrmFromPublicFragment$GetCustomerListListener(CrmFromPublicFragment crmfrompublicfragment, Context context) {
        super(context);
        this$0 = crmfrompublicfragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        this$0.mAbPullToRefreshView.onHeaderRefreshFinish();
        this$0.mAbPullToRefreshView.onFooterLoadFinish();

        // A rollback after a failed or empty first page leaves mCurrentPage at 0 (1 - 1 = 0), and
        // this sets it back to 1 so page numbering restarts at 1.
        if (this$0.mCurrentPage <= 0){
            this$0.mCurrentPage = 1;
        }

        if (this$0.mCustomerList != null && this$0.mCustomerList.size() > 0){
            /**显示列表*/
            this$0.mAllLinear.setVisibility(android.view.View.VISIBLE);
            this$0.mLackLinear.setVisibility(android.view.View.GONE);
        }else{
            /**显示没数据界面*/
            this$0.mAllLinear.setVisibility(android.view.View.GONE);
            this$0.mLackLinear.setVisibility(android.view.View.VISIBLE);
        }
    }
    @Override
    public void onSuccess(int statusCode, String content) {
        // Emptied first so that, when this response carries no list, no earlier page's rows are
        // appended again and the empty-page rollback below applies.
        if(this$0.mServerCustomerList != null){
            this$0.mServerCustomerList.clear();
        }

        JSONObject resultJson = JSON.parseObject(content);
        if (resultJson != null) {
            if ("0".equals(resultJson.getString("code"))) {
                AbToastUtil.showToast(this$0.mContext, resultJson.getString("msg"));
                // Error code: undo the increment made by onFooterLoad, so page 3 goes back to 2
                // and the next footer load asks for page 3 again.
                this$0.mCurrentPage = this$0.mCurrentPage - 1;
            } else if ("1".equals(resultJson.getString("code"))) {
                JSONArray array = resultJson.getJSONArray("list");
                //后台传过来的数据
                if (array != null) {
                    this$0.mServerCustomerList = JSON.parseArray(array.toString(), Customer.class);
                }
                if (this$0.mCurrentPage == 1) {
                    //加载的是第一页的数据,则清空数据
                    this$0.mTempCustomerList.clear();
                }
                if (this$0.mServerCustomerList != null) {
                    if(this$0.mServerCustomerList.size() > 0){
                        this$0.mTempCustomerList.addAll(this$0.mServerCustomerList);
                    }else{
                        // An empty page means there are no further rows, so the page number drops
                        // back and a later footer load retries the same page.
                        this$0.mCurrentPage = this$0.mCurrentPage - 1;
                        //返回的list为0条，还原页码值
                    }
                } else {
                    this$0.mCurrentPage = this$0.mCurrentPage - 1;
                    //服务器没有返回list，则还原页码
                }
                // Rebuilt from the whole accumulated list rather than appended to, so after a code
                // "1" response mCustomerList always equals mTempCustomerList.
                this$0.mCustomerList.clear();
                this$0.mCustomerList.addAll(this$0.mTempCustomerList);
                this$0.mCustomerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        // Same rollback as for an empty page, so a retry requests the same page number.
        this$0.mCurrentPage = this$0.mCurrentPage -1;

        AbLogUtil.i(this$0.mContext, "获取客户列表失败");
        AbLogUtil.i(this$0.mContext, "statusCode = " + statusCode);

    }
}
