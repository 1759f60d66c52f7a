/*
 * Moves the shared calendar to the chosen year and keeps the day of month where possible, then
 * refreshes the date picker.
 */
package com.talnevel.app.view;

import java.util.Calendar;

class YearChangeListener implements ValueChangeListener {

  final ExpandDatePicker datePicker;

  YearChangeListener(ExpandDatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    int day = datePicker.calendar.get(Calendar.DAY_OF_MONTH);
    // Day 1 is set first so a lenient calendar can't roll over; then the clamp turns Feb 29 into
    // Feb 28 when the new year is not a leap year.
    datePicker.calendar.set(Calendar.DAY_OF_MONTH, 1);
    datePicker.calendar.set(Calendar.YEAR, newVal);
    datePicker.calendar.set(Calendar.DAY_OF_MONTH,
        Math.min(day, datePicker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    datePicker.updatePickers();
  }
}
