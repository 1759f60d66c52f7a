/*
 * Handles the reply to the goal query sent by judgeEdit in AddYearMarketGoalActivity. On code "1"
 * it parses the "forecast" object into a Forecast and stores it and its sysid on the activity. It
 * also copies the year and quarter amounts into the edit fields, clearing any field whose value is
 * empty. Any other code shows the reply's "msg" as a toast.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.market.Forecast;

class GetGetMarketGoalListener extends BaseListener{
	final AddYearMarketGoalActivity activity;

	public GetGetMarketGoalListener( AddYearMarketGoalActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}
/**成功*/
@Override
public void onSuccess(int statusCode, String content) {
	JSONObject jsonObject = JSON.parseObject(content);
	if("1".equals(jsonObject.getString("code"))){
	   // When the reply has no forecast object, the fields and mForecastid keep their current
	   // values, even those shown for a year chosen earlier.
	   JSONObject json = jsonObject.getJSONObject("forecast");
	   if(json!=null){
		   activity.mForecast = JSON.parseObject(json.toString(), Forecast.class);
		   if(activity.mForecast!=null){
			   if(!TextUtils.isEmpty(activity.mForecast.getSysid())){
				   activity.mForecastid=activity.mForecast.getSysid();
			   }else{
				   activity.mForecastid="0";
			   }
			   if(!TextUtils.isEmpty(activity.mForecast.getYear())){
				   activity.mMoneyYearEdit.setText(activity.mForecast.getYear());
				   // Only the year field moves its cursor to the end of the loaded text.
				   activity.mMoneyYearEdit.setSelection(activity.mMoneyYearEdit.getText().length());
			   }else{
				   activity.mMoneyYearEdit.setText("");
			   }
			   if(!TextUtils.isEmpty(activity.mForecast.getOnequarter())){
				   activity.mFirstQuqrterEdit.setText(activity.mForecast.getOnequarter());
			   }else{
				   activity.mFirstQuqrterEdit.setText("");
			   }
			   if(!TextUtils.isEmpty(activity.mForecast.getTwoquarter())){
				   activity.mSecondQuqrterEdit.setText(activity.mForecast.getTwoquarter());
			   }else{
				   activity.mSecondQuqrterEdit.setText("");
			   }
			   if(!TextUtils.isEmpty(activity.mForecast.getThreequarter())){
				   activity.mThirdlyQuqrterEdit.setText(activity.mForecast.getThreequarter());
			   }else{
				   activity.mThirdlyQuqrterEdit.setText("");
			   }
			   if(!TextUtils.isEmpty(activity.mForecast.getFourquarter())){
				   activity.mFourthlyQuqrterEdit.setText(activity.mForecast.getFourquarter());
			   }else{
				   activity.mFourthlyQuqrterEdit.setText("");
			   }
		   }
	   }
	}else{
		AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
	}
}
@Override
public void onFailure(int statusCode, String content, Throwable error) {
	super.onFailure(statusCode, content, error);
	// The failure is logged after BaseListener's own handling, and the fields stay as they are.
	AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
}

@Override
public void onStart() {
	
}
@Override
public void onFinish() {

}
}
