/*
 * Handles the reply to the chart request that SaleRankingReturnMoneyFragment.requestPicData sends.
 * It shows the fragment's shared progress dialog, copies the returned members into the chart list,
 * and draws the chart. It then restores the saved sort key and starts the list request. All state
 * it touches lives on the fragment, so later requests read what this one left there.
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
 * 柱状图数据 请求回调
 */
class PicSaleUserListener2 extends BaseListener{

	/**
	 * Back-reference through which every callback reads and writes the fragment's lists, request
	 * params and dialog.
	 */
	final SaleRankingReturnMoneyFragment fragment;

	public PicSaleUserListener2(SaleRankingReturnMoneyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		try {
			// onFinish does nothing here, so the dialog is closed on failure and on any code but
			// "1". On success it stays open for the chained list request, whose onFinish closes it.
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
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
		// The old parse result is emptied first, so a reply without "list" draws an empty chart
		// rather than the previous rows.
		if(fragment.mServerSaleUserPicList != null){
			fragment.mServerSaleUserPicList.clear();
		}
		AbLogUtil.i(fragment.mContext, "mAbRequestParams = " + fragment.mAbRequestParams.getParamString());
		JSONObject object = JSON.parseObject(response);
		if (object != null) {
			// Code "0" shows the server's msg and ends the chain here; no list request follows, so
			// the dialog has to close now.
			if("0".equals(object.getString("code"))){
				AbToastUtil.showToast(fragment.mContext, object.getString("msg"));
				try {
					if (fragment.mDialog != null) {
						fragment.mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if ("1".equals(object.getString("code"))) {
				AbLogUtil.i(fragment.mContext, "获取列表成功");
				JSONArray jsonArray = JSON.parseObject(response).getJSONArray("list");
				if (jsonArray != null) {
					fragment.mServerSaleUserPicList = JSON.parseArray(jsonArray.toString(), Member.class);
				}
				// 清空
				fragment.mSaleUserPicList.clear();
				if(fragment.mServerSaleUserPicList != null){
					fragment.mSaleUserPicList.addAll(fragment.mServerSaleUserPicList);
				}
				// The chart is filled before the list request starts, and setData reads at most
				// the first five members.
				fragment.setData();
				// 网络参数
				fragment.mAbRequestParams.put("sort", fragment.mSortParams);
				fragment.requestCustomerList();
			} else if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} else if (fragment.mDialog != null) {
			fragment.mDialog.dismiss();
		}
	}

}
