/*
 * Dialog whose helpers set the window's gravity, width and x/y offsets. Each helper reads the
 * window's LayoutParams, changes them and writes them back with setAttributes. dismiss forwards
 * only while the dialog is showing, so calling it twice, or on a dialog that was never shown, does
 * nothing.
 */
package com.talnevel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义Dialog框基类，可在此处设置Dialog的风格、布局、大小、位置
 * 
 * 
 */
public class ButtomCustomDialog extends Dialog {
	public ButtomCustomDialog(Context context) {
		super(context , 2131493036);
	}

	public ButtomCustomDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * 设置Dialog在屏幕的位置
	 * 
	 * @param ratio
	 *            屏幕宽度的比例值，取值在(0,1]之间时才生效
	 * */
	public void setDialogLoaction(float ratio) {
		Window window = getWindow();
		// 设置显示对话框的位置
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// 给WindowManager.LayoutParams类中的width属性赋值实现组件大小的控制
		Display display = window.getWindowManager().getDefaultDisplay();
		// A ratio outside (0,1] keeps the current width, though the gravity still becomes centre.
		// Example: a ratio of 0.8 on a 1080 px display gives a width of 864.
		if (ratio > 0F && ratio <= 1.0F) {
			layoutParams.width = (int) (display.getWidth() * ratio);
		}
		window.setAttributes(layoutParams);
	}

	/**
	 * 设置Dialog在屏幕的位置
	 */
	public void setDialogLoaction(View view, int gravity) {
		Window window = getWindow();
		window.setGravity(gravity);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		Display display = window.getWindowManager().getDefaultDisplay();
		// The width always becomes the full display width. When a view is given, y becomes that
		// view's bottom edge, measured in its parent's coordinates and offset from the gravity
		// edge.
		layoutParams.width = display.getWidth()  * 1;
		if (view != null) {
			layoutParams.x = 0;
			layoutParams.y = view.getBottom();
		}
		window.setAttributes(layoutParams);
	}

	/**
	 * 显示dialog
	 * 
	 * @param view
	 *            参照控件
	 * @param x
	 *            参照控件的偏移量x
	 * @param y
	 *            参照控件的偏移量y
	 */
	public void setDialogLoaction(View view, int x, int y) {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = x;
		// The view must not be null. The gravity is left unchanged, so x and y are offsets from
		// whatever gravity the window already has.
		lp.y = view.getBottom() + y;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 显示dialog
	 * 
	 * @param gravity
	 *            设置位置
	 * @param y
	 *            偏移量y
	 */
	public void setDialogLoactionBottom(int gravity, int y) {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(gravity);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// x is reset to 0 so that only the vertical offset remains.
		lp.x = 0; // 新位置X坐标
		lp.y = y; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
	}
}
