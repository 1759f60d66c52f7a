/*
 * Handles the reply to the paged sales list request. With code "1" it rebuilds the adapter's list
 * with a header row on page 1, or appends rows on later pages, and then refreshes the adapter. On
 * failure it rolls the page number back. It shares the fragment's progress dialog and request
 * params with PicSaleUserListener2.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.fragment;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 销售列表 请求回调
 */
class SaleUserListener2 extends BaseListener{

	/**
	 * Back-reference used to reach the fragment's list, adapter, page counter, params and dialog.
	 */
	final SaleRankingReturnMoneyFragment fragment;

	public SaleUserListener2(SaleRankingReturnMoneyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		// Stepping back makes the next footer load ask for the failed page again: if page 3 fails,
		// the count returns to 2 and onFooterLoad raises it to 3. Page 1 is never lowered.
		if (fragment.mCurrentPage > 1) {
			fragment.mCurrentPage--;
			fragment.mAbRequestParams.put("pagenum", fragment.mCurrentPage + "");
		}
	}

	@Override
	public void onFinish() {
		// This closes the dialog that PicSaleUserListener2 left open for the chained request, and
		// ends footer loading whatever the result.
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.mAbPullToRefreshView.onFooterLoadFinish();;
	}

	@Override
	public void onStart() {
		// 开始加载dialog
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
					"加载中..");
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		// Emptied first, so a reply without "list" adds no rows instead of adding the previous
		// page again.
		if(fragment.mServerSaleUserList != null){
			fragment.mServerSaleUserList.clear();
		}
		AbLogUtil.i(fragment.mContext, "mAbRequestParams = " + fragment.mAbRequestParams.getParamString());
		JSONObject object = JSON.parseObject(response);
		if (object != null) {
			if("0".equals(object.getString("code"))){
				// Code "0" only shows the server's msg; the list and page stay as they were.
				AbToastUtil.showToast(fragment.mContext, object.getString("msg"));
			}else if ("1".equals(object.getString("code"))) {
				AbLogUtil.i(fragment.mContext, "获取列表成功");
				JSONArray jsonArray = JSON.parseObject(response).getJSONArray("list");
				if (jsonArray != null) {
					fragment.mServerSaleUserList = JSON.parseArray(jsonArray.toString(), Member.class);
				}
				// A first page means a new query after a date, sort or filter change, so old rows
				// go and the header is put back.
				if(fragment.mCurrentPage == 1){
					// 清空
					fragment.mSaleUserList.clear();
					Member memberFirst = new Member();
					memberFirst.setUser_name("销售");
					memberFirst.setCustomernum("客户数量");
					memberFirst.setChancemoney("机会金额");
					memberFirst.setAgreementmoney("合同金额");
					memberFirst.setReturnmoney("未收回款");
					fragment.mSaleUserList.add(memberFirst);
				}
				// An empty later page leaves the list as it is.
				if(fragment.mServerSaleUserList != null && fragment.mServerSaleUserList.size() > 0){
					fragment.mSaleUserList.addAll(fragment.mServerSaleUserList);
				}
				fragment.mSaleRankingAdapter.notifyDataSetChanged();
			}
		}
	}

}
