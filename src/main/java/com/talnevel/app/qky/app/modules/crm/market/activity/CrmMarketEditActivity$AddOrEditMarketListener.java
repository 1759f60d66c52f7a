/*
 * Handles the HTTP callbacks for saving an edited market activity, reading and writing fields of
 * the owning CrmMarketEditActivity. onStart shows the activity's shared progress dialog, creating
 * it on first use, and onFinish dismisses it. On success, a response whose code is "1" carries the
 * saved record under "activity". That record replaces mMarket and is returned to the caller as the
 * "market" result extra before the screen closes. Any other code shows the server's "msg" as a
 * toast.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class AddOrEditMarketListener extends BaseListener{
	final CrmMarketEditActivity activity;
	public AddOrEditMarketListener(CrmMarketEditActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		LogUtils.i(CrmMarketEditActivity.TAG, "statusCode = " + statusCode);
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		// Only the string "1" counts as success; a missing or different code falls through to the
		// toast branch.
		if("1".equals(object.getString("code"))){
			AbLogUtil.i(activity.mContext, "编辑成功");
			activity.mMarket = JSON.parseObject(object.getString("activity"),CrmMarket.class);
			Intent intent = new Intent();
			if(activity.mMarket != null){
				intent.putExtra("market", activity.mMarket);
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}else{
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
		LogUtils.i(CrmMarketEditActivity.TAG, object.toString());
	}
	
	@Override
	public void onFinish() {
		try{
			if(activity.mDialog != null)
			activity.mDialog.dismiss();
		}catch(Exception e){}
	}
	@Override
	public void onStart() {
		if(activity.mDialog == null){
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		}else if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}
	}
}
