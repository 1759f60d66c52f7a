/*
 * Handles responses to the collect list's page requests by working directly on the owning
 * activity's fields. onSuccess parses the JSON "list" array into Event objects, attaches each
 * item's "eventsonlist" children, appends the page to mEventList and refreshes the adapter.
 * onSuccess and onFailure both move currentPage back when a page fails or is empty. onFinish stops
 * both pull indicators and swaps in the no-data text when nothing has been loaded.
 */
package com.talnevel.app.qky.app.modules.collect.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;

import java.util.List;

class GetDynamicHttpResponseListener extends BaseListener {
    final CollectMainActivity activity;

    public GetDynamicHttpResponseListener(CollectMainActivity activity, Context context) {
        super(activity.mContext);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // 开始执行前
    	AbLogUtil.i(activity.mContext ,"onStart");
    }

    @Override
    public void onFinish() {
    	activity.mAbPullToRefreshView.onFooterLoadFinish();
		activity.mAbPullToRefreshView.onHeaderRefreshFinish();
        AbDialogUtil.removeDialog(activity.mContext);
		Log.d("tomas", "mEventList  " + activity.mEventList);
        // After any request, an empty list hides the pull view and shows the no-data text instead.
        if (activity.mEventList.size() == 0) {
        	activity.mNodataText.setVisibility(View.VISIBLE);
        	activity.mAbPullToRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        AbLogUtil.i(activity.mContext, "获取成功");

        AbLogUtil.i(activity.mContext, "mAbRequestParams = " + activity.mAbRequestParams.getParamString());

        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject != null) {
            String code = jsonObject.getString("code");
            // A "0" code is treated as a failed fetch: the page number steps back and the server's
            // "msg" is shown.
            if ("0".equals(code)) {
                // 消息获取失败
            	activity.currentPage--;
                AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
            }
        }
        AbLogUtil.i(activity.mContext ,"收藏 =="+jsonObject);

        if (activity.mServerEventList != null) {
        	activity.mServerEventList.clear();
        }
        JSONArray listArray = jsonObject == null ? null : jsonObject.getJSONArray(
				"list");
        if (listArray != null) {
			activity.mServerEventList = JSON
					.parseArray(listArray.toString(), Event.class);
			if (activity.mServerEventList != null) {
				// Index i pairs each parsed Event with its raw JSON object, relying on parseArray
				// keeping the array order.
				for (int i = 0; i < listArray.size(); i++) {
					JSONArray sonArray = listArray.getJSONObject(i)
							.getJSONArray("eventsonlist");
					if (sonArray != null) {
						List<Eventson> sonList = JSON.parseArray(
								sonArray.toString(), Eventson.class);
						activity.mServerEventList.get(i).setEventsonlist(sonList);
					}
				}
			}
		}

        if (activity.mServerEventList != null) {
            // An empty page steps currentPage back. Example: a footer load moves page 2 to 3; page
            // 3 is empty, so currentPage returns to 2 and the next pull asks for 3 again.
            if(activity.mServerEventList.size() ==0
                    && (jsonObject == null || !"0".equals(jsonObject.getString("code"))))
            {
            	activity.currentPage--;
            }
            activity.mEventList.addAll(activity.mServerEventList);
            activity.mEventAdapter.notifyDataSetChanged();
            AbLogUtil.i(activity.mContext ,"收藏 == mServerDynamicList"+activity.mServerEventList.toString());
        }
        AbDialogUtil.removeDialog(activity.mContext);

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    	super.onFailure(statusCode, content, error);
    	// Undoes the footer-load increment. A failed page-one refresh would drop the page to 0, so
    	// it is clamped back to 1.
    	activity.currentPage--;
    	
    	if (activity.currentPage == 0) {
    		activity.currentPage = 1;
    	}
        AbLogUtil.i(activity.mContext, "获取失败");
        AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
        AbDialogUtil.removeDialog(activity.mContext);
    }


}
