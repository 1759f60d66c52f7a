/*
 * Steps the picker by one in the direction given to setIncrement and reposts itself every
 * repeatDelay, so stepping goes on until this runnable is removed from the picker's queue.
 */
package com.talnevel.app.view;

class ContinuousChangeRunnable implements Runnable {

  final NumberPicker picker;

  private boolean increment;

  ContinuousChangeRunnable(NumberPicker picker) {
    this.picker = picker;
  }

  final void setIncrement(boolean increment) {
    this.increment = increment;
  }

  @Override
  public void run() {
    picker.changeValueByOne(increment);
    picker.postDelayed(this, picker.repeatDelay);
  }

}
