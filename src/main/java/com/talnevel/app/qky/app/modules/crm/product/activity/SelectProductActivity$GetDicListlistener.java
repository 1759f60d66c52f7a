/*
 * Handles the reply to the product-type request. On success it parses the "list" array into
 * ProductType objects and puts them into the activity's type list after a leading "全部" entry. It
 * then refreshes the type adapter and starts the product request. When the code is not "1", or the
 * request fails, it closes the progress dialog. On success the dialog stays open so the product
 * listener can close it.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.ProductType;

class SelectProductActivity$GetDicListlistener extends BaseListener {
	final SelectProductActivity mActivity;

	public SelectProductActivity$GetDicListlistener(SelectProductActivity activity,
			Context context) {
		super(context);
		this.mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String msg, Throwable error) {
		super.onFailure(statusCode, msg, error);
		// Any exception from dismiss is only logged, so the status logging below still runs.
		try {
			if (mActivity.mDialog != null) {
				mActivity.mDialog.dismiss();
				mActivity.mDialog = null;
			}
		} catch (Exception e) {
			AbLogUtil.e("SelectProductActivity", "dialog dismiss error");
		}
		AbLogUtil.i(mActivity.mContext, "获取类型列表失败");
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		JSONObject resultObj = JSON.parseObject(result);
		if (resultObj != null) {
			String codeStr = resultObj.getString("code");
			if ("1".equals(codeStr)) {
				JSONArray jsonArray = resultObj.getJSONArray("list");
				if (jsonArray != null) {
					// mServerProductTypeList is replaced only when "list" is present; otherwise it
					// keeps its earlier value, which is null on a first load.
					mActivity.mServerProductTypeList = JSON.parseArray(
							jsonArray.toString(), ProductType.class);
				}
				// Without a parsed list the type list is left as it was, so on a first load it
				// ends up holding only the "全部" entry.
				if (mActivity.mServerProductTypeList != null) {
					mActivity.mProductTypeList.clear();
					mActivity.mProductTypeList
							.addAll(mActivity.mServerProductTypeList);
				}
				// Index 0 is the all-products group: GetProductListListener maps position 0 to
				// every product, and the screen selects it by default.
				ProductType type = new ProductType();
				type.setType("全部");
				mActivity.mProductTypeList.add(0, type);
				mActivity.mProductTypeSelectAdapter.notifyDataSetChanged();

				// Chained here so grouping in the product listener can iterate the finished type
				// list.
				mActivity.getProductList();
			} else {
				// Any code other than "1" shows the server message and closes the dialog; products
				// are not requested.
				String mess = resultObj.getString("msg");
				AbToastUtil.showToast(mActivity.mContext, mess);
				try {
					if (mActivity.mDialog != null) {
						mActivity.mDialog.dismiss();
						mActivity.mDialog = null;
					}
				} catch (Exception e) {
					AbLogUtil.e("SelectProductActivity", "dialog dismiss error");
				}
			}
		}
	}

}
