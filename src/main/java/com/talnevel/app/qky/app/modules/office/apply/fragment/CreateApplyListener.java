/*
 * Handles the reply to the create-apply request sent by ApplyLeaveFragment, reading and writing
 * the fragment's fields directly. onStart creates the progress dialog once and keeps it in
 * fragment.mDialog for reuse, and onFinish dismisses it. In onSuccess, code "1" clears the reason,
 * may open the apply list, broadcasts CREATE_DYNAMIC and finishes the activity; any other code
 * shows the server's msg.
 */
package com.talnevel.app.qky.app.modules.office.apply.fragment;

import android.content.Context;
import android.content.Intent;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyListActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * USE:创建申请的结果listner
 * */

class CreateApplyListener extends BaseListener{

	final ApplyLeaveFragment fragment;
	
	public CreateApplyListener(ApplyLeaveFragment fragment, Context mContext) {
		super(mContext);
		this.fragment = fragment;
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "statusCode = "+statusCode);
	}
	@Override
	public void onFinish() {
        // Any exception from dismiss is ignored, so onFinish cannot throw.
        try {
            if(fragment.mDialog!=null)
                    fragment.mDialog.dismiss();
        } catch (Exception e) {
                
        }
	}
	@Override
	public void onStart() {
        if (fragment.mDialog == null) {
            fragment.mDialog =QkyCommonUtils.createProgressDialog(fragment.mContext,"提交中...");
            fragment.mDialog.show();
        } else if (!fragment.mDialog.isShowing()) {
            fragment.mDialog.show();
        }
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
	    if ("1".equals(jsonObject.getString("code"))) {
	    	AbToastUtil.showToast(fragment.mContext, "提交成功");
	    	fragment.mApplyReasonEditText.getText().clear();
	    	// The list screen opens only when the form was not reached from the office screen and
	    	// the fragment is still attached.
	    	if(!fragment.mIsFromOffice && fragment.isAdded()){
	    		Intent intent = new Intent(fragment.mContext,ApplyListActivity.class);
	    		fragment.startActivity(intent);
	    	}
	    	// The broadcast is sent whether or not the list screen was opened.
	    	Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
	    	fragment.mContext.sendBroadcast(intent);
	    	if (fragment.getActivity() != null)
	    		fragment.getActivity().finish();
	    	
		} else {
			AbToastUtil.showToast(fragment.mContext, jsonObject.getString("msg"));
		}
	    AbLogUtil.i(fragment.mContext, jsonObject.toString());
	    
	}
	
}
