package com.talnevel.app.view;

import java.util.Formatter;
import java.util.Locale;

class TwoDigitFormatter implements NumberFormatter {

  /**
   * Builder, formatter and args are reused per call, so one instance must not serve threads
   * concurrently.
   */
  final StringBuilder builder = new StringBuilder();

  final Formatter formatter = new Formatter(builder, Locale.US);

  final Object[] args = new Object[1];

  // Formats the value with a leading 0, reusing the shared builder.
  @Override
  public String format(int value) {
    args[0] = value;
    builder.delete(0, builder.length());
    formatter.format("%02d", args);
    return formatter.toString();
  }
}
