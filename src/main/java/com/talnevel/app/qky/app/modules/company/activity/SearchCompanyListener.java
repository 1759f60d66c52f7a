/*
 * Handles the response to one search-page request for CompanyActivity, reading and writing the
 * activity's paging state, lists and dialog directly. onStart shows the activity's shared progress
 * dialog. onSuccess merges the page into the collected results and updates load-more and the
 * result layout, and onFinish dismisses the dialog and ends both pull-view animations. Each
 * request gets a new instance, which holds only the activity reference.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class SearchCompanyListener extends BaseListener {
	
	private final CompanyActivity companyActivity;
	
	public SearchCompanyListener(CompanyActivity companyActivity, Context mContext) {
		super(mContext);
		this.companyActivity = companyActivity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(companyActivity.mContext, "statusCode = " + statusCode);
	}

	/**
	 * Ends both the header and the footer animation, because the same listener serves search,
	 * refresh and footer loads. It also keeps the page number at 1 or more after the decrements in
	 * onSuccess; for example, a first page answered with code "0" drops it to 0 and this restores
	 * 1.
	 */
	@Override
	public void onFinish() {
		try {
			if(companyActivity.mDialog != null) {
				companyActivity.mDialog.dismiss();
				companyActivity.mDialog = null;
			}
		} catch(Exception e) {
			AbLogUtil.e(CompanyActivity.TAG, "dialog dismiss error");
		}
		companyActivity.mAbPullToRefreshView.onHeaderRefreshFinish();
		companyActivity.mAbPullToRefreshView.onFooterLoadFinish();
		if(companyActivity.mCurrentPage <= 0) {
			companyActivity.mCurrentPage = 1;
		}
	}

	@Override
	public void onStart() {
		if(companyActivity.mDialog == null) {
			companyActivity.mDialog = QkyCommonUtils.createProgressDialog(companyActivity.mContext, companyActivity.getResources().getString(R.string.request_process));
			companyActivity.mDialog.show();
		} else if(!companyActivity.mDialog.isShowing()) {
			companyActivity.mDialog.show();
		}
	}

	/**
	 * On code "0" the server message is shown and the page is stepped back, so a retry asks for
	 * that page again. On code "1", page 1 starts a fresh collection, a non-empty page is
	 * appended, and an empty or missing one steps the page back; mCompanyList then takes the
	 * collected pages.
	 */
	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i(CompanyActivity.TAG, "requestParams = " + companyActivity.mAbRequestParams.getParamString());
		if(companyActivity.mServerCompanyList != null) {
			companyActivity.mServerCompanyList.clear();
		}
		JSONObject object = JSON.parseObject(content);
		if(object != null) {
			if("0".equals(object.getString("code"))) {
				AbLogUtil.i(companyActivity.mContext, "code = 0");
				AbToastUtil.showToast(companyActivity.mContext, object.getString("msg"));
				companyActivity.mCurrentPage--;
			} else if("1".equals(object.getString("code"))) {
				JSONArray list = object.getJSONArray("list");
				if(list != null) {
					companyActivity.mServerCompanyList = JSON.parseArray(list.toString(), Company.class);
				}
				
				if(companyActivity.mCurrentPage == 1) {
					companyActivity.mTempCompanyList.clear();
				}
				if(companyActivity.mServerCompanyList != null) {
					if(companyActivity.mServerCompanyList.size() > 0) {
						companyActivity.mTempCompanyList.addAll(companyActivity.mServerCompanyList);
					} else {
						companyActivity.mCurrentPage--;
					}
				} else {
					companyActivity.mCurrentPage--;
				}
				companyActivity.mCompanyList.clear();
				companyActivity.mCompanyList.addAll(companyActivity.mTempCompanyList);
				// An empty result hides the result layout and leaves isFirstSearch unchanged, so
				// picking a filter still won't search on its own.
				if(companyActivity.mCompanyList.size() == 0) {
					AbToastUtil.showToast(companyActivity.mContext, "没有满足条件的结果");
					companyActivity.mAbPullToRefreshView.setLoadMoreEnable(false);
					companyActivity.mSearchResultLayout.setVisibility(View.GONE);
				} else {
					if(companyActivity.isFirstSearch) {
						companyActivity.isFirstSearch = false;
					}
					// Load more turns on once the collected list holds 20 or more companies, the
					// page size; pages of 20 and 5 give 25 and keep it on, while a first page of
					// 12 turns it off.
					if(companyActivity.mCompanyList.size() >= 20) {
						companyActivity.mAbPullToRefreshView.setLoadMoreEnable(true);
					} else {
						companyActivity.mAbPullToRefreshView.setLoadMoreEnable(false);
					}
					companyActivity.mSearchResultLayout.setVisibility(View.VISIBLE);
				}
				companyActivity.mCompanyAdapter.notifyDataSetChanged();
			}
		}
	}
}
