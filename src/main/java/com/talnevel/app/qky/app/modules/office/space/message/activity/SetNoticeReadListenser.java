/*
 * Receives the reply to the mark-as-read request sent from InformActivity.onItemClick and only
 * logs whether the server answered code "1"; it changes no list or UI state.
 */
package com.talnevel.app.qky.app.modules.office.space.message.activity;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;

class SetNoticeReadListenser extends AbStringHttpResponseListener {
	final InformActivity owner;

	SetNoticeReadListenser(InformActivity informActivity) {
		this.owner = informActivity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		String string = JSON.parseObject(content).getString("code");
		// Any code other than "1", including a missing one, is logged as not updated.
		if ("1".equals(string)) {
			AbLogUtil.i(owner.mContext, "修改已读成功");
		}else{
			AbLogUtil.i(owner.mContext, "修改已读失败");
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
	};

}
