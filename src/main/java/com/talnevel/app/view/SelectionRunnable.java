/*
 * When run, applies the stored selectionStart to selectionEnd range to the picker's text field.
 */
package com.talnevel.app.view;

class SelectionRunnable implements Runnable {

  final NumberPicker picker;

  int selectionEnd;

  int selectionStart;

  SelectionRunnable(NumberPicker picker) {
    this.picker = picker;
  }

  @Override
  public void run() {
    picker.inputText.setSelection(selectionStart, selectionEnd);
  }
}
