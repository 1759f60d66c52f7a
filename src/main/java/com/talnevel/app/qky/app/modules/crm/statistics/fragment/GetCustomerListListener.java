/*
 * Handles the reply to the paged customer-list request for SaleTrendChanceFragment and writes
 * straight into the fragment's package-visible fields. The fragment's shared progress dialog is
 * shown on start and dismissed on finish, and finishing also ends the footer-load spinner. A good
 * reply appends its rows to a running list that begins with a header row, then mirrors that list
 * into the adapter's list. A failed or empty reply steps mCurrentPage back, so the next footer
 * load asks for the same page again.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.statistics.StatisticsCustomer;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetCustomerListListener extends AbStringHttpResponseListener{

	SaleTrendChanceFragment owner;

	GetCustomerListListener(SaleTrendChanceFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Undoes the increment made by onFooterLoad, so this page is asked for again.
		owner.mCurrentPage--;
		AbLogUtil.i(owner.mContext, "获取客户列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
		AbToastUtil.showToast(owner.mContext, "获取数据失败");
	}

	@Override
	public void onFinish() {
		if (owner.mDialog != null) {
			owner.mDialog.dismiss();
		}
		owner.mAbPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onStart() {
		if (owner.mDialog == null) {
			owner.mDialog = QkyCommonUtils.createProgressDialog(owner.mContext, "加载中..");
			owner.mDialog.show();
		} else if (!owner.mDialog.isShowing()) {
			owner.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Cleared first, so a reply without a "list" array counts as an empty page.
		if(owner.mServerCustomerList != null){
			owner.mServerCustomerList.clear();
		}
		
		JSONObject jsonObject = JSON.parseObject(content);
		if(jsonObject != null){
			if("0".equals(jsonObject.getString("code"))){
				AbToastUtil.showToast(owner.mContext, jsonObject.getString("msg"));
				//获取失败了
				owner.mCurrentPage--;
			}else{
				if("1".equals(jsonObject.getString("code"))){
					//请求数据成功
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if(jsonArray != null){
						owner.mServerCustomerList = JSON.parseArray(jsonArray.toString(), StatisticsCustomer.class);
					}
					
					// Page 1 starts a fresh list whose first row is the column header.
					if(owner.mCurrentPage == 1){
						owner.mTempCustomerList.clear();
						StatisticsCustomer mTitleStatistics = new StatisticsCustomer();
				        mTitleStatistics.setCustomername("客户名称");
				        mTitleStatistics.setChancemoney("机会金额/合同金额");
				        owner.mTempCustomerList.add(mTitleStatistics);
					}
					
					if(owner.mServerCustomerList != null){
						// Example: page 1 with 10 rows gives 11 entries; an empty page 2 moves
						// mCurrentPage from 2 back to 1.
						if(owner.mServerCustomerList.size() > 0){
							owner.mTempCustomerList.addAll(owner.mServerCustomerList);
						}else{
							owner.mCurrentPage--;
						}
					}else{
						owner.mCurrentPage--;
					}
					
					// Refilled in place, so this stays the same list object the adapter was built
					// with.
					owner.mCustomerList.clear();
					owner.mCustomerList.addAll(owner.mTempCustomerList);
					owner.mStatisticsChanceAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
