// Stand-in for the JPush library: JPushInterface, a plain stand-in with no push service (alias and tags are kept and always accepted), written for this project from its callers.
package cn.jpush.android.api;

import java.util.Set;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";

	/** Broadcast actions a push receiver listens for, and the extra holding the pushed JSON. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		log("init");
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	/** This install's id, made once and kept in the app's preferences. */
	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", id).commit();
		}
		return id;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		setAliasAndTags(context, alias, tags, null);
	}

	/** Keeps the alias and tags and answers the callback with code 0 on the main thread. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		log("setAliasAndTags " + alias + " " + tags);
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	private static void log(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}
}
