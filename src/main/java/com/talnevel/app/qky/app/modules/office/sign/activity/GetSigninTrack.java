/*
 * Handles the response to the sign-in track request sent by SigninTrackRecordActivity, writing
 * straight into that activity's fields. On success it closes the progress dialog and parses the
 * JSON body. It copies the "list" entries into the activity's track list when code is "1". It then
 * asks the activity to place the start and end markers and to draw the route.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.sign.TrackList;

/**
 * 签到轨迹记录请求回调处理
 * 
 */
class GetSigninTrack extends AbStringHttpResponseListener {

	/**
	 * This is the activity whose dialog, context, request params and track lists are read and
	 * changed here.
	 */
	private final SigninTrackRecordActivity activity;

	GetSigninTrack(SigninTrackRecordActivity recordActivity) {
		activity = recordActivity;
	}

	// 获取数据成功会调用这里
	@Override
	public void onSuccess(int statusCode, String content) {

		// A failure while dismissing is swallowed so the response is still handled.
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
		LogUtils.i("SigninTrackRecordActivity", "requestParams = "
				+ activity.mAbRequestParams.getParamString());

		JSONObject jsonObject = JSON.parseObject(content);
		// A null parse result skips everything. For any other body, including code "0", the
		// drawing calls below run on whatever mTrackList holds at that moment.
		if (jsonObject != null) {
			// 获取失败信息
			if ("0".equals(jsonObject.getString("code"))) {
				// 需要弹出信息框
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			} else if ("1".equals(jsonObject.getString("code"))) {
				JSONArray jsonArrayTemp = jsonObject.getJSONArray("list");
				// Without a "list" array, mTempTrackList keeps its earlier contents, so mTrackList
				// is refilled with those.
				if (jsonArrayTemp != null) {
					activity.mTempTrackList = JSON.parseArray(
							jsonArrayTemp.toString(),
							TrackList.class);
				}
				// Clearing before addAll replaces the track rather than appending to the previous
				// one.
				activity.mTrackList.clear();
				activity.mTrackList.addAll(activity.mTempTrackList);
			}
			//设置定位的图标
			activity.setLocationIcon();
			//加载所有路径块
			activity.addCustomElements();
		}

	}

	// 开始执行前
	@Override
	public void onStart() {
	}

	// 失败，调用
	@Override
	public void onFailure(int statusCode, String content,
			Throwable error) {
		try {
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// On failure the dialog is closed and a toast is shown; the map keeps whatever overlays it
		// already had.
		AbToastUtil.showToast(activity.mContext, "获取失败");
	}

	@Override
	public void onFinish() {

	}
}
