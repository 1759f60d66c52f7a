package com.talnevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user's phone would: starts the activities the app asks for, lets its
 * background tasks and delayed messages run in real time, and reads the screens.
 */
public class AppDriver {

	static {
		Backend.start();
	}

	/** Lets the main looper and the app's background tasks run for about ms milliseconds. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the manifest's launcher activity, as the phone's launcher does. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Starts the activity an intent names and brings it to the screen. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to ms milliseconds for the app to start another activity, and starts it; null if none came. */
	public static Activity next(long ms) {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				return start(intent);
			}
			settle(100);
		}
		return null;
	}

	/** Clicks a view and lets the app answer. */
	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		settle(200);
	}

	/** Types text into a field. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The screen as a user sees it: the activity, then each visible view with its id and text. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		describe(activity.getWindow().getDecorView(), "  ", out);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.append("  toast: ").append(toast).append('\n');
		}
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (view.getId() > 0) {
			try {
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = "";
			}
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (id.length() > 0 || text.length() > 0) {
			out.append(indent).append(view.getClass().getSimpleName());
			if (id.length() > 0) {
				out.append(" #").append(id);
			}
			if (text.length() > 0) {
				out.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			out.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
	// BEGIN base
	// END base
	// ·
	// BEGIN frame
	// END frame
	// ·
	// BEGIN space
	// END space
	// ·
	// BEGIN work
	// END work
	// ·
	// BEGIN crm
	// END crm
	// ·
	// BEGIN stats
	// END stats
	// ·
	// BEGIN newcrm
	// END newcrm
	// ·
	// BEGIN ceo
	// END ceo
	// ·
	// BEGIN house
	// END house
	// ·
	// BEGIN ring
	/** What a test does on a screen. */
	public interface Act {
		void on(Activity screen);
	}

	/** Waits for the screen the parent started for a result, lets act work on it, and hands its result back. */
	public static Activity forResult(Activity parent, long ms, Act act) {
		Intent started = null;
		long end = System.currentTimeMillis() + ms;
		while (started == null && System.currentTimeMillis() < end) {
			started = shadowOf(parent).peekNextStartedActivityForResult() == null ? null
					: shadowOf(parent).peekNextStartedActivityForResult().intent;
			if (started == null) {
				settle(100);
			}
		}
		shadowOf(parent).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity child = start(started);
		act.on(child);
		for (int wait = 0; !child.isFinishing() && wait < 50; wait++) {
			settle(100);
		}
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
		settle(200);
		return child;
	}
	/** Taps a list or grid row as a user would: the row's own view goes to the item listener. */
	public static void clickRow(android.widget.AdapterView<?> list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle(200);
	}
	// END ring
	// ·
}
