/*
 * Drives the UI around the save request sent by CrmMoneyPlanEditActivity. onStart shows the
 * activity's progress dialog and onFinish dismisses it. onSuccess parses the JSON reply: a code of
 * "1" returns RESULT_OK and closes the editor, and any other code shows the reply's msg as a toast
 * and leaves the form open.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 
 * @ClassName: AddOrEditMoneyplanListener
 * @Description: 编辑回款计划的 请求
 */
class AddOrEditMoneyplanListener extends BaseListener{
	/**
	 * The listener reads and writes this activity's mDialog and mContext, so it must be built with
	 * the live editor instance.
	 */
	final CrmMoneyPlanEditActivity activity;
	public AddOrEditMoneyplanListener(CrmMoneyPlanEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	 @Override
	 public void onFailure(int statusCode, String content, Throwable error) {
		 super.onFailure(statusCode, content, error);
		 LogUtils.i(CrmMoneyPlanEditActivity.TAG, "statusCode = "+statusCode);
	 }
	@Override
	public void onFinish() {
		 if(activity.mDialog !=null){
             activity.mDialog.dismiss();
     }
	}
	@Override
	public void onStart() {
		 // The dialog is created once and kept on the activity, so a later request reuses it and
		 // only re-shows it if it was dismissed.
		 if(activity.mDialog==null){
             activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
             activity.mDialog.show();
     }else if(!activity.mDialog.isShowing()){
                    activity.mDialog.show();
     }
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		 JSONObject jsonObject = JSON.parseObject(content);
		 // Only the string "1" counts as success; any other code, including a missing one, takes
		 // the toast branch.
		 if("1".equals(jsonObject.getString("code"))){
			 AbLogUtil.i(activity.mContext, "编辑成功");
			 activity.setResult(Activity.RESULT_OK);
			 activity.finish();
		 }else {
			 AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		 }
		 LogUtils.i(CrmMoneyPlanEditActivity.TAG,jsonObject.toString());
	}
}
