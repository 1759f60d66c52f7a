/*
 * Base HTTP callback that holds a Context only to show toasts; its start, finish and success hooks
 * do nothing, and its failure hook turns a few status codes into short messages for the user.
 */
package com.talnevel.app.qky.app.global.listener;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;

/**
 * 请求网络Listener基类
 */
public class BaseListener extends AbStringHttpResponseListener {

	private Context mContext;

	public BaseListener(Context context) {
		mContext = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Codes 600, 602 and 900 log the code and give a network-error toast, 601 gives a timeout
		// toast, and any other code shows nothing.
		switch (statusCode) {
		case 600:
		case 602:
		case 900:
			Log.i("statusCode", statusCode + "");
			Toast.makeText(mContext, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
			break;
		case 601:
			Toast.makeText(mContext, "网络链接超时，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
