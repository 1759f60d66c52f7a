package com.talnevel.app.view;

/**
 * Listener for changes of a NumberPicker's scroll state.
 */
public interface ScrollStateListener {

  /**
   * Called when the scroll state of the given picker changes.
   * 
   * @param view The picker whose scroll state changed.
   * @param scrollState The new scroll state.
   */
  public void onScrollStateChange(NumberPicker view, int scrollState);

}
