/*
 * Runs on the activity's handler and turns upload events into UI work. Message 4 shows the shared
 * progress dialog, 2 parses the upload reply and, on success, sends the product, and 0 shows a
 * failure toast. These numbers match UPLOAD_INIT_PROCESS, UPLOAD_FILE_DONE and UPLOAD_FILE_FAIL in
 * the activity. Once the product request starts, SaveProductResponseListener takes over the dialog
 * and the result.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * 处理产品图片上传结果的handler
 */
class UploadResultHandler extends Handler {
	private final ProductCreateActivity activity;
	UploadResultHandler(ProductCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: { // 开始上传
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}
			break;
		}
		case 2: { // 上传完成
			// msg.obj holds the raw reply text from onUploadDone; it is kept whole because it is
			// later sent as the "urljson" parameter.
			String result = msg.obj + "";
			AbLogUtil.i(activity.mContext, result);
			AbLogUtil.i(activity.mContext, msg.obj.toString());
			JSONObject obj = null;
			// A reply that is not valid JSON leaves obj null and is treated as a failed upload.
			try {
				obj = JSON.parseObject(msg.obj.toString());
			} catch (Exception e) {
			}

			// Success is read from the reply's "msg" field, which must equal "1".
			String code = obj != null ? obj.getString("msg") : null;
			if (code != null && code.equals("1")) {
				// Only the first entry of "items" is used; an empty list or a null first entry is
				// reported as a failed upload.
				JSONArray jsonArray = obj.getJSONArray("items");
				List<ImageUpload> imageUploads = JSON.parseArray(jsonArray.toString(), ImageUpload.class);
				if (imageUploads != null && imageUploads.size() > 0) {
					ImageUpload imageUpload = imageUploads.get(0);
					if (imageUpload == null) {
						AbToastUtil.showToast(activity.mContext, "图片上传失败,请稍候再试.");
						dismissDialog();
						return;
					}
					// The form is read again at this point, so changes made during the upload are
					// what get sent; the checks repeat those in saveProduct.
					activity.mProductINputName = activity.mProductINputNameET.getText().toString().trim();
					activity.mProductSelectCategory = activity.mProductSelectCategoryTV.getText().toString().trim();
					activity.mProductUnitPrice = activity.mProductUnitPriceET.getText().toString().replaceAll(",", "").replaceAll("，", "").trim();
					activity.mProductUnit = activity.mProductUnitET.getText().toString().trim();
					activity.mInputRemark = activity.mInputRemarkET.getText().toString().trim();
					if (activity.mQkyApplication.mIdentityList == null) {
						activity.mQkyApplication.mIdentityList = DbUtil.getIdentityList(activity.mContext);
					}

					if (activity.mQkyApplication.mIdentityList != null && activity.mQkyApplication.mIdentityList.getSocial() != null) {
						activity.mAbRequestParams.put("listid", activity.mQkyApplication.mIdentityList.getSocial().getListid());
					}
					if (activity.mQkyApplication.mIdentityList != null && activity.mQkyApplication.mIdentityList.getIdentity() != null) {
						activity.mAbRequestParams.put("userid", activity.mQkyApplication.mIdentityList.getIdentity().getUserid());
					}

					activity.mAbRequestParams.put("productid", activity.mProductid);
					if (!TextUtils.isEmpty(activity.mProductINputName)) {
						activity.mAbRequestParams.put("name", activity.mProductINputName);
					} else {
						Toast.makeText(activity.mContext, R.string.modules_crm_product_hit_input, Toast.LENGTH_SHORT).show();
						dismissDialog();
						// break leaves the switch with the dialog closed and no product request
						// sent.
						break;
					}
					if (!TextUtils.isEmpty(activity.mProductSelectCategory)) {
						activity.mAbRequestParams.put("type", activity.mProductSelectCategory);
					} else {
						Toast.makeText(activity.mContext, R.string.modules_crm_product_hit_select_type, Toast.LENGTH_SHORT).show();
						dismissDialog();
						break;
					}

					activity.mAbRequestParams.put("unit", activity.mProductUnit);
					activity.mAbRequestParams.put("price", activity.mProductUnitPrice);
					activity.mAbRequestParams.put("remark", activity.mInputRemark);
					// The whole upload reply is sent with the product, not just the first item.
					activity.mAbRequestParams.put("urljson", result);
					// The dialog stays open here; SaveProductResponseListener dismisses it in
					// onFinish.
					activity.mQkyApplication.mQkyHttpConfig.qkyAddProduct(activity.mAbRequestParams, new SaveProductResponseListener(activity));
					AbLogUtil.i(activity.mContext, activity.mAbRequestParams.getParamString() + "");
				} else {
					AbToastUtil.showToast(activity.mContext, "图片上传失败,请稍候再试.");
					dismissDialog();
				}
			} else {
				AbToastUtil.showToast(activity.mContext, "图片上传失败,请稍候再试.");
				dismissDialog();
			}
			break;

		}
		case 0: { // 上传失败
			AbToastUtil.showToast(activity.mContext, "上传图片失败");
			dismissDialog();
			break;
		}
		}
		super.handleMessage(msg);
	}

	/** Errors from dismissing the dialog are ignored, so a toast path always completes. */
	private void dismissDialog() {
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
