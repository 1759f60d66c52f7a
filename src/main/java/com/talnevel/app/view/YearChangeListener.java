package com.talnevel.app.view;

import java.util.Calendar;

class YearChangeListener implements ValueChangeListener {

  final ExpandDatePicker datePicker;

  YearChangeListener(ExpandDatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    // Writes the year, then lets the date picker resync all pickers.
    datePicker.calendar.set(Calendar.YEAR, newVal);
    datePicker.updatePickers();
  }
}
