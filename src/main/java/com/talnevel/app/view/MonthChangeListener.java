package com.talnevel.app.view;

import java.util.Calendar;

class MonthChangeListener implements ValueChangeListener {

  final ExpandDatePicker datePicker;

  MonthChangeListener(ExpandDatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    // newVal goes straight into the 0-based Calendar.MONTH, so the picker must supply 0 to 11.
    datePicker.calendar.set(Calendar.MONTH, newVal);
    datePicker.updatePickers();
  }
}
