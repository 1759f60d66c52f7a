/*
 * Icon-free top tab bar: it gets labels from the parent's non-building constructor, clears the
 * drawable ids, then builds the tabs.
 */
package com.talnevel.app.qky.app.frame.view;

import android.content.Context;
import android.util.AttributeSet;

public class CustomTopTabWidget extends TopTabWidget {

  public CustomTopTabWidget(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);
    super.setDrawIds(null);
    super.init(context);
  }

}
