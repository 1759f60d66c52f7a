/*
 * Fills the state picker once the dictionary request returns. The reply's dicList text is parsed
 * again as JSON, and its CUSTOMSTATUS array is turned into Dictionary objects. These replace the
 * contents of the activity's mDicList, which the activity's CustomDicSelectAdapter already shows.
 * The entry whose dic_show equals the activity's current state is then marked selected before the
 * list is redrawn.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.content.Context;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Dictionary;

class EditCustomerStateActivity$GetDicListlistener extends BaseListener {
	final EditCustomerStateActivity activity;

	public EditCustomerStateActivity$GetDicListlistener(EditCustomerStateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
		if (jsonObject != null) {
			JSONObject dictJsonObject = JSON.parseObject(jsonObject
					.getString("dicList"));
			if (dictJsonObject != null) {
				JSONArray array = dictJsonObject
						.getJSONArray("CUSTOMSTATUS");
				if (array != null) {
					activity.mServerDicList = JSON.parseArray(array.toString(),
							Dictionary.class);
				}
				if (activity.mServerDicList != null) {
					// The list is cleared and refilled in place because the adapter holds this
					// same list object; assigning a new list would leave the adapter showing the
					// old one.
					activity.mDicList.clear();
					activity.mDicList.addAll(activity.mServerDicList);
					// 选中与当前状态同名的项
					for (int i = 0; i < activity.mDicList.size(); i++) {
						// Only the first match is selected. With no match or a null current state,
						// the selection keeps its earlier value (-1 at first), so no row shows the
						// selected marker.
						if (activity.mCurrentState != null
								&& activity.mCurrentState.equals(activity.mDicList.get(i)
										.getDic_show())) {
							activity.mCustomDicSelectAdapter.setSelectItem(i);
							break;
						}
					}
					activity.mCustomDicSelectAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		super.onFailure(statusCode, content, error);
		AbLogUtil.i(activity.mContext, "获取字典列表失败");
		AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
	}
}
