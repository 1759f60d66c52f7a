/*
 * A NullPointerException subtype that keeps its page control and logs the message under tag
 * "exception" when built.
 */
package com.talnevel.app.view;

import android.util.Log;

class SnapIndexException extends NullPointerException {

  private static final long serialVersionUID = 1L;
  final PageControlView pageControl;

  /**
   * msg is only logged and not passed to the superclass, so getMessage returns null.
   */
  public SnapIndexException(PageControlView pageControl, String msg) {
    this.pageControl = pageControl;
    String exceptionMsg = "class name:" + getClass().getName() + "  method is  snapCurrentIndex()...\n"
        + " exception message is :" + msg;
    Log.e("exception", exceptionMsg);
  }
}
