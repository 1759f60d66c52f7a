/*
 * Handles the response of the goal load. It shows the company goal, replaces the member rows,
 * rebuilds mSubIdList and the distributed total, and shows the team goal, all by writing the
 * activity's fields directly. onStart and onFinish show and hide the activity's shared progress
 * dialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.market.Forecast;
import com.talnevel.app.qky.app.model.market.MemberMark;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

/**
 * 获取我和我的下属的公司目标和团队目标
 * 
 * @ClassName: GetGetMySubordinatesListener
 * 
 */
class GetGetMySubordinatesListener extends BaseListener {

	final ExecutorSetActivity activity;

	public GetGetMySubordinatesListener(ExecutorSetActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		try {
			// Shares activity.mDialog with GetShortcutDistributeListener. Exceptions while
			// dismissing are dropped.
			if (activity.mDialog != null) {
				activity.mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}

	@Override
	public void onStart() {
		// Creates the progress dialog on first use and shows the same one again for later
		// requests.
		if (activity.mDialog == null) {
			activity.mDialog = QkyCommonUtils.createProgressDialog(
					activity.mContext, "加载中...");
			activity.mDialog.show();
		} else if (!activity.mDialog.isShowing()) {
			activity.mDialog.show();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject object = JSON.parseObject(content);
		// Only code "1" is treated as success; any other code shows the server's msg as a toast.
		if ("1".equals(object.getString("code"))) {
			/** 这个是公司目标 **/
			activity.mMoneyYearEdit.setText(object.getString("companyGoal"));
			activity.mMoneyYearEdit.setSelection(activity.mMoneyYearEdit
					.getText().length());
			JSONArray jsonArray = object.getJSONArray("list");
			if (jsonArray != null) {
				activity.mServerMemberMarkList = JSON.parseArray(
						jsonArray.toString(), MemberMark.class);
				// An absent or empty list leaves the previous rows, ids and total unchanged.
				if (activity.mServerMemberMarkList != null
						&& activity.mServerMemberMarkList.size() > 0) {
					activity.mMemberMarkList.clear();
					activity.mMemberMarkList
							.addAll(activity.mServerMemberMarkList);
					// The adapter holds this same list object, so refreshing it is enough.
					activity.mExecutorSetAdapter.notifyDataSetInvalidated();
					if (activity.mSubIdList != null
							&& activity.mSubIdList.size() > 0) {
						activity.mSubIdList.clear();
					}
					/**
					 * 已分配下属的计算时，重新进行计算，避免有重复添加
					 */
					activity.mDistributeAddnumLong = 0;
					// The total restarts at zero and each member adds its yearly forecast.
					// Example: years "300" and "200" show 500. A member whose forecast or year is
					// missing or not a number is skipped, though its id is still added.
					for (int i = 0; i < activity.mMemberMarkList.size(); i++) {
						activity.mSubIdList.add(activity.mMemberMarkList
								.get(i).getSysid());
						try {
							long forecastLong = Long
									.parseLong(activity.mMemberMarkList.get(i)
											.getForecast().getYear());
							/** 分配的总量 **/
							activity.mDistributeAddnumLong = activity.mDistributeAddnumLong
									+ forecastLong;
							/***** 显示已分配下属的目标总量 ***/
							activity.mDistributeAddnumText
									.setText(activity.mDistributeAddnumLong
											+ "");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
			/*** 这个是团队目标 ***/
			JSONObject object2 = object.getJSONObject("myTeamGoal");
			/** 解析对象 **/
			if (object2 != null) {
				// The team goal's year fills the team goal edit. A missing myTeamGoal object
				// leaves the edit as it was.
				activity.mForecast = JSON.parseObject(object2.toString(),
						Forecast.class);
				if (activity.mForecast != null) {
					activity.mTeamMoneyYearEdit.setText(activity.mForecast
							.getYear());

				}
			}

		} else {
			AbToastUtil.showToast(activity.mContext, object.getString("msg"));
		}
	}

}
