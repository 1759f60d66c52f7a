/*
 * Loads the chance detail requested in onResume. On a code "1" reply it replaces mChance with the
 * parsed "salechance" object and re-renders the header through initChanceDetail. A code "0" reply
 * shows the server message, and other codes change nothing. While the call runs, the activity's
 * shared mDialog is shown, created with a loading message only if none exists yet, and dismissed
 * when the call finishes.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetChanceDetailListener  extends BaseListener {

	final CrmChanceDetailActivity activity;
	
	public GetChanceDetailListener(CrmChanceDetailActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	 @Override
	    public void onStart() {
	        // An existing dialog is reused with whatever message its creator set.
	        if (activity.mDialog == null) {
	        	activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "获取中...");
	        	activity.mDialog.show();
	        } else if (!activity.mDialog.isShowing()) {
	        	activity.mDialog.show();
	        }
	    }
	    @Override
	    public void onFailure(int statusCode, String content, Throwable error) {
	        super.onFailure(statusCode, content, error);
	        AbLogUtil.i(activity.mContext, "获取商机详情失败");
	        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	    }
	    @Override
	    public void onSuccess(int statusCode, String content) {
	    	JSONObject jsonObject = JSON.parseObject(content);
	        if (jsonObject != null) {
	            if ("0".equals(jsonObject.getString("code"))) {
	                AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
	            } else if ("1".equals(jsonObject.getString("code"))) {
	            	activity.mChanceDetail = JSON.parseObject(jsonObject.getString("salechance"), CrmChance.class);
	            	// A missing "salechance" leaves the previous mChance and header in place.
	            	if(activity.mChanceDetail!=null){
	            		activity.mChance = activity.mChanceDetail;
	            		activity.initChanceDetail();
	            	}
	            }
	        }
	    }
	    @Override
	    public void onFinish() {
	        // Any exception from dismiss is swallowed, so onFinish never throws.
	        try {
	            if (activity.mDialog != null) {
	            	activity.mDialog.dismiss();
	            }
	        } catch (Exception e) {
	        }
	    }
	
}
