/*
 * Handles the server reply to a collect or uncollect request from EventCrmDetailActivity, using
 * the activity's shared progress dialog while the call runs. The collected flag is read once at
 * construction. On a success code the listener broadcasts EDIT_DYNAMIC with the event id, flips
 * that flag on the same Event object and redraws the collect icon and label. Any other code shows
 * the server's msg as a toast and leaves the flag as it was.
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
 * 收藏或取消收藏监听
 */
class CollectListener2 extends BaseListener{
	final EventCrmDetailActivity activity;
	/** 要收藏的动态 */
	private Event collectEvent;
	/**
	 * Collected flag as it stood when the request was built; onSuccess toggles from this value,
	 * not from what the Event holds by then.
	 */
	private String isCollect;
	public CollectListener2(EventCrmDetailActivity activity,Event collectEvent){
		super(activity.mContext);
		this.activity = activity;
		this.collectEvent = collectEvent;
		isCollect = this.collectEvent.getIscolleced();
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
		// mDialog is one dialog shared by every listener of the activity. It is created on first
		// use, and after that it is only re-shown when hidden.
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
			intent.putExtra("intent_collent_event", true);
			intent.putExtra("eventid", activity.mEvent.getSysid());
			activity.mContext.sendBroadcast(intent);
			
			AbLogUtil.i("DynamicDetail", "修改收藏成功");
			// "1" becomes "0"; any other value, including null, becomes "1".
			if("1".equals(isCollect)){
				collectEvent.setIscolleced("0");
			}else{
				collectEvent.setIscolleced("1");
			}
			if("1".equals(collectEvent.getIscolleced())){
				activity.mCollectImage.setImageResource(R.drawable.icon_dynamic_collect);
				activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.dynamic_collect));
			}else{
				activity.mCollectImage.setImageResource(R.drawable.icon_dynamic_collect_none);
				activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.dynamic_none_collect));
			}
			
		}else{
			AbToastUtil.showToast(activity.mContext,response.getString("msg"));
		}
		
	}
}
