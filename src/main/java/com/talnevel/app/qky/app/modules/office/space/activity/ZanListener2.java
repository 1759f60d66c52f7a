/*
 * Handles the reply to a like or unlike request from EventCrmDetailActivity, using the shared
 * progress dialog while the call runs. On a success code it broadcasts EDIT_DYNAMIC marked as a
 * like change. It then flips the event's like flag from its value at construction and redraws the
 * like icon and label. Other codes only toast the server's msg.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 点赞或取消点赞监听
 */
class ZanListener2 extends BaseListener{
	final EventCrmDetailActivity activity;
	/** 要点赞的动态 */
	private Event ZanEvent;
	/**
	 * Like flag captured when the request was built; onSuccess toggles from this value, not from
	 * what the Event holds by then.
	 */
	private String zan;
	public ZanListener2(EventCrmDetailActivity activity,Event zanEvent){
		super(activity.mContext);
		this.activity = activity;
		
		this.ZanEvent = zanEvent;
		zan = ZanEvent.getIszan();
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error){
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
	}
	
	@Override
	public void onFinish(){
		try {
			if(activity.mDialog != null){
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
			AbLogUtil.e(activity.mContext,"dimiss error");
		}
	}
	
	@Override
	public void onStart(){
		// Once created, the activity's dialog is reused and only re-shown if hidden.
		if(activity.mDialog == null){
			activity.mDialog= QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		}else if(!activity.mDialog.isShowing()){
			activity.mDialog.show();
		}
		
	}
	
	@Override
	public void onSuccess(int statusCode, String content){
		JSONObject response = JSON.parseObject(content);
		if("1".equals(response.getString("code"))){
			//修改缓存成功
			Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
			intent.putExtra("intent_zan_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.mContext.sendBroadcast(intent);
			
				AbLogUtil.i(activity.mContext, "修改赞成功");
				// "1" turns into "0"; any other value, including null, turns into "1".
				if("1".equals(zan)){
					ZanEvent.setIszan("0");
				}else{
					ZanEvent.setIszan("1");
				}
				if("1".equals(ZanEvent.getIszan())){
					activity.mZanImage.setImageResource(R.drawable.icon_dynamic_zan);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.dynamic_zan));
				}else{
					activity.mZanImage.setImageResource(R.drawable.icon_dynamic_zan_none);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.dynamic_none_zan));
				}
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
		
	}
}
