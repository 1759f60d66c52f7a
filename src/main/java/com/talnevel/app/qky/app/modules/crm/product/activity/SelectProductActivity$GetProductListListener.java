/*
 * Handles the reply to the product request and fills the activity's product state. Products whose
 * sysid matches an entry passed in as preselected are marked selected, take that entry's num, and
 * are added to mSelectProductList. The listener fills the shown list and the full list, then maps
 * each type name in mProductTypeList to its products. It relies on GetDicListlistener having
 * filled the type list first. onFinish closes the dialog opened in getProductTypeList, ending that
 * loading flow.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.model.crm.ProductType;

import java.util.ArrayList;
import java.util.List;

class SelectProductActivity$GetProductListListener extends BaseListener {
	final SelectProductActivity mActivity;

	public SelectProductActivity$GetProductListListener(SelectProductActivity activity,
			Context context) {
		super(context);
		this.mActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, String msg, Throwable error) {
		super.onFailure(statusCode, msg, error);
		AbLogUtil.i(mActivity.mContext, "获取活动列表失败");
		AbLogUtil.i(mActivity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		try {
			if (mActivity.mDialog != null) {
				mActivity.mDialog.dismiss();
				mActivity.mDialog = null;
			}
		} catch (Exception e) {
			AbLogUtil.e("SelectProductActivity", "dialog dismiss error");
		}
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		LogUtils.i("SelectProductActivity", "requestParams = " + mActivity.mAbRequestParams.getParamString());
		// Cleared first so that a code "1" reply without "list" leaves no stale products;
		// mProductList then ends up empty.
		if (mActivity.mServerProductList != null) {
			mActivity.mServerProductList.clear();
		}
		JSONObject resultObj = JSON.parseObject(result);
		if (resultObj != null) {
			String codeStr = resultObj.getString("code");
			// Code "0" shows the server message; any code other than "0" or "1" changes nothing.
			if ("0".equals(codeStr)) {
				String mess = resultObj.getString("msg");
				AbToastUtil.showToast(mActivity.mContext, mess);
			} else if ("1".equals(codeStr)) {
				JSONArray jsonArray = resultObj.getJSONArray("list");
				if (jsonArray != null) {
					mActivity.mServerProductList = JSON.parseArray(
							jsonArray.toString(), Product.class);
				}

				mActivity.mProductList.clear();
				if (mActivity.mServerProductList != null
						&& mActivity.mServerProductList.size() > 0) {
					// For each preselected product, the first server product with the same sysid
					// is taken. For example, defaults A(num 3) and server [A, B] give A selected
					// with num 3 in mSelectProductList. Defaults with no match are dropped.
					if (mActivity.mDefaultList != null) {
						for (Product pTmp : mActivity.mDefaultList) {
							for (Product tmp : mActivity.mServerProductList) {
								if (pTmp.getSysid().equals(tmp.getSysid())) {
									tmp.setSelect(true);
									// 这里set number
									tmp.setNum(pTmp.getNum());
									mActivity.mSelectProductList.add(tmp);
									break;
								}
							}
						}
					}
					mActivity.mProductList
							.addAll(mActivity.mServerProductList);
				}
				// Appended rather than replaced; this full list backs search and the reset when
				// the query is cleared.
				mActivity.mAllProductList.addAll(mActivity.mProductList);

				// Index 0 ("全部") gets a copy of all products, and other types get the products
				// whose type equals their name. For example, types [全部, A, B] and p1(A), p2(B),
				// p3(A) give 全部→[p1,p2,p3], A→[p1,p3], B→[p2]. Types with equal names share one
				// key, and the later one wins.
				for (int i = 0; i < mActivity.mProductTypeList.size(); i++) {
					List<Product> list = new ArrayList<Product>();
					ProductType type = mActivity.mProductTypeList.get(i);
					if (type == null) {
						continue;
					}
					String key = type.getType();
					if (i == 0) {
						list.addAll(mActivity.mProductList);
						mActivity.mHashMap.put(key, list);
					} else {
						for (int j = 0; j < mActivity.mProductList.size(); j++) {
							Product proTemp = mActivity.mProductList.get(j);
							if (proTemp == null || key == null) {
								continue;
							}
							if (key.equals(proTemp.getType())) {
								list.add(proTemp);
							}

						}
						mActivity.mHashMap.put(key, list);
					}
				}

				// 刷新列表
				mActivity.mProductSeclectAdapter.notifyDataSetChanged();
			}
		}
	}
}
