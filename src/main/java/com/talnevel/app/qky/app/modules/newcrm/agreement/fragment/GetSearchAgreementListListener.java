/*
 * Handles a search response by filling the owner's shared mAgreementList with the matches and
 * notifying the search list's adapter. It does not change the page number or the pull-to-refresh
 * spinners.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;

//搜索合同列表
class GetSearchAgreementListListener extends BaseListener{

	final CrmMyAgreementFragment owner;
	
	public GetSearchAgreementListListener(CrmMyAgreementFragment context, Context mContext) {
		super(mContext);
		owner = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		if(owner.mServerAgreementList != null){
			owner.mServerAgreementList.clear();
		}
		JSONObject json = JSON.parseObject(content);
		if (json != null) {
			// Code 0 shows the server message and leaves the displayed results unchanged.
			if ("0".equals(json.getString("code"))) {
				AbToastUtil.showToast(owner.mContext, json.getString("msg"));
			} else if ("1".equals(json.getString("code"))) {
				JSONArray array = json.getJSONArray("agreementList");
				if (array != null) {
					owner.mServerAgreementList = JSON.parseArray(array.toString(), CrmAgreement.class);
				}
				// mCurrentPage belongs to the paged list. Only when it is 1 is the accumulator
				// emptied; otherwise the matches are added after the rows it already holds.
				if (owner.mCurrentPage == 1) {
					owner.mTempAgreementList.clear();
				}
				
				if (owner.mServerAgreementList != null) {
					if (owner.mServerAgreementList.size() > 0) {
						owner.mTempAgreementList.addAll(owner.mServerAgreementList);
					}
				}
				// Only mSearchAgreementAdapter is notified, although the paged adapter wraps this
				// same list.
				owner.mAgreementList.clear();
				owner.mAgreementList.addAll(owner.mTempAgreementList);
				owner.mSearchAgreementAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable t) {
		super.onFailure(statusCode, content, t);
		// A failure leaves both lists as they were and only logs.
		AbLogUtil.i(owner.mContext, "获取合同列表失败");
		AbLogUtil.i(owner.mContext, "statusCode = "+statusCode);
	}

}
