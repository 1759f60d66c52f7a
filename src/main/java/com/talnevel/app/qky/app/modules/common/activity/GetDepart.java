/*
 * Handles the department-list response for DepartMentActivity and writes its results directly into
 * that activity's fields. onStart shows a progress dialog, creating it on first use. onSuccess
 * turns the JSON list into sorted SuperDepartMent entries with the whole-company entry first,
 * applies preset selections and notifies both adapters. onFinish dismisses the dialog.
 */
package com.talnevel.app.qky.app.modules.common.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.department.Department;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.ArrayList;
import java.util.Locale;

class GetDepart extends AbStringHttpResponseListener{
final DepartMentActivity activity;

GetDepart(DepartMentActivity departMentActivity){
	super();
	this.activity = departMentActivity;
}

@Override
public void onStart() {
	if(activity.mDialog == null){
		activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,"加载中...");
		activity.mDialog.show();
	}else if(!activity.mDialog.isShowing()){
		activity.mDialog.show();
	}	
}

// 成功
@Override
public void onSuccess(int statusCode, String content) {

	JSONObject jsonObject =  JSON.parseObject(content);
	if(jsonObject != null){
		// Code "0" only shows the server's msg, and code "1" carries the department list. Any
		// non-null JSON object still goes on to copy mWorkerList into mOringeWorkerList below.
		if("0".equals(jsonObject.getString("code"))){
			AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
		}else if("1".equals(jsonObject.getString("code"))){
			activity.mDepartment = JSON.parseArray(jsonObject.getString("list"), Department.class);
			if(activity.mDepartment == null){
				activity.mDepartment = new ArrayList<Department>();
			}
			
			//获取首字母
			for(int i = 0;i<activity.mDepartment.size();i++){         
	        	Department sortModel = activity.mDepartment.get(i);
	        	//汉字转换成拼音
	        	if(sortModel.getName() != null && sortModel.getName().length() > 0){
	        		String pinyin = activity.mCharacterParser.getSelling(sortModel.getName());
	            	
	            	// The index letter is the uppercased first pinyin character; departments with
	            	// a null or empty name get no letter.
	            	String sortString = pinyin.substring(0, 1).toUpperCase(Locale.US);
	            	sortModel.setAlphabetname(sortString);
	
	        	}
	        }
			
			//排序
			activity.getOrder();
			
			//找到 全公司
			for(int i = 0;i<activity.mDepartment.size();i++){  
				// Runs after sorting, so the first department whose parent_id is "0" is moved to
				// index 0, renamed, and given "#" as its letter; its id becomes companyId.
				if("0".equals(activity.mDepartment.get(i).getParent_id())){
					Department sortModel = activity.mDepartment.get(i);
					activity.companyId = activity.mDepartment.get(i).getDepartid();
					activity.mDepartment.remove(i);
					
					sortModel.setName("全公司");
					sortModel.setAlphabetname("#");
					activity.mDepartment.add(0, sortModel);
					break;
				}
			}
			
			for(int i = 0;i<activity.mDepartment.size();i++){
				SuperDepartMent superDepartMent = new SuperDepartMent();
				superDepartMent.setDepartment(activity.mDepartment.get(i));
				superDepartMent.setDepartment(true);
				
				//选中功能
				if( activity.mDefauList != null){
					for(int j = 0; j < activity.mDefauList.size(); j++){
						// A preset entry counts only if it is a department with the same departid.
						// The break keeps it to one match per department.
						if(activity.mDefauList.get(j).getDepartment().getDepartid()
								.equals(superDepartMent.getDepartment().getDepartid()) &&
								activity.mDefauList.get(j).isDepartment()
								){
							superDepartMent.setSelect(true);
							activity.mGroups.add(superDepartMent);
							break;
						}
					}
				}
				
				activity.mWorkerList.add(superDepartMent);
			}
		}
		// The full list is copied once the display list is built, so later searches can restore
		// it.
		activity.mOringeWorkerList.addAll(activity.mWorkerList);
		
		for(int i = 0;i<activity.mOringeWorkerList.size();i++){
			// When the caller passed departid "0", the whole-company entry is also preselected.
			if("0".equals(activity.departId)){
				if(activity.companyId.equals(activity.mOringeWorkerList.get(i).getDepartment().getDepartid())){
					activity.mOringeWorkerList.get(i).setSelect(true);
					activity.mGroups.add(activity.mOringeWorkerList.get(i));
					break;
				}
			}
		}
		
		activity.mWorkerAdapter.notifyDataSetChanged();
		activity.mSelectedAboutSomeAdapter.notifyDataSetChanged();
	}
}

// 失败
@Override
public void onFailure(int statusCode, String content, Throwable error) {
}

@Override
public void onFinish() {
	// Any exception thrown by dismiss is swallowed, so the request finishes quietly.
	try {
		if(activity.mDialog != null){
			activity.mDialog.dismiss();
		}	
	} catch (Exception e) {
		
	}
}

}
