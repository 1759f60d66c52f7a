/*
 * Parses the reply to the request for today's sign-ins sent by SigninIndoorFragment.initParams. It
 * updates that fragment directly through its package-visible fields, then switches between the
 * empty and filled panels and refreshes the list view.
 */
package com.talnevel.app.qky.app.modules.office.sign.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.model.sign.SignList;
import com.talnevel.app.qky.app.model.sign.SigninData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class GetSignin extends AbStringHttpResponseListener {

	final SigninIndoorFragment fragment;

	GetSignin(SigninIndoorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtils.i("SigninIndoorFragment", "requestParams = "+ fragment.mAbRequestParams.getParamString());
		try {
			JSONObject jsonObject = JSON.parseObject(content);
			if (null != jsonObject) {
				// Code "0" only shows the server's msg. The panel switch below still runs on
				// whatever list the fragment already holds, and any other code changes nothing but
				// the panels.
				if ("0".equals(jsonObject.getString("code"))) {// 失败
					String msg = jsonObject.getString("msg");
					AbToastUtil.showToast(fragment.mContext, msg);

				} else if ("1".equals(jsonObject.getString("code"))) {// 成功
					fragment.mSigninData = JSON.parseObject(jsonObject.getString("signindata"), SigninData.class);
					List<SignList> list = fragment.mSigninData.getList();
					// The list given to the adapter's constructor is refilled in place rather than
					// reassigned, and notifyDataSetChanged below refreshes the view.
					fragment.list.clear();
					fragment.list.addAll(list);
				}
				if (fragment.list.size() == 0) {
					fragment.mSignNone.setVisibility(View.VISIBLE);
					fragment.mSignHave.setVisibility(View.GONE);
				} else {
					fragment.mSignHave.setVisibility(View.VISIBLE);
					fragment.mSignNone.setVisibility(View.GONE);
				}
				fragment.mSignTodayAdapter.notifyDataSetChanged();
				fragment.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		} catch (Exception e) {
			MobclickAgent.reportError(fragment.mContext,"GetSigninList exception: content = "+content);
			MobclickAgent.reportError(fragment.mContext,e);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		
	}
}
