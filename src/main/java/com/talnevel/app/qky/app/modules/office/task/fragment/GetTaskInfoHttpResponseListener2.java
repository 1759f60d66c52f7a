/*
 * Handles one page of the task list for TaskUnfinishFragment. onSuccess parses "list" into Task
 * objects with dutypartner members, appends them to mTempTaskList and mirrors that list into
 * mTaskList for mTaskAdapter. A failure, a code "0" reply or an empty page lowers mCurrentPage by
 * one. onFinish stops both pull-to-refresh indicators, keeps the page at 1 or more and switches
 * between the list and the empty view.
 */
package com.talnevel.app.qky.app.modules.office.task.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;

import java.util.List;

class GetTaskInfoHttpResponseListener2 extends BaseListener {

	final TaskUnfinishFragment taskFragment;

	public GetTaskInfoHttpResponseListener2(
			TaskUnfinishFragment taskFragment, Context mContext) 
	{
		super(mContext);
		this.taskFragment = taskFragment;
		
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Lowers the page after a failed request; at page 1 this gives 0, which onFinish raises
		// back to 1.
		taskFragment.mCurrentPage--;
		AbLogUtil.i(taskFragment.mContext, "获取失败");
		AbLogUtil.i(taskFragment.mContext, "statusCode"+statusCode);
	
	}

	@Override
	public void onFinish() {
		taskFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
		taskFragment.mAbPullToRefreshView.onFooterLoadFinish();
		
		// Example: a failure at page 1 gives 0 here, and this resets it to 1.
		if (taskFragment.mCurrentPage <= 0) {
			
			taskFragment.mCurrentPage = 1;
		}
		
		// The empty view shows only for a non-null, empty mTaskList; a null list falls through to
		// showing the list.
		if(taskFragment.mTaskList !=null && taskFragment.mTaskList.size()==0){
			
			taskFragment.mTaskallLinear.setVisibility(View.GONE);
			taskFragment.mTaskisnullLinear.setVisibility(View.VISIBLE);	
		}
		else
		{
			taskFragment.mTaskallLinear.setVisibility(View.VISIBLE);
			taskFragment.mTaskisnullLinear.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		
		AbLogUtil.i("debugtag", "获取任务列表成功");
		
		if (taskFragment.mServerTaskList != null) {
			
			taskFragment.mServerTaskList.clear();	
		}
		
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(content);
		
		if (jsonObject != null) {
			
			if ("0".equals(jsonObject.getString("code"))) {   //返回失败
				// A "0" reply counts as a failure for paging, just like onFailure.
				taskFragment.mCurrentPage--;
				AbToastUtil.showToast(taskFragment.mContext, jsonObject.getString("msg"));
				
			}else if ("1".equals(jsonObject.getString("code"))) {
			
				com.alibaba.fastjson.JSONArray jsonArray=JSON.parseObject(content).getJSONArray("list");
				if (jsonArray != null) {
									
					taskFragment.mServerTaskList = JSON.parseArray(jsonArray.toString(),Task.class);
					if (taskFragment.mServerTaskList != null ) {
						
						for (int i = 0; i < jsonArray.size(); i++) {
							
							com.alibaba.fastjson.JSONArray partnerArray = jsonArray.getJSONObject(i).getJSONArray("dutypartner");
							if (partnerArray != null) {
								List<Member> dutypartners = JSON.parseArray(partnerArray.toString(), Member.class);
								// Partners come from each JSON element's own dutypartner array;
								// this relies on index i matching the parsed task order.
								taskFragment.mServerTaskList.get(i).setDutypartner(dutypartners);
							}
							
						}
					}	
						
				}
				
				if (taskFragment.mServerTaskList != null) {
					
					// An empty page lowers the page, so at page 3 an empty reply leaves
					// mCurrentPage at 2.
					if(taskFragment.mServerTaskList.size()==0){
						
						taskFragment.mCurrentPage--;
					}
					
					if(taskFragment.mServerTaskList.size() > 0){
						
						// Pages build up in mTempTaskList: 10 tasks, then 5 more, gives 15, and
						// the server list is cleared for the next page.
						taskFragment.mTempTaskList.addAll(taskFragment.mServerTaskList);
						taskFragment.mServerTaskList.clear();
					}
				}
				
	    	
				// mTaskList is refilled in place from the accumulated list rather than replaced by
				// a new object.
				taskFragment.mTaskList.clear();
				taskFragment.mTaskList.addAll(taskFragment.mTempTaskList);
				
				// List type 1 is used for mTypeParams 2; every other value uses 0.
				if(taskFragment.mTypeParams==2){
					
					taskFragment.mTaskAdapter.setListtype(1);
				}else{
					
					taskFragment.mTaskAdapter.setListtype(0);
				}
				
				taskFragment.mTaskAdapter.notifyDataSetChanged();
			
		  }
		}
		
	}




}
