/*
 * Handles the task search response for TaskUnfinishFragment, working only through the fragment's
 * fields. onStart shows a progress dialog and onFinish dismisses it. onSuccess turns the JSON
 * "list" array into Task objects with their dutypartner members; when mTypeParams is 1, it first
 * does the same for "outofdatelist". It appends the results to mSearchTempTaskList, mirrors that
 * list into mSearchTaskList and refreshes mSearchTaskAdapter.
 */
package com.talnevel.app.qky.app.modules.office.task.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

class GetSearchTaskResultHttpResponseListener2 extends BaseListener {

	final TaskUnfinishFragment taskFragment;

	public GetSearchTaskResultHttpResponseListener2(
			TaskUnfinishFragment taskFragment, Context mContext) 
	{
		super(mContext);
		this.taskFragment = taskFragment;
		
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(taskFragment.mContext, "获取失败");
		AbLogUtil.i(taskFragment.mContext, "statusCode"+statusCode);
	
	}

	@Override
	public void onFinish() {
		try {
			// The dialog is null if onStart never created it; a failing dismiss is caught and
			// logged, so onFinish never throws.
			if (taskFragment.mDialog != null) {

					taskFragment.mDialog.dismiss();

			}
		} catch (Exception e) {

			AbLogUtil.e(TaskUnfinishFragment.TAG, "dismiss dialog error");
		}
		
		

	}

	@Override
	public void onStart() {
		// The dialog is created once and kept on the fragment, so later searches reuse it and only
		// call show when it is hidden.
		if (taskFragment.mDialog == null) {
			taskFragment.mDialog = QkyCommonUtils.createProgressDialog(taskFragment.mContext, "加载中...");
			taskFragment.mDialog.show();
		} else {

			if (!taskFragment.mDialog.isShowing()) {
				taskFragment.mDialog.show();
			}
		}

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		
		AbLogUtil.i(taskFragment.mContext, "获取任务列表成功");
		
		if (taskFragment.mSearchServerTaskList != null) {
			
			taskFragment.mSearchServerTaskList.clear();	
		}
		
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(content);
		
		if (jsonObject != null) {
			
			// Code "0" only shows the server's msg and leaves every list untouched; a code other
			// than "0" or "1" does nothing.
			if ("0".equals(jsonObject.getString("code"))) {   //返回失败
				
				AbToastUtil.showToast(taskFragment.mContext, jsonObject.getString("msg"));
				
			}else if ("1".equals(jsonObject.getString("code"))) {
	
				// With mTypeParams 1, overdue tasks are appended before the "list" tasks, so they
				// come first in the result.
				if(taskFragment.mTypeParams==1){
					
					com.alibaba.fastjson.JSONArray jsonArray1=JSON.parseObject(content).getJSONArray("outofdatelist");
					if (jsonArray1 != null) {
										
						taskFragment.mSearchServerTaskList = JSON.parseArray(jsonArray1.toString(),Task.class);
						
						if (taskFragment.mSearchServerTaskList != null ) {
							
							// get(i) relies on parseArray giving one Task per JSON element in the
							// same order, so element i's partners go to task i.
							for (int i = 0; i < jsonArray1.size(); i++) {
								
								com.alibaba.fastjson.JSONArray partnerArray1 = jsonArray1.getJSONObject(i).getJSONArray("dutypartner");
								if (partnerArray1 != null) {
									List<Member> dutypartners = JSON.parseArray(partnerArray1.toString(), Member.class);
									taskFragment.mSearchServerTaskList.get(i).setDutypartner(dutypartners);
								}
								
							}
						}	
							
					}
					
					if (taskFragment.mSearchServerTaskList != null && taskFragment.mSearchServerTaskList.size() > 0) {
						
						// Appends rather than replaces, so mSearchTempTaskList builds up across
						// responses: 3 tasks, then 2 more, gives 5.
						taskFragment.mSearchTempTaskList.addAll(taskFragment.mSearchServerTaskList);
						taskFragment.mSearchServerTaskList.clear();
					}
					
					
				}
				
				com.alibaba.fastjson.JSONArray jsonArray=JSON.parseObject(content).getJSONArray("list");
				if (jsonArray != null) {
									
					taskFragment.mSearchServerTaskList = JSON.parseArray(jsonArray.toString(),Task.class);
					if (taskFragment.mSearchServerTaskList != null ) {
						
						for (int i = 0; i < jsonArray.size(); i++) {
							
							com.alibaba.fastjson.JSONArray partnerArray = jsonArray.getJSONObject(i).getJSONArray("dutypartner");
							if (partnerArray != null) {
								List<Member> dutypartners = JSON.parseArray(partnerArray.toString(), Member.class);
								taskFragment.mSearchServerTaskList.get(i).setDutypartner(dutypartners);
							}
							
						}
					}	
						
				}
				
				// mSearchServerTaskList is cleared after the copy, so it is empty again before the
				// next response.
				if (taskFragment.mSearchServerTaskList != null && taskFragment.mSearchServerTaskList.size() > 0) {
					
					taskFragment.mSearchTempTaskList.addAll(taskFragment.mSearchServerTaskList);
					taskFragment.mSearchServerTaskList.clear();
				}	
				// Cleared and refilled in place, so the same list object now holds the whole
				// accumulated result.
				taskFragment.mSearchTaskList.clear();
				taskFragment.mSearchTaskList.addAll(taskFragment.mSearchTempTaskList);
				
				// List type 1 is used for mTypeParams 2; every other value uses 0.
				if(taskFragment.mTypeParams==2){
					
					taskFragment.mSearchTaskAdapter.setListtype(1);
				}else{
					
					taskFragment.mSearchTaskAdapter.setListtype(0);
				}
				
				taskFragment.mSearchTaskAdapter.notifyDataSetChanged();
				
		  }
		}
		
	}




}
