/*
 * Handles the server reply to a product save for ProductCreateActivity, using its progress dialog
 * and its mode flag. onStart shows the dialog, creating it on first use, and onFinish dismisses
 * it. When the reply's "code" is "1" the screen closes with RESULT_OK, and in edit mode it carries
 * the updated product; any other reply, or a failed request, shows a toast.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.app.Activity;
import android.content.Intent;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 保存产品回调
 *
 */
class SaveProductResponseListener extends AbStringHttpResponseListener {
	private final ProductCreateActivity activity;
	SaveProductResponseListener(ProductCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject result=JSONObject.parseObject(content);
		
		String code=result.getString("code");
		if (code != null&&"1".equals(code)) {
			LogUtils.i("ProductCreateActivity","requestParams = "+activity.mAbRequestParams.getParamString());
			// In edit mode the reply's "product" field is parsed into a Product and returned under
			// the "product" extra; a new product returns only the result code.
			if("1".equals(activity.mTempProductid)){
				AbToastUtil.showToast(activity.mContext, "编辑成功");
				Product mnewProduct=JSONObject.parseObject(result.getString("product"), Product.class);
				Intent intent = new Intent();
				intent.putExtra("product", mnewProduct);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}else{
				AbToastUtil.showToast(activity.mContext, "添加成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		
			
		} else {
			// On any other code, the server's "msg" text is shown to the user.
			AbToastUtil.showToast(activity.mContext, result.getString("msg"));
		}
		AbLogUtil.i(activity.mContext, result.toString()+"");
	}
	@Override
	public void onStart() {
		try {
			// The dialog may already exist from the upload step, so it is reused rather than
			// created again.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		} catch (Exception e) {
			AbLogUtil.e("ProductCreateActivity", "show dialog error");
		}
	}
	@Override
	public void onFinish() {
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode );
		// The failure text depends on the mode: edit failed or add failed.
		if("1".equals(activity.mTempProductid)){
			AbToastUtil.showToast(activity.mContext, "编辑失败");
		}else{
			AbToastUtil.showToast(activity.mContext, "添加失败");
		}
		
	}
}
