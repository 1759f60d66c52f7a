/*
 * Handles the reply to saveYearMarketGoal and drives the activity's shared progress dialog.
 * onStart creates the dialog on first use and shows it again later, onFinish dismisses it, and
 * onSuccess acts on the reply code.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

class GetSaveYearMarketGoalListener extends BaseListener{
	final AddYearMarketGoalActivity activity;

	public GetSaveYearMarketGoalListener( AddYearMarketGoalActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}
@Override
public void onSuccess(int statusCode, String content) {
	JSONObject jsonObject = JSON.parseObject(content);
	// On code "1" a success toast is shown, the year is passed as "year" to ExecutorSetActivity,
	// and this screen closes.
	if("1".equals(jsonObject.getString("code"))){
		AbToastUtil.showToast(activity.mContext, "保存成功");
		 Intent intent = new Intent(activity.mContext, ExecutorSetActivity.class);
         intent.putExtra("year", activity.mTimeYear);
         activity.startActivity(intent);
		activity.finish();
	}else if("2".equals(jsonObject.getString("code"))){
		// Code "2" carries a "goal" object, whose sysid becomes mForecastid so that confirming in
		// showDialog sends the save again with that id; errors while showing the dialog are
		// swallowed.
		JSONObject json = jsonObject.getJSONObject("goal");
		if(json!=null){
			activity.mForecast = JSON.parseObject(json.toString(), Forecast.class);
			if(activity.mForecast!=null){
				activity.mForecastid = activity.mForecast.getSysid();
				try{
					activity.showDialog();
				}catch(Exception e){
					
				}
			}
		}
	}else{
		AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
	}
	// Every reply is logged, whatever its code.
	AbLogUtil.i(activity.mContext,jsonObject.toString());
}
@Override
public void onFailure(int statusCode, String content, Throwable error) {
	super.onFailure(statusCode, content, error);
	AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	// Any request failure also shows a save-failed toast.
	AbToastUtil.showToast(activity.mContext, "保存失败");
}

@Override
public void onStart() {
	if(activity.mDialog==null){
		activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "保存中...");
		activity.mDialog.show();
	}else{
		if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}
	}
}
@Override
public void onFinish() {
	 try{
		if(activity.mDialog!=null){
			activity.mDialog.dismiss();
		}
	}catch(Exception e){
		
	}  
}
}
