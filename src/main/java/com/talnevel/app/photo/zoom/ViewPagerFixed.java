/*
 * Extends ViewPager so that an IllegalArgumentException thrown by its touch handling is printed
 * and swallowed instead of propagating.
 */
package com.talnevel.app.photo.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager{
	
	public ViewPagerFixed(Context context) {
	    super(context);
	  }
	 
	  public ViewPagerFixed(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }
	 
	  @Override
	  public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // On that exception it returns false, so the event is not intercepted and children still
	    // receive it.
	    try {
	      return super.onInterceptTouchEvent(ev);
	    } catch (IllegalArgumentException e) {
	      e.printStackTrace();
	    }
	    return false;
	  }
	 
	  @Override
	  public boolean onTouchEvent(MotionEvent ev) {
	    // After the exception it returns false, reporting the event to the parent as not consumed.
	    try {
	      return super.onTouchEvent(ev);
	    } catch (IllegalArgumentException e) {
	      e.printStackTrace();
	    }
	    return false;
	  }

}
