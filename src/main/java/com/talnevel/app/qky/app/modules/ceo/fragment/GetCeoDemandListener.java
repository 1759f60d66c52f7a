/*
 * Handles the callbacks of one demand-list request and works directly on the fragment's fields.
 * onStart shows a shared progress dialog. onSuccess parses the JSON, merges the page into the
 * accumulated list and refreshes the adapter. onFailure rolls the page back. onFinish dismisses
 * the dialog, keeps the page at 1 or more, and ends the footer loading state.
 */
package com.talnevel.app.qky.app.modules.ceo.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

 //获取CEO获取需求列表
class GetCeoDemandListener extends BaseListener {
	
	public GetCeoDemandListener(CeoFindDemandFragment CeoFindDemandFragmen, Context context) {
		super(context);
		this.fragment=CeoFindDemandFragmen;
	}

	final CeoFindDemandFragment fragment;

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		// A failed footer load returns to the last good page, for example page 3 becomes 2, so the
		// next pull asks for page 3 again.
		if (fragment.mCurrentPage > 1) {
			fragment.mCurrentPage--;
		}
	};

	@Override
	public void onFinish() {
		// A dismiss error is only printed, so the footer state below is still reset.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keeps the page from dropping below 1 after onSuccess decrements it on page 1.
		if (fragment.mCurrentPage <= 0) {
			 fragment.mCurrentPage = 1;			
		}
		fragment.mAbPullToRefreshView.onFooterLoadFinish();
	}
	
	@Override
	public void onStart() {
		// 请求开始时显示
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext, "加载中..");
			fragment.mDialog.show();
		} else {
			if (!fragment.mDialog.isShowing()) {
				fragment.mDialog.show();
			}
		}
	};

	@Override
	public void onSuccess(int statusCode, String content) {
		AbLogUtil.i(fragment.mContext, "CEO寻猎需求 = " + fragment.mAbRequestParams.getParamString());
		JSONObject mJSONObject = JSON.parseObject(content);
		if (mJSONObject != null) {
			//获取不成功
			if ("0".equals(mJSONObject.getString("code"))) {
				AbToastUtil.showToast(fragment.mContext, mJSONObject.getString("msg"));
			//成功
			}else if("1".equals(mJSONObject.getString("code"))){
				//设置资格及条目
				if(!TextUtils.isEmpty(mJSONObject.getString("count"))){
					String countString = mJSONObject.getString("count");
					fragment.mCeoSupplierEligibilityText.setText(fragment.getResources().getString(R.string.string_ceo_supply_demand_eligibility) + countString +"条");	
				}
				
				JSONArray mJSONArray = mJSONObject.getJSONArray("list");
				if(mJSONArray!=null){
					fragment.mServerCEODemandList = JSON.parseArray(mJSONArray.toString(), CEODemand.class);
				}else{
					fragment.mServerCEODemandList = null;
				}
				
				//请求第一页时，先清空临时数据
				if(fragment.mCurrentPage==1&& fragment.mTempCEODemandList!=null){
					fragment.mTempCEODemandList.clear();
				}
				
				if(fragment.mServerCEODemandList!=null ){
					fragment.mTempCEODemandList.addAll( fragment.mServerCEODemandList);
				}else {
					// A missing list moves the page back so the next footer load asks for it
					// again; an empty but present list leaves the page unchanged.
					fragment.mCurrentPage--;
				}
				
				//下载的临时数据添加到原始数据
				fragment.mCEODemandList.clear();
				fragment.mCEODemandList.addAll( fragment.mTempCEODemandList);
				
  
				fragment.mCeoFindDemandAdapter.notifyDataSetChanged();
			}
		}
	};

}
