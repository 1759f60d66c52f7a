/*
 * Moves the shared calendar to the chosen month and keeps the day of month where that month
 * allows, then refreshes the date picker.
 */
package com.talnevel.app.view;

import java.util.Calendar;

class MonthChangeListener implements ValueChangeListener {

  final ExpandDatePicker datePicker;

  MonthChangeListener(ExpandDatePicker datePicker) {
    this.datePicker = datePicker;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    int day = datePicker.calendar.get(Calendar.DAY_OF_MONTH);
    // Setting day 1 first stops the lenient calendar from rolling over; otherwise Jan 31 moved to
    // February would spill into March. The clamp then turns day 31 into 28 for a 28-day February.
    datePicker.calendar.set(Calendar.DAY_OF_MONTH, 1);
    datePicker.calendar.set(Calendar.MONTH, newVal);
    datePicker.calendar.set(Calendar.DAY_OF_MONTH,
        Math.min(day, datePicker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    datePicker.updatePickers();
  }
}
