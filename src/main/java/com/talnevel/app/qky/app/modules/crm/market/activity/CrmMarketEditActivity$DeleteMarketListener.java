/*
 * Handles the HTTP callbacks for deleting a market activity on behalf of CrmMarketEditActivity. It
 * shares the activity's mDialog with the save callbacks: onStart creates or shows it, and onFinish
 * dismisses it, ignoring any exception from dismiss. When the response code is "1" it returns
 * RESULT_OK with "isdelete" set to true and closes the screen, so the caller can tell a deletion
 * from an edit, which returns a "market" extra instead. Otherwise the server's "msg" is toasted.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class DeleteMarketListener extends BaseListener{
	final CrmMarketEditActivity activity;
	public DeleteMarketListener(CrmMarketEditActivity activity,Context context) {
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
		if("1".equals(object.getString("code"))){
			LogUtils.i(CrmMarketEditActivity.TAG,"删除成功");
			Intent intent = new Intent();
			intent.putExtra("isdelete", true);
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
