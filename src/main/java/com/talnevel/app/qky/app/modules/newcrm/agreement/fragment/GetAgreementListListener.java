/*
 * Handles the response for one page of the paged agreement list. It merges the rows into the
 * owning fragment's lists, adjusts mCurrentPage, and shows or hides the no-data view.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;

class GetAgreementListListener extends BaseListener{

	final CrmMyAgreementFragment owner;
	
	public GetAgreementListListener(CrmMyAgreementFragment context, Context mContext) {
		super(mContext);
		owner = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		// Both spinners are stopped because one listener serves both refresh and footer load. A
		// page number that fell below 1 is reset to 1; for example, page 1 failing drops it to 0.
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		if(owner.mCurrentPage <= 0){
			owner.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if(owner.mServerAgreementList != null){
			// Clearing the previous response does not affect the display, because its rows were
			// already copied into the accumulator by addAll.
			owner.mServerAgreementList.clear();
		}
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			// Code 0 shows the server message and steps the page back, so the next footer load
			// asks for the same page again.
			if ("0".equals(json.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, json.getString("msg"));
				owner.mCurrentPage--;
			} else if ("1".equals(json.getString("code"))) {
				JSONArray array = json.getJSONArray("agreementList");
				if (array != null) {
					owner.mServerAgreementList = JSON.parseArray(array.toString(), CrmAgreement.class);
				}
				// Page 1 means a refresh, so earlier rows are dropped before the new ones are
				// added.
				if (owner.mCurrentPage == 1) {
					owner.mTempAgreementList.clear();
				}
				
				if (owner.mServerAgreementList != null) {
					if (owner.mServerAgreementList.size() > 0) {
						owner.mTempAgreementList.addAll(owner.mServerAgreementList);
					}else{
						// An empty page steps mCurrentPage back. For example, a footer load moves
						// it to 3, no rows arrive, and it returns to 2.
						owner.mCurrentPage--;
					}
				}else{
					owner.mCurrentPage--;
				}
				
				// The displayed list is rebuilt from the accumulator, so it holds all loaded pages
				// in order.
				owner.mAgreementList.clear();
				owner.mAgreementList.addAll(owner.mTempAgreementList);
				owner.mCrmAgreementAdapter.notifyDataSetChanged();
				if(owner.mAgreementList.size() > 0){
					owner.mNullDataView.setVisibility(View.GONE);
				}else{
					owner.mNullDataView.setVisibility(View.VISIBLE);
					// Disabled so the no-data text cannot be tapped to retry after a successful
					// but empty load.
					owner.mNullDataView.setEnabled(false);
					owner.mNullDataView.setText(owner.getResources().getString(R.string.info_no_data));
				}
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable t) {
		super.onFailure(statusCode, content, t);
		if(owner.mAgreementList.size()>0){
			owner.mNullDataView.setVisibility(View.GONE);
		}else{
			owner.mNullDataView.setVisibility(View.VISIBLE);
			// Enabled here so that tapping the error text triggers the refresh in clickNoDate.
			owner.mNullDataView.setEnabled(true);
			owner.mNullDataView.setText(owner.getResources().getString(R.string.info_no_data_server));
		}
		owner.mCurrentPage--;
		AbLogUtil.i(owner.mContext, "获取合同列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);
	}

}
