/*
 * Handles push-service broadcasts, branching first on the intent action and then on the "mType"
 * field of the JSON extra. Custom messages and notifications with "buildservice" raise the static
 * buildService flag and start UpdataUsermessageService. That service's fetch task later sends the
 * "com.android.floorfirst.stopservice" action back here, and this receiver stops the service.
 * Opened notifications launch InformActivity or MessageDetailActivity with the payload's content.
 * A "notice" message sets an instance flag that triggers the registered PushReceiverListener, and
 * opening a "notice" notification clears that flag.
 */
package com.talnevel.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.talnevel.app.InformActivity;
import com.talnevel.app.MessageDetailActivity;
import com.talnevel.app.PushReceiverListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Static, so one value is shared by every receiver instance; "buildservice" and
	 * "updateservice" set it true, and only setBuildService can set it back.
	 */
	public static boolean buildService = false; // 是否开启楼宇服务标识
	/**
	 * True after a "notice" custom message arrives, false once a "notice" notification is opened.
	 */
	private boolean onReceivedMessageListener;
	private PushReceiverListener onReceiveListener; // 首页收到通知时换消息图标

	public boolean getBuildService() {
		return buildService;
	}

	public boolean getOnReceivedMessageListener() {
		return onReceivedMessageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A missing "mType" key makes getString throw JSONException, which is caught below, so
		// that intent has no further effect.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject obj = new JSONObject(message);
				String mtype = obj.getString("mType");
				if ("notice".equals(mtype)) {
					setOnReceivedMessageListener(true);
				} else if ("buildservice".equals(mtype)) {
					// The flag is raised before the service starts, and the same two steps repeat
					// in the notification branch below.
					buildService = true;
					Intent intents = new Intent(context, // 启动服务
							UpdataUsermessageService.class);
					intents.setAction("com.talnevel.app.jpush.UpdataUsermessageService");
					context.startService(intents);
				} else if ("buildInvalid".equals(mtype)) {
					// "buildInvalid" only broadcasts the bare GARDEN_REMOVE action, with no
					// extras, to any registered listener.
					Intent intents = new Intent("GARDEN_REMOVE");
					context.sendBroadcast(intents);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject obj = new JSONObject(message);
				String mtype = obj.getString("mType");
				// "updateservice" raises the shared flag without starting the service, unlike
				// "buildservice".
				if ("updateservice".equals(mtype)) {
					buildService = true;
				} else if ("buildservice".equals(mtype)) {
					buildService = true;
					Intent intents = new Intent(context, // 启动服务
							UpdataUsermessageService.class);
					intents.setAction("com.talnevel.app.jpush.UpdataUsermessageService");
					context.startService(intents);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if ("com.android.floorfirst.stopservice".equals(intent.getAction())) {
			Intent intents = new Intent(context, // 停止服务
					UpdataUsermessageService.class);
			// The default is true, so an intent without the extra also stops the service; only an
			// explicit false keeps it running.
			boolean status = intent.getBooleanExtra("status", true);
			if (status) {
				context.stopService(intents);
			}
		}
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject object = new JSONObject(message);
				String mtype = object.getString("mType");
				if ("linshiNotice".equals(mtype)) {// 临时通知
					Intent intent1 = new Intent(context, InformActivity.class);
					intent1.putExtra("content", object.getString("content"));
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
					// Activity.
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				} else if ("notice".equals(mtype)) {// 通知
					// Passing false only stores the flag; the listener is called only for true.
					setOnReceivedMessageListener(false);
					Intent intent1 = new Intent(context, InformActivity.class);
					intent1.putExtra("content", object.getString("content"));
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				} else if ("buildservice".equals(mtype)) {
					// "buildservice" and "buildNotice" open the same detail screen, with a fixed
					// title, the "messageid" value sent as "id", and intype "2". A payload without
					// "content" or "messageid" throws before startActivity.
					Intent intent1 = new Intent(context,
							MessageDetailActivity.class);
					intent1.putExtra("title", "通知");
					intent1.putExtra("content", object.getString("content"));
					intent1.putExtra("id", object.getString("messageid"));
					intent1.putExtra("intype", "2");
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				} else if ("buildNotice".equals(mtype)) { // 楼宇公告
					Intent intent1 = new Intent(context,
							MessageDetailActivity.class);
					intent1.putExtra("title", "通知");
					intent1.putExtra("content", object.getString("content"));
					intent1.putExtra("id", object.getString("messageid"));
					intent1.putExtra("intype", "2");
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnReceiveListener(PushReceiverListener listener) {
		this.onReceiveListener = listener;
	}

	/**
	 * Stores the flag, then notifies the listener only when the flag is true and a listener has
	 * been set.
	 */
	public void setOnReceivedMessageListener(boolean onReceivedMessageListener) {
		this.onReceivedMessageListener = onReceivedMessageListener;
		if (onReceivedMessageListener && onReceiveListener != null) {
			onReceiveListener.onReceived();
		}
	}

	/**
	 * Writes the static field, so the change is seen by every instance.
	 */
	public void setBuildService(boolean buildService) {
		MyReceiver.buildService = buildService;
	}
}
