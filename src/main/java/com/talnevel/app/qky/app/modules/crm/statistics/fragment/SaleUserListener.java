/*
 * Receives the table responses for the sales ranking and keeps page state in step. Page 1 replaces
 * the rows with a fresh header plus the returned members, and later pages append. A failed page
 * rolls mCurrentPage back. Whatever the outcome, onFinish closes the shared progress dialog,
 * including the one left open by PicSaleUserListener, and ends the footer's loading state.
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

 class SaleUserListener extends BaseListener {
	final SaleRankingAgreeementFragment fragment;

	public SaleUserListener(SaleRankingAgreeementFragment saleRankingAgreeementFragment, Context context) {
		super(context);
		fragment = saleRankingAgreeementFragment;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(fragment.mContext, "获取失败");
		AbLogUtil.i(fragment.mContext, "statusCode" + statusCode);
		// Undoes onFooterLoad's increment so the same page is fetched next time. Page 1 is never
		// lowered.
		if (fragment.mCurrentPage > 1) {
			fragment.mCurrentPage--;
			fragment.mAbRequestParams.put("pagenum", fragment.mCurrentPage + "");
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// Clearing the last page's response means a reply without a "list" array appends nothing.
		if (fragment.mServerSaleUserList != null) {
			fragment.mServerSaleUserList.clear();
		}

		AbLogUtil.i(fragment.mContext, "mAbRequestParams = "
				+ fragment.mAbRequestParams.getParamString());

		JSONObject result = JSON.parseObject(content);
		if (result != null) {
			String code = result.getString("code");
			if ("0".equals(code)) {
				
				String msg = result.getString("msg");
				AbToastUtil.showToast(fragment.mContext, msg);
			} else if ("1".equals(code)) {
				AbLogUtil.i(fragment.mContext, "获取列表成功");
				JSONObject listObject = JSON.parseObject(content);
				JSONArray listData = listObject.getJSONArray("list");

				if (listData != null) {
					fragment.mServerSaleUserList = JSON.parseArray(listData.toString(),
							Member.class);
				}

				// Page 1 means a new query, such as a new range or sort, so old rows are dropped
				// and the header is rebuilt. For example, 10 rows on page 1 give 11 entries, and
				// 10 more on page 2 give 21.
				if (fragment.mCurrentPage == 1) {
					fragment.mSaleUserList.clear();
					Member member0 = new Member();
					member0.setUser_name("销售");
					member0.setCustomernum("客户数量");
					member0.setChancemoney("机会金额");
					member0.setAgreementmoney("合同金额");

					fragment.mSaleUserList.add(member0);
				}
				if (fragment.mServerSaleUserList != null && fragment.mServerSaleUserList.size() > 0) {
					fragment.mSaleUserList.addAll(fragment.mServerSaleUserList);
				}

				// The adapter was built on mSaleUserList itself, so notifying it is enough to show
				// the changed rows.
				fragment.mSaleRankingAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStart() {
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
		try {
			// Closes the dialog on success and on failure alike, which is what ends the loading
			// state begun by the chart request.
			if (fragment.mDialog != null) {
				fragment.mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Ends the footer's loading indicator so another load-more can be triggered.
		fragment.mAbPullToRefreshView.onFooterLoadFinish();
	}

}
