package com.talnevel.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.R;

/**
 * A picker for a number in [minValue, maxValue]: an increment button, the editable value and a
 * decrement button. Stepping past either end wraps to the other end.
 */
public class NumberPicker extends LinearLayout {

  /**
   * Formats values with two digits, e.g. 5 as "05".
   */
  public static final NumberFormatter FORMATTER = new TwoDigitFormatter();

  static final char[] acceptedChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  EditText inputText;
  String[] displayedValues;
  int minValue;
  int maxValue;
  int value;
  /**
   * Delay between two steps while a button is held down.
   */
  long repeatDelay = 300;

  private NumberFormatter formatter;
  private ValueChangeListener valueChangeListener;
  /**
   * Pressed highlight of the up (increment) and down (decrement) buttons, and the edges of their
   * areas: up spans upButtonTop to the bottom, down spans 0 to downButtonBottom.
   */
  boolean upPressed;
  boolean downPressed;
  int upButtonTop;
  int downButtonBottom;
  /**
   * Set once a press on the picker has started.
   */
  boolean pickerStarted;
  private final ContinuousChangeRunnable changeRunnable = new ContinuousChangeRunnable(this);
  private final SelectionRunnable selectionRunnable = new SelectionRunnable(this);

  public NumberPicker(Context context) {
    this(context, null);
  }

  public NumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
    NumberPickerClickListener clickListener = new NumberPickerClickListener(this);
    NumberPickerLongClickListener longClickListener = new NumberPickerLongClickListener(this);
    View increment = findViewById(R.id.increment);
    increment.setOnClickListener(clickListener);
    increment.setOnLongClickListener(longClickListener);
    View decrement = findViewById(R.id.decrement);
    decrement.setOnClickListener(clickListener);
    decrement.setOnLongClickListener(longClickListener);
    inputText = (EditText) findViewById(R.id.numberpicker_input);
    inputText.setOnFocusChangeListener(new NumberPickerFocusListener(this));
    inputText.setFilters(new InputFilter[] { new NumberPickerKeyListener(this) });
    inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
    if (value < minValue) {
      value = minValue;
    }
    updateInputText();
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    if (value > maxValue) {
      value = maxValue;
    }
    updateInputText();
  }

  public void setValue(int value) {
    setValueInternal(value, false);
  }

  public int getValue() {
    return value;
  }

  public void setFormatter(NumberFormatter formatter) {
    this.formatter = formatter;
    updateInputText();
  }

  /**
   * Labels shown instead of the numbers, one per value from minValue.
   */
  public void setDisplayedValues(String[] displayedValues) {
    this.displayedValues = displayedValues;
    if (displayedValues != null) {
      inputText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    } else {
      inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }
    updateInputText();
  }

  public void setOnValueChangedListener(ValueChangeListener listener) {
    this.valueChangeListener = listener;
  }

  /**
   * Releasing the finger ends a repeat started by a long press.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      cancelPress();
    }
    return super.dispatchTouchEvent(event);
  }

  final void changeValueByOne(boolean increment) {
    inputText.setVisibility(View.VISIBLE);
    if (increment) {
      setValueInternal(value < maxValue ? value + 1 : minValue, true);
    } else {
      setValueInternal(value > minValue ? value - 1 : maxValue, true);
    }
  }

  /**
   * Steps once after delay, then keeps stepping every repeatDelay until cancelPress.
   */
  final void changeValueByOneDelayed(boolean increment, long delay) {
    removeCallbacks(changeRunnable);
    changeRunnable.setIncrement(increment);
    postDelayed(changeRunnable, delay);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    upButtonTop = findViewById(R.id.increment).getTop();
    downButtonBottom = findViewById(R.id.decrement).getBottom();
  }

  /**
   * A press starts: the typed text is taken before the buttons step the value.
   */
  final void onPressStart() {
    inputText.clearFocus();
  }

  final void cancelPress() {
    removeCallbacks(changeRunnable);
  }

  /**
   * Takes the typed text as the new value; empty text just shows the current value again.
   */
  final void validateInput(View v) {
    String str = String.valueOf(((TextView) v).getText());
    if (str.length() == 0) {
      updateInputText();
    } else {
      setValueInternal(parseValue(str), true);
    }
  }

  final int parseValue(String text) {
    if (displayedValues != null) {
      for (int i = 0; i < displayedValues.length; i++) {
        if (displayedValues[i].toLowerCase().startsWith(text.toLowerCase())) {
          return minValue + i;
        }
      }
    }
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return minValue;
    }
  }

  final void setSelectionRange(int selectionStart, int selectionEnd) {
    removeCallbacks(selectionRunnable);
    selectionRunnable.selectionStart = selectionStart;
    selectionRunnable.selectionEnd = selectionEnd;
    post(selectionRunnable);
  }

  private void setValueInternal(int newValue, boolean notify) {
    if (newValue < minValue) {
      newValue = minValue;
    } else if (newValue > maxValue) {
      newValue = maxValue;
    }
    int oldValue = value;
    value = newValue;
    updateInputText();
    if (notify && oldValue != newValue && valueChangeListener != null) {
      valueChangeListener.onValueChange(this, oldValue, newValue);
    }
  }

  private void updateInputText() {
    if (inputText == null) {
      return;
    }
    if (displayedValues == null) {
      inputText.setText(formatter != null ? formatter.format(value) : String.valueOf(value));
    } else if (value - minValue >= 0 && value - minValue < displayedValues.length) {
      inputText.setText(displayedValues[value - minValue]);
    }
  }
}
