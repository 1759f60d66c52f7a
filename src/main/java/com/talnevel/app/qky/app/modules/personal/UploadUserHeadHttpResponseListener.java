/*
 * Shares the activity's progress dialog, request params and retry counter across all of its
 * attempts. A failure with status 900 resubmits the same params with a fresh listener while
 * maxRetry is above zero. Other failures, or a used-up counter, show a toast and close the dialog.
 * A success resets the counter before parsing the reply.
 */
package com.talnevel.app.qky.app.modules.personal;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.List;

/**
 * Avatar upload through qkyUploadUserHead. On success it runs the same follow-up as the handler's
 * UPLOAD_FILE_DONE branch.
 */
class UploadUserHeadHttpResponseListener extends AbStringHttpResponseListener {

	final PersonInfoActivity activity;

	UploadUserHeadHttpResponseListener(PersonInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onStart() {
		// Reuses the activity's dialog if it exists, so each retry keeps showing a single dialog.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
			activity.mDialog.show();
		} else {
			if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);

		// Example: with maxRetry at 5, five 900 failures in a row resend five times and bring it
		// to 0, and a sixth shows the failure toast. Any other status fails at once.
		if(statusCode == 900 && activity.maxRetry > 0) {
			AbLogUtil.i(activity.mContext, " maxRetry = " + activity.maxRetry);
			activity.maxRetry --;

			// A new listener is made for each attempt; the counter lives on the activity, so the
			// whole chain shares one budget.
			activity.mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(activity.mAbRequestParams, new UploadUserHeadHttpResponseListener(activity));
		}else {
			AbToastUtil.showToast(activity.mContext, "上传图片失败");
			AbLogUtil.i(activity.mContext, "上传图片失败");
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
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
	public void onSuccess(int statusCode, String content) {

		// Resetting here gives the next upload the full budget of five retries.
		activity.maxRetry = 5;

		JSONObject object = JSON.parseObject(content);

		String item = object.getString("msg");
		// The reply must carry msg "1" and a non-empty items array; only the first item's file
		// path is used.
		if (item != null && item.equals("1")) {
			JSONArray items = object.getJSONArray( "items");

			List<ImageUpload> imageuploadList = JSON.parseArray(
					items.toString(), ImageUpload.class);

			if (imageuploadList != null && imageuploadList.size() > 0) {
				ImageUpload imageupload = imageuploadList.get(0);
				if (imageupload == null) {
					AbToastUtil.showToast(activity.mActivity, "头像上传失败,请稍候再试.");

					try {
						if (activity.mDialog != null) {
							activity.mDialog.dismiss();
						}
					} catch (Exception e) {

					}

					return;
				}

				// Display URL that UpdateUserHeadHttpResponseListener copies into the identity;
				// the raw path is what goes in typeinfo.
				activity.mImageurl = "http://image-host.example/imageView/mode/0/w/160/h/160?path=" + imageupload.getFilepath();
				activity.mAbRequestParams.put("ids", activity.mIdentity.getSysid());

				if (activity.mQkyApplication.mIdentityList == null) {

					activity.mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(activity.mContext);

				}

				if (activity.mQkyApplication.mIdentityList != null && activity.mQkyApplication.mIdentityList.getSocial() != null) {
					activity.mAbRequestParams.put("listid", activity.mQkyApplication.mIdentityList.getSocial().getListid());
				}

				// Type "1" with the uploaded path is the update sent for an avatar.
				activity.mAbRequestParams.put("type", "1");
				activity.mAbRequestParams.put("typeinfo", imageupload.getFilepath());

				// The update call's result is handled by UpdateUserHeadHttpResponseListener, which
				// refreshes the avatar and the cached identity.
				activity.mQkyApplication.mQkyHttpConfig.qkyUpdateUser(activity.mAbRequestParams, new UpdateUserHeadHttpResponseListener(activity, activity.mContext));

			} else {
				AbToastUtil.showToast(activity.mActivity, "头像上传失败,请稍候再试.");
				try {
					if (activity.mDialog != null) {
						activity.mDialog.dismiss();
					}
				} catch (Exception e) {

				}
			}

		} else {
			AbToastUtil.showToast(activity.mActivity, "头像上传失败,请稍候再试.");

			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}
	}

}
