/*
 * Handles the HTTP callbacks for saving a yearly sales goal on behalf of
 * PersonalMarketGoalActivity, reading and writing that activity's package-visible fields directly.
 * onStart shows the activity's shared progress dialog, creating it on first use and reusing it
 * afterwards, and onFinish hides it. A reply code of "1" closes the screen and sends a broadcast.
 * A code of "2" loads the reply's goal object into the activity and asks the user to confirm a
 * resave, and any other code shows the reply's message.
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

class GetSaveYearMarketGoalListener2 extends BaseListener {
    
    /**
     * The screen whose dialog, forecast fields and methods every callback here updates.
     */
    private final PersonalMarketGoalActivity activity;

    public GetSaveYearMarketGoalListener2(PersonalMarketGoalActivity personalMarketGoalActivity, Context context) {
        super(context);
        activity=personalMarketGoalActivity;
        
    }

    @Override
    public void onFinish() {
        // Any exception thrown while dismissing is caught and ignored, so it never leaves this
        // callback.
        try {
            if(activity.mDialog!=null){
                activity.mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onStart() {
        if(activity.mDialog==null){
            activity.mDialog=QkyCommonUtils.createProgressDialog(activity.mContext, "保存中...");
            activity.mDialog.show();
        }else if(!activity.mDialog.isShowing()){
            activity.mDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject jsonObject=JSON.parseObject(content);
        if("1".equals(jsonObject.getString("code"))){
            AbToastUtil.showToast(activity.mContext, "保存成功");
            // finish only schedules closing the screen, so the broadcast below is still sent.
            activity.finish();
            Intent intent = new Intent("com.talnevel.app.qky.MARKET_GOAL");
            activity.sendBroadcast(intent);
        }else if("2".equals(jsonObject.getString("code"))){
            JSONObject object=jsonObject.getJSONObject("goal");
            if(object!=null){
                activity.mForecast=JSON.parseObject(object.toString(), Forecast.class);
                if(activity.mForecast!=null){
                    // Storing this id makes the next save from showDialog send the reply's goal id
                    // as forecastid in place of the earlier one.
                    activity.mForecastid=activity.mForecast.getSysid();
                    activity.showDialog();
                }
            }
        }else{
             AbToastUtil.showToast(activity.mContext,jsonObject.getString("msg"));
        }
       
        AbLogUtil.i(activity.mContext, jsonObject.toString());
    }
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
        AbToastUtil.showToast(activity.mContext, "保存失败");
       
    }
}
