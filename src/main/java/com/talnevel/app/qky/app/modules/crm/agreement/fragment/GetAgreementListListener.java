/*
 * Handles the reply to an agreement-list request for one AgreementBeforeExeFragment, changing that
 * fragment's package-visible page counter, lists and adapter directly. On success it parses the
 * JSON body, appends any returned agreements to the fragment's working list, and copies that list
 * into the displayed one. On a failure, a code of "0" or an empty page, it steps the page counter
 * back so the same page is requested next time.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.fragment;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;

class GetAgreementListListener extends AbStringHttpResponseListener {
	final AgreementBeforeExeFragment owner;
	
	GetAgreementListListener(AgreementBeforeExeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onStart() {
	}


	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Undoes the increment from onFooterLoad; a failed refresh at page 1 drops the counter to
		// 0, which onFinish restores.
		owner.mCurrentPage--;
		AbLogUtil.i(owner.mContext, "获取合同列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);
	}

	@Override
	public void onFinish() {
		owner.mAbPullToRefreshView.onHeaderRefreshFinish();
		owner.mAbPullToRefreshView.onFooterLoadFinish();
		// Keeps the page at least 1: a refresh that comes back with code "0" or no rows leaves 0
		// here, and it is reset to 1.
		if (owner.mCurrentPage<=0) {
			owner.mCurrentPage = 1;
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("AgreementBeforeExeFragment", "requestParams = "+owner.mAbRequestParams.getParamString());
		if (owner.mServerAgreetmentList != null) {
			owner.mServerAgreetmentList.clear();
		}
		JSONObject mJsonObject = JSON.parseObject(content);
		if (mJsonObject != null) {
			// Code "0" shows the reply's msg as a toast and steps the page back; any code other
			// than "0" or "1" leaves the lists and counter untouched.
			if ("0".equals(mJsonObject.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, mJsonObject.getString("msg"));
				owner.mCurrentPage--;
			} else if ("1".equals(mJsonObject.getString("code"))) {
				JSONArray jsonArray = mJsonObject.getJSONArray("agreementList");
				if (jsonArray != null) {
					owner.mServerAgreetmentList = JSON.parseArray(jsonArray.toString(), CrmAgreement.class);
				}
				// A first page replaces all rows, even if the working list was seeded beforehand.
				if (owner.mCurrentPage == 1) {
					owner.mTempAggreementList.clear();
				}
				if (owner.mServerAgreetmentList != null) {
					if (owner.mServerAgreetmentList.size()>0) {
						owner.mTempAggreementList.addAll(owner.mServerAgreetmentList);
					}else{
						// An empty page steps the counter back; for example, page 3 with no rows
						// returns it to 2, so the next pull-up asks for page 3 again.
						owner.mCurrentPage--;
					}
				} else {
					owner.mCurrentPage--;
				}
				// Copies into the adapter's own list object instead of swapping references, then
				// tells the adapter to redraw.
				owner.mAgreementList.clear();
				owner.mAgreementList.addAll(owner.mTempAggreementList);
				owner.mAgreetmentAdapter.notifyDataSetChanged();
			}
			
		}
	}
}
