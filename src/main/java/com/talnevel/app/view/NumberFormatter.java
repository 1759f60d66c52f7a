package com.talnevel.app.view;

/**
 * A number formatter.
 */
public interface NumberFormatter {

  /**
   * Formats a string representation of the current value.
   * 
   * @param value The currently selected value.
   * @return A formatted string representation.
   */
  public String format(int value);

}
