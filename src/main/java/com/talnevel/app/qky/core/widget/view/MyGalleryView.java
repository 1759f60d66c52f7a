package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 底部人员信息的 Gallery：一次滑动只翻一项
 */
@SuppressWarnings("deprecation")
public class MyGalleryView extends Gallery {

	public MyGalleryView(Context context) {
		super(context);
	}

	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 只翻一项：按方向移动一格，不按速度滚动多项
		int keyCode = velocityX > 0 ? android.view.KeyEvent.KEYCODE_DPAD_LEFT : android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
