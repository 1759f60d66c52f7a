/*
 * Receives the ACTIVITYTYPE dictionary and appends its entries to mLabelList after the local all
 * entry, where they become the record-type filter choices. If the filter popup's adapter already
 * exists, it is told to redraw.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

class GetDicListlistener2 extends BaseListener {

	final CrmAgreementDetailActivity mActivity;
	
	public GetDicListlistener2(CrmAgreementDetailActivity activity, Context context) {
		super(context);
		mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);

		AbLogUtil.i(mActivity.mContext, "获取字典列表失败");
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject obj = JSON.parseObject(content);

		if (obj != null) {
			// dicList is an object keyed by dictionary code; only its ACTIVITYTYPE array is used.
			JSONObject dicList = JSON.parseObject(obj.getString("dicList"));
			if(dicList != null){
				JSONArray array = dicList.getJSONArray("ACTIVITYTYPE");
				if(array != null){
					mActivity.mServerCustomLabelList = JSON.parseArray(array.toString(), Dictionary.class);
				}
				
				if(mActivity.mServerCustomLabelList != null){
					// Appends rather than replaces, so each successful response adds its entries
					// after those already present.
					mActivity.mLabelList.addAll(mActivity.mServerCustomLabelList);
				}
				
				if(mActivity.mCustomDetailLabelAdapter != null){
					mActivity.mCustomDetailLabelAdapter.notifyDataSetChanged();
				}
			}			
		}
	}

}
