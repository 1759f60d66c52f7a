/*
 * Handles the response to a paged task-list request sent by the fragment's pull-to-refresh or
 * load-more. Before sending, the fragment sets mCurrentPage and seeds mTempTaskList: it clears it
 * on refresh and copies mTaskList into it on load-more. onSuccess appends the new page to
 * mTempTaskList and refills mTaskList from it, so the list grows page by page. A failure, a "0"
 * code or an empty page steps mCurrentPage back, so the next load-more asks for the same page
 * again. onFinish stops both pull animations, keeps the page at least 1, and switches between the
 * list and the empty-state view.
 */
package com.talnevel.app.qky.app.modules.office.task.fragment;

import android.content.Context;
import android.view.View;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;

import java.util.List;

class GetTaskInfoHttpResponseListener extends BaseListener {
	final TaskFinishFragment taskFragment;

	public GetTaskInfoHttpResponseListener(TaskFinishFragment taskFragment, Context context) {
		super(context);
		this.taskFragment = taskFragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		// Undoes the increment made by onFooterLoad. For example, if the request for page 3 fails,
		// the page returns to 2 and the next load-more asks for 3 again. On a refresh the page
		// drops from 1 to 0, and onFinish restores it to 1.
		taskFragment.mCurrentPage = taskFragment.mCurrentPage-1;
		AbLogUtil.i(taskFragment.mContext, "获取失败");
		AbLogUtil.i(taskFragment.mContext, "statusCode"+statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(taskFragment.mContext, "获取任务列表成功");
		AbLogUtil.i(taskFragment.mContext, "mAbRequestParams = "+taskFragment.mAbRequestParams.getParamString());
		if(taskFragment.mServerTaskList!= null){
			taskFragment.mServerTaskList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			if ("0".equals(jsonObject.getString("code"))) {
				taskFragment.mCurrentPage = taskFragment.mCurrentPage-1;
				AbToastUtil.showToast(taskFragment.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONObject jsonObjects = JSON.parseObject(content);
				JSONArray taskArray = jsonObjects.getJSONArray("list");
				if (taskArray != null) {
					// Each task's "dutypartner" array is parsed separately and attached by index,
					// so element i of the JSON array maps to element i of the parsed list.
					taskFragment.mServerTaskList = JSON.parseArray(taskArray.toString(), Task.class);
					if(taskFragment.mServerTaskList!= null){
						for (int i = 0; i < taskArray.size(); i++) {
							JSONObject taskObject =  taskArray.getJSONObject(i);
							JSONArray membersArray = taskObject.getJSONArray("dutypartner");
							if (membersArray != null) {
								List<Member>members = JSON.parseArray(membersArray.toString(), Member.class);
								taskFragment.mServerTaskList.get(i).setDutypartner(members);
							}
							
						}
					}
				}
				
				if(taskFragment.mServerTaskList!= null){

					// An empty page means there are no more tasks, so the page counter is stepped
					// back to the last page that returned data.
					if(taskFragment.mServerTaskList.size()==0){
						taskFragment.mCurrentPage = taskFragment.mCurrentPage-1;
					}
				
					if(taskFragment.mServerTaskList.size() >0){	
						taskFragment.mTempTaskList.addAll(taskFragment.mServerTaskList);
						taskFragment.mServerTaskList.clear();
					}
				}
			
				// mTaskList is the instance passed to mTaskAdapter, so it is refilled in place
				// rather than replaced.
				taskFragment.mTaskList.clear();
				taskFragment.mTaskList.addAll(taskFragment.mTempTaskList);
				// A type of 2 selects adapter list type 1; any other value selects 0.
				if(taskFragment.mTypeParams == 2){
					taskFragment.mTaskAdapter.setListtype(1);
				}else{
					taskFragment.mTaskAdapter.setListtype(0);
				}
				taskFragment.mTaskAdapter.notifyDataSetChanged();
			}
		}
		
	}
	/**
	 * 完成后回调
	 */
	@Override
	public void onFinish() {
		//停止下拉刷新和加载
		taskFragment.mAbPullToRefreshView.onHeaderRefreshFinish();
		taskFragment.mAbPullToRefreshView.onFooterLoadFinish();
		// This keeps the page at least 1 after decrements. A failed refresh from page 1 would
		// otherwise leave it at 0.
		if(taskFragment.mCurrentPage <=0){
			taskFragment.mCurrentPage =1;
		}
		// An empty list shows the empty-state view; tapping it (clickRefresh) restores the list
		// view and refreshes again.
		if(taskFragment.mTaskList != null && taskFragment.mTaskList.size() == 0){
			taskFragment.mTaskallLinear.setVisibility(View.GONE);
			taskFragment.mTaskisnullLinear.setVisibility(View.VISIBLE);
		}else{
			taskFragment.mTaskallLinear.setVisibility(View.VISIBLE);
			taskFragment.mTaskisnullLinear.setVisibility(View.GONE);
		}
	}

}
