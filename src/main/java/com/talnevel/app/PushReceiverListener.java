/*
 * Marks new messages by switching MainActivity's message button background when onReceived is
 * called.
 */
package com.talnevel.app;

/**
 * 收到新通知时, 首页的消息按钮换成有新消息的图标; 点开消息后 MainActivity 换回普通图标
 */
public class PushReceiverListener {
	final MainActivity activity;

	PushReceiverListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onReceived() {
		activity.messageText.setBackgroundResource(R.drawable.xiaoxi_new);
	}
}
