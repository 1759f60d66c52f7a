// Stand-in for the xUtils library: ViewUtils, which fills @ViewInject fields and binds @OnClick and @OnTouch methods by reflection, written for this project from its callers.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;

public class ViewUtils {

	/** Injects the activity's views, found in its content view. */
	public static void inject(Activity activity) {
		injectObject(activity, activity, null);
	}

	/** Injects the handler's (a fragment's, a holder's) views, found in the given view. */
	public static void inject(Object handler, View view) {
		injectObject(handler, null, view);
	}

	private static View find(Activity activity, View view, int id) {
		return activity != null ? activity.findViewById(id) : view.findViewById(id);
	}

	/** Walks the handler's class and its app superclasses. */
	private static void injectObject(Object handler, Activity activity, View root) {
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
				&& !c.getName().startsWith("java."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, find(activity, root, inject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("inject " + field, e);
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnTouch onTouch = method.getAnnotation(OnTouch.class);
				if (onTouch != null) {
					method.setAccessible(true);
					for (int id : onTouch.value()) {
						View view = find(activity, root, id);
						if (view != null) {
							view.setOnTouchListener(new MethodTouchListener(handler, method));
						}
					}
				}
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = find(activity, root, id);
					if (view != null) {
						view.setOnClickListener(new MethodClickListener(handler, method));
					}
				}
			}
		}
	}

	/** Hands a touch to an @OnTouch method; its answer says whether the touch was consumed. */
	private static class MethodTouchListener implements View.OnTouchListener {

		private final Object handler;
		private final Method method;

		MethodTouchListener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		public boolean onTouch(View v, MotionEvent event) {
			try {
				return Boolean.TRUE.equals(method.invoke(handler, v, event));
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Hands a click to an @OnClick method. */
	private static class MethodClickListener implements View.OnClickListener {

		private final Object handler;
		private final Method method;

		MethodClickListener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		public void onClick(View v) {
			try {
				method.invoke(handler, v);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
