/*
 * Selects all of the picker's input text when it gains focus, so typing replaces it. On losing
 * focus it collapses the selection to the start and has the picker validate the view.
 */
package com.talnevel.app.view;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {

  final NumberPicker picker;

  NumberPickerFocusListener(NumberPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      picker.inputText.selectAll();
    } else {
      picker.inputText.setSelection(0, 0);
      picker.validateInput(v);
    }
  }
}
