/*
 * Handles a long press on a picker button by cancelling the highlight, clearing focus and starting
 * continuous stepping at once, up for R.id.increment and down otherwise.
 */
package com.talnevel.app.view;

import android.view.View;

import com.talnevel.app.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {

  final NumberPicker picker;

  NumberPickerLongClickListener(NumberPicker picker) {
    this.picker = picker;
  }

  @Override
  public boolean onLongClick(View v) {
    picker.cancelPress();
    picker.inputText.clearFocus();
    if (v.getId() == R.id.increment) {
      picker.changeValueByOneDelayed(true, 0L);
    } else {
      picker.changeValueByOneDelayed(false, 0L);
    }
    // Returning true consumes the long press, so no click is fired afterward.
    return true;
  }

}
