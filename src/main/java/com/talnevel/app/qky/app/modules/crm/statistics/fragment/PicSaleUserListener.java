/*
 * Loads the chart half of the sales ranking and hands off to the table request. On response code
 * "1" it copies the returned members into the fragment's chart list, redraws the bars and then
 * calls requestCustomerList. That leaves the progress dialog open for SaleUserListener to close.
 * On code "0", any other code, an unparseable body or a failure, it closes the dialog itself and
 * the table request is not made.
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

 class PicSaleUserListener extends BaseListener {
	final SaleRankingAgreeementFragment fragment;

	public PicSaleUserListener(SaleRankingAgreeementFragment saleRankingAgreeementFragment, Context context) {
		super(context);
		fragment = saleRankingAgreeementFragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		
		try {
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// Empties the previous chart response first, so a reply without a "list" array leaves the
		// chart with no bars.
		if (fragment.mServerSaleUserPicList != null) {
			fragment.mServerSaleUserPicList.clear();
		}

		AbLogUtil.i(fragment.mContext, "mAbRequestParams = "
				+ fragment.mAbRequestParams.getParamString());

		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			String code = result.getString("code");
			if ("0".equals(code)) {
				
				String msg = result.getString("msg");
				AbToastUtil.showToast(fragment.mContext, msg);

				// The dialog is closed here, on any other code and on failure. On success it stays
				// up while the list request runs.
				try {
					if (fragment.mDialog != null) {
						fragment.mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(code)) {
				AbLogUtil.i(fragment.mContext, "获取列表成功");
				// Reads the "list" array of members from the same response body.
				JSONObject listObject = JSON.parseObject(content);
				JSONArray listData = listObject.getJSONArray("list");

				if (listData != null) {
					fragment.mServerSaleUserPicList = JSON.parseArray(listData.toString(),
							Member.class);
				}

				// The chart list is rebuilt on every load rather than appended to, because the
				// chart shows only the current top entries.
				fragment.mSaleUserPicList.clear();
				if (fragment.mServerSaleUserPicList != null) {
					fragment.mSaleUserPicList.addAll(fragment.mServerSaleUserPicList);
				}
				fragment.setData();
				
				// requestPicData forced the sort to "agreementmoney" for the chart. Putting
				// mSortParams back makes the table use the user's chosen order, for example
				// "createtime".
				fragment.mAbRequestParams.put("sort", fragment.mSortParams);

				fragment.requestCustomerList();

			} else if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} else if (fragment.mDialog != null) {
			fragment.mDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		// Creates the shared dialog on first use and reuses it afterwards. The table request runs
		// straight after and sees it already showing.
		if (fragment.mDialog == null) {
			fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
					"加载中..");
			fragment.mDialog.show();
		} else if (!fragment.mDialog.isShowing()) {
			fragment.mDialog.show();
		}
	}

	@Override
	public void onFinish() {

	}

}
