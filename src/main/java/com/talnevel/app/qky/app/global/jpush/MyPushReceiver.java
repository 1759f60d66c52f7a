/*
 * Handles JPush broadcasts and turns push notifications into in-app actions. When a notification
 * arrives, onReceive records its id in the static idList and cancels it at once if the login or
 * company-selection screen is in front. For known types it also sends two app broadcasts. When the
 * user taps a notification, it reads the type from the JSON in EXTRA_EXTRA. If the app is already
 * running it starts InformActivity, SignInMainActivity or MainFrameActivity; otherwise it starts
 * LauncherActivity. It then cancels every recorded id. Ids reach idList only through the received
 * step, so that step must run before a tap for its notification to be cancelled there.
 */
package com.talnevel.app.qky.app.global.jpush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.launcher.LauncherActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignInMainActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyPushReceiver";
    /**
     * Static, so ids from earlier receiver instances survive until an opened-notification pass
     * cancels them and clears the list; duplicates are not filtered.
     */
    public static List<Integer> idList = new ArrayList<Integer>();
    /**
     * Values of the "type" field in the push's JSON extra; 0, the value when the extra is empty or
     * lacks the field, matches none of them.
     */
    private static final int TYPE_DUTY = 1;// 待办 1
    private static final int TYPE_DUTY_FINISH = 2;// 待办 2,消除
    private static final int TYPE_APPLY = 3;// apply type
    private static final int TYPE_APPLY_APPROVELED = 4;// approveled
    private static final int TYPE_WORKLOG = 5;
    private static final int TYPE_WORKLOG_MARKED = 6;
    private static final int TYPE_NOTICE = 10;
    private static final int TYPE_SCHEDULE = 11;
    private static final int TYPE_SIGNIN = 12;

    private static final int TYPE_CHAT_CREATE = 7;// 创建群聊通知
    private static final int TYPE_CHAT_DISMISS = 8;// 解散群聊通知
    private static final int TYPE_CHAT_INVITE = 9;// 邀请入群通知

    private static final int TYPE_CRM_TRANSFOR = 13;
    private static final int TYPE_CRM_DISTRABUTE = 14;
    private static final int TYPE_CRM_AGREEMENT_ADD = 15;
    private static final int TYPE_CRM_MONEYRECORD_ADD = 16;

    private static final int TYPE_DISCUSS = 17;// 发现讨论
    private static final int TYPE_ATCONTENT = 18;// @通知(工作日志)
    private static final int TYPE_DISCUSS_ATCONTENT = 19;// @通知（发现）
    /**
     * Handled only when a notification is opened; the received branch sends no broadcast for it,
     * nor for TYPE_SIGNIN or the three chat types.
     */
    private static final int JTYPE_CRM_RETURNTOHIGHSEA = 20;

    /**
     * Fully qualified names compared with the class name of the top activity of the first running
     * task.
     */
    private static final String ACTIVITY_LOGIN = "com.talnevel.app.qky.app.login.LoginActivity";
    private static final String ACTIVITY_CHOOSECOMMUNITY = "com.talnevel.app.qky.app.frame.activity.CommunityListActivity";
    /**
     * Compared exactly with the package of both the top and base activity of each running task; a
     * task counts as the app's own only when both match.
     */
    private static final String MY_PKG_NAME = "com.talnevel.app";

    private NotificationManager mNotificationManager;

    /**
     * Builds a log-only dump of every extra, one key and value per line. The notification id is
     * read as an int and the connection flag as a boolean. Every other key goes through getString,
     * which yields null for a value of another type.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays 0 unless a JSON extra is present, and 0 leaves both type switches without a
        // matching case.
        int type = 0;
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Registration ids, custom messages and rich-push callbacks are only logged; nothing is
        // stored or forwarded.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is asked for; if none is returned, the top class name is
            // empty and matches neither blocked screen.
            List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
            String topClassName = taskInfo.isEmpty() ? "" : taskInfo.get(0).topActivity.getClassName();
            Log.d(TAG, topClassName);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // Remembered so the opened branch can cancel every notification that arrived, not only
            // the one tapped.
            idList.add(notifactionId);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //返回到登陆和选择界面清除通知
            if (ACTIVITY_LOGIN.equals(topClassName)
                    || ACTIVITY_CHOOSECOMMUNITY.equals(topClassName)) {
                // Cancelling here keeps notifications off screen while the login or
                // company-selection screen is in front, though the id stays in idList.
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(notifactionId);
                }
            }
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(message)) {
                // For example, an extra of {"type":5} gives 5, a work-log push, which falls into
                // the first group below and sends both broadcasts.
                type = JSON.parseObject(message).getIntValue("type");
            }
            // Every listed case sends the same two broadcasts; the groups differ only in layout,
            // and any type not listed, including 0, sends nothing.
            switch (type) {
                case TYPE_DUTY:
                case TYPE_DUTY_FINISH:
                case TYPE_NOTICE:
                case TYPE_WORKLOG:
                case TYPE_WORKLOG_MARKED:
                case TYPE_APPLY:
                case TYPE_APPLY_APPROVELED:
                    // Both intents carry only an action, with no type or id, so a receiver learns
                    // only that something arrived.
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.NOTIFICATION_RECEIVER"));
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.HOMEFRAGMENT_MESSAGE_RECEIVED_ACTION"));//消息列表广播
                    break;
                case TYPE_SCHEDULE:
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.NOTIFICATION_RECEIVER"));
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.HOMEFRAGMENT_MESSAGE_RECEIVED_ACTION"));//消息列表广播
                    break;

                case TYPE_CRM_AGREEMENT_ADD:
                case TYPE_CRM_DISTRABUTE:
                case TYPE_CRM_MONEYRECORD_ADD:
                case TYPE_CRM_TRANSFOR:
                case TYPE_ATCONTENT:
                case TYPE_DISCUSS:
                case TYPE_DISCUSS_ATCONTENT:
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.NOTIFICATION_RECEIVER"));
                    context.sendBroadcast(new Intent("com.talnevel.app.qky.HOMEFRAGMENT_MESSAGE_RECEIVED_ACTION"));//消息列表广播
                    break;
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            //判断app进程是否存活  
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Becomes true when any of up to 100 running tasks has both its top and base activity
            // in MY_PKG_NAME; otherwise the tap is routed through LauncherActivity.
            boolean isAppRunning = false;
            List<ActivityManager.RunningTaskInfo> list = am
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                        && info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                    isAppRunning = true;
                    break;
                }
            }

            // The foreground screen decides routing. loginOnTop is set for login and
            // chooseCommunityOnTop for company selection, and either one blocks navigation with a
            // toast.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            String topClassName = taskInfo.isEmpty() ? "" : taskInfo.get(0).topActivity.getClassName();
            boolean loginOnTop = false;
            boolean chooseCommunityOnTop = false;
            if (ACTIVITY_LOGIN.equals(topClassName)) {
                loginOnTop = true;
            }
            if (ACTIVITY_CHOOSECOMMUNITY.equals(topClassName)) {
                chooseCommunityOnTop = true;
            }
            // When the app is running, routing follows the type; a type in no case, such as 0,
            // starts nothing and goes straight to cancelling the stored ids.
            if (isAppRunning) {
                String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(message)) {
                    type = JSON.parseObject(message).getIntValue("type");
                }
                switch (type) {
                    case TYPE_DUTY:
                    case TYPE_DUTY_FINISH:
                    case TYPE_APPLY:
                    case TYPE_APPLY_APPROVELED:
                    case TYPE_WORKLOG:
                    case TYPE_WORKLOG_MARKED:
                    case TYPE_NOTICE:
                        // Returning here, as in every blocked case below, also skips the cancel
                        // loop at the end of this branch, so idList keeps its ids until a later
                        // tap reaches that loop.
                        if (loginOnTop) {
                            AbToastUtil.showToast(context, "请先登陆应用");
                            return;
                        } else if (chooseCommunityOnTop) {
                            AbToastUtil.showToast(context, "请先选择公司");
                            return;
                        } else {
                            Intent i = new Intent(context, InformActivity.class);
                            i.putExtra("notice", true);
                            // NEW_TASK is needed because startActivity is called from a receiver's
                            // Context rather than an Activity; CLEAR_TOP brings an existing
                            // InformActivity forward by removing the activities above it instead
                            // of stacking another.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;

                    case TYPE_SCHEDULE:
                        if (loginOnTop) {
                            AbToastUtil.showToast(context, "请先登陆应用");
                            return;
                        } else if (chooseCommunityOnTop) {
                            AbToastUtil.showToast(context, "请先选择公司");
                            return;
                        } else {

                            Intent i = new Intent(context, InformActivity.class);
                            i.putExtra("notice", true);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                    // Type 12 is the only type routed to SignInMainActivity; it still carries the
                    // notice flag.
                    case TYPE_SIGNIN:
                        if (loginOnTop) {
                            AbToastUtil.showToast(context, "请先登陆应用");
                            return;
                        } else if (chooseCommunityOnTop) {
                            AbToastUtil.showToast(context, "请先选择公司");
                            return;
                        } else {
                            Intent i = new Intent(context, SignInMainActivity.class);
                            i.putExtra("notice", true);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                    case TYPE_CHAT_CREATE:
                    case TYPE_CHAT_INVITE:
                    case TYPE_CHAT_DISMISS:
                        if (loginOnTop) {
                            AbToastUtil.showToast(context, "请先登陆应用");
                            return;
                        } else if (chooseCommunityOnTop) {
                            AbToastUtil.showToast(context, "请先选择公司");
                            return;
                        } else {
                            // Chat types open MainFrameActivity with index 4 rather than
                            // InformActivity.
                            Intent i = new Intent(context, MainFrameActivity.class);
                            // Passed as an int extra named "index"; how it is used is left to
                            // MainFrameActivity.
                            i.putExtra("index", 4);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;

                    case TYPE_CRM_TRANSFOR:
                    case TYPE_CRM_DISTRABUTE:
                    case TYPE_CRM_AGREEMENT_ADD:
                    case TYPE_CRM_MONEYRECORD_ADD:
                    case TYPE_DISCUSS:
                    case TYPE_ATCONTENT:
                    case TYPE_DISCUSS_ATCONTENT:
                    // Also routed to InformActivity, although no broadcast was sent for this type
                    // when it arrived.
                    case JTYPE_CRM_RETURNTOHIGHSEA:
                        if (loginOnTop) {
                            AbToastUtil.showToast(context, "请先登陆应用");
                            return;
                        } else if (chooseCommunityOnTop) {
                            AbToastUtil.showToast(context, "请先选择公司");
                            return;
                        } else {
                            Intent i = new Intent(context, InformActivity.class);
                            i.putExtra("notice", true);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                }
            } else {
                String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // The literal 12 equals TYPE_SIGNIN. That type starts LauncherActivity without the
                // notice extra, while every other type, and an empty extra, adds notice=true.
                if (!TextUtils.isEmpty(message) && 12 == JSON.parseObject(message).getIntValue("type")) {
                    Intent main = new Intent(context, LauncherActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                } else {
                    Intent i = new Intent(context, LauncherActivity.class);
                    i.putExtra("notice", true);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            }
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels every id gathered by the received branch, including ones already cancelled
            // there, then empties the list so the next tap starts from ids received after this
            // one.
            for (int i = 0; i < idList.size(); i++) {
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(idList.get(i));
                }
            }
            idList.clear();

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent itself, defaulting to false when the extra is missing, and only
            // logged.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
