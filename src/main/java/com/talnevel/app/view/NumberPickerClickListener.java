/*
 * Handles a click on a picker button: it cancels the press highlight, clears the text field's
 * focus, then steps up by one for R.id.increment and down for any other view.
 */
package com.talnevel.app.view;

import android.view.View;

import com.talnevel.app.R;

class NumberPickerClickListener implements View.OnClickListener {

  final NumberPicker picker;

  NumberPickerClickListener(NumberPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onClick(View v) {
    picker.cancelPress();
    picker.inputText.clearFocus();
    if (v.getId() == R.id.increment) {
      picker.changeValueByOne(true);
    } else {
      picker.changeValueByOne(false);
    }
  }
}
