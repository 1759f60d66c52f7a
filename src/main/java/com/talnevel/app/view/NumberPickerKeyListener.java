/*
 * Filters edits typed into the picker's text field. Without displayed values, the
 * NumberKeyListener superclass keeps only the picker's accepted chars, and an edit is dropped if
 * the resulting number exceeds maxValue. With displayed values, the edit becomes an autocompletion
 * to the first value, ignoring case, that starts with the typed text, and the completed tail is
 * selected.
 */
package com.talnevel.app.view;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

class NumberPickerKeyListener extends NumberKeyListener {

  final NumberPicker picker;
  
  NumberPickerKeyListener(NumberPicker picker) {
    super();
    this.picker = picker;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    CharSequence filtered = source;
    if (picker.displayedValues == null) {
      filtered = super.filter(filtered, start, end, dest, dstart, dend);
      // The superclass returns null when the source is accepted unchanged, so the original span is
      // used instead.
      if (filtered == null) {
        filtered = source.subSequence(start, end);
      }

      // The text as it would be after the edit: for example dest "1" with "5" typed at the end
      // gives "15", which is dropped if maxValue is 12.
      String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());

      // Deleting everything gives an empty result, which is allowed without parsing.
      if ("".equals(result)) {
        return result;
      }
      int val = picker.parseValue(result);
      if (val > picker.maxValue) {
        return "";
      } else {
        return filtered;
      }
    } else {
      filtered = String.valueOf(source.subSequence(start, end));
      // An empty source is a deletion, and returning empty lets it go through without completion.
      if (TextUtils.isEmpty(filtered)) {
        return "";
      }
      String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
      String str = String.valueOf(result).toLowerCase();
      for (String val : picker.displayedValues) {
        String valLowerCase = val.toLowerCase();
        // Example: with "Jan" and "Feb" shown and "f" typed into empty text, "feb" matches, so
        // "Feb" replaces the input and the range from 1 to 3 ("eb") gets selected.
        if (valLowerCase.startsWith(str)) {
          picker.setSelectionRange(result.length(), val.length());
          return val.subSequence(dstart, val.length());
        }
      }
      // No displayed value matches, so the keystroke is dropped.
      return "";
    }
  }

  @Override
  protected char[] getAcceptedChars() {
    return NumberPicker.acceptedChars;
  }

  @Override
  public int getInputType() {
    return InputType.TYPE_CLASS_TEXT;
  }

}
