/*
 * Callback that SwitchButton fires after a click toggles it, with the new checked state.
 */
package com.talnevel.app.view;

public interface OnSwitchChangedListener {
  public void OnChanged(SwitchButton switchBtn, boolean checkState);
}
