/*
 * Relative layout whose own onTouchEvent consumes every touch that reaches it. Children still get
 * touches first; anything they leave unhandled stops here instead of passing to the views behind.
 */
package com.talnevel.app.qky.app.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

  public CustomRelativeLayout(Context context) {
    super(context);
  }

  public CustomRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // 拦截所有触摸事件
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

}
