/*
 * Runs the picker's press-start handling and sets pickerStarted afterward.
 */
package com.talnevel.app.view;

class PickerStartRunnable implements Runnable {

  final NumberPicker picker;

  PickerStartRunnable(NumberPicker picker) {
    this.picker = picker;
  }

  @Override
  public void run() {
    picker.onPressStart();
    picker.pickerStarted = true;
  }

}
