/*
 * Handles the response to a keyword task search and fills the fragment's search results list.
 * onStart shows the fragment's shared progress dialog, creating it on first use, and onFinish
 * dismisses it. On a "1" code, onSuccess parses the JSON body and appends the tasks to
 * mSearchTempTaskList, which the fragment clears before each search. It then copies that list into
 * mSearchTaskList, the list the search adapter displays. A "0" code shows the server's msg as a
 * toast and leaves the lists unchanged.
 */
package com.talnevel.app.qky.app.modules.office.task.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

class GetSearchTaskResultHttpResponseListener extends BaseListener {
	final TaskFinishFragment taskFragment;

	public GetSearchTaskResultHttpResponseListener(TaskFinishFragment taskFragment, Context context) {
		super(context);
		this.taskFragment = taskFragment;
	}

	@Override
	public void onStart() {
		// The dialog is stored on the fragment, so later requests reuse the same instance and only
		// re-show it if it is hidden.
		if(taskFragment.mDialog == null){
		taskFragment.mDialog = QkyCommonUtils.createProgressDialog(taskFragment.mContext, "加载中...");
		taskFragment.mDialog.show();
		}else{
			if(!taskFragment.mDialog.isShowing()){
				taskFragment.mDialog.show();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(taskFragment.mContext, "获取失败");
		AbLogUtil.i(taskFragment.mContext, "statusCode"+statusCode);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(taskFragment.mContext, "获取任务列表成功");
		if(taskFragment.mSearchServerTaskList!= null){
			taskFragment.mSearchServerTaskList.clear();
		}
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			// A code other than "0" or "1" falls through both branches and changes neither list
			// nor the adapter.
			if ("0".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(taskFragment.mContext, jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONObject jsonObjects = JSON.parseObject(content);
				JSONArray taskArray = jsonObjects.getJSONArray("list");
				if (taskArray != null) {
					// Tasks are parsed first; then each element's "dutypartner" array is parsed
					// into Members and set by index, so element i of taskArray must match element
					// i of the parsed list.
					taskFragment.mSearchServerTaskList = JSON.parseArray(taskArray.toString(), Task.class);
					if(taskFragment.mSearchServerTaskList!= null){
						for (int i = 0; i < taskArray.size(); i++) {
							JSONObject taskObject =  taskArray.getJSONObject(i);
							JSONArray membersArray = taskObject.getJSONArray("dutypartner");
							if (membersArray != null) {
								List<Member>members = JSON.parseArray(membersArray.toString(), Member.class);
								taskFragment.mSearchServerTaskList.get(i).setDutypartner(members);
							}
							
						}
					}
				}
				// The parsed page is moved into the accumulation list and cleared, so
				// mSearchServerTaskList only ever holds the latest response.
				if(taskFragment.mSearchServerTaskList != null && taskFragment.mSearchServerTaskList.size() >0){
					taskFragment.mSearchTempTaskList.addAll(taskFragment.mSearchServerTaskList);
					taskFragment.mSearchServerTaskList.clear();
				}
				
				taskFragment.mSearchTaskList.clear();
				taskFragment.mSearchTaskList.addAll(taskFragment.mSearchTempTaskList);
				// A type of 2 makes the adapter use list type 1; any other value, such as the
				// default 1, uses list type 0.
				if(taskFragment.mTypeParams == 2){
					taskFragment.mSearchTaskAdapter.setListtype(1);
				}else{
					taskFragment.mSearchTaskAdapter.setListtype(0);
				}
				taskFragment.mSearchTaskAdapter.notifyDataSetChanged();
			}
		}
		
	}
	/**
	 * 完成后回调
	 */
	@Override
	public void onFinish() {
		// Any exception thrown while dismissing the dialog is caught and only logged, so onFinish
		// never passes it on.
		try{
			if(taskFragment.mDialog != null){
				taskFragment.mDialog.dismiss();		
			}		
		}catch (Exception e) {
			AbLogUtil.e(TaskFinishFragment.TAG, "dismiss dialog error");
		}
	}

}
