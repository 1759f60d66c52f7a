/*
 * Stores the day picker's new value as the shared calendar's day of month, then has the date
 * picker refresh its pickers from that calendar.
 */
package com.talnevel.app.view;

import java.util.Calendar;

class DayChangeListener implements ValueChangeListener {

  final ExpandDatePicker datePicker;

  DayChangeListener(ExpandDatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    datePicker.calendar.set(Calendar.DAY_OF_MONTH, newVal);
    datePicker.updatePickers();
  }
}
