/*
 * Shows the pressed highlight of the picker's up and down buttons by posting this runnable on the
 * picker's queue. buttonPressDelayed lights a button once the tap timeout passes, and buttonTapped
 * flashes it on and then off after the pressed-state duration. Every request calls cancel first,
 * which drops the pending post and clears both highlights. pressMode (1 delayed, 2 tapped) and
 * buttonId tell run what to do, and any other value makes run do nothing.
 */
package com.talnevel.app.view;

import android.view.ViewConfiguration;

class ButtonPressRunnable implements Runnable {

  final NumberPicker picker;

  private int buttonId;

  private int pressMode;

  /**
   * Compared with buttonId in run: 1 is the up button and 2 is the down button.
   */
  private final int downButtonId = 2;

  private final int upButtonId = 1;

  ButtonPressRunnable(NumberPicker picker) {
    this.picker = picker;
  }

  /**
   * Sets the button to be pressed with a delay.
   */
  public void buttonPressDelayed(int button) {
    // Clearing first means at most one post of this runnable is pending, and any highlight left
    // from an earlier press is turned off.
    cancel();
    pressMode = 1;
    buttonId = button;
    picker.postDelayed(this, ViewConfiguration.getTapTimeout());
  }

  /**
   * Sets the button to be pressed.
   */
  public void buttonTapped(int button) {
    cancel();
    pressMode = 2;
    buttonId = button;
    picker.post(this);
  }

  /**
   * Cancels any pending runnable.
   */
  public void cancel() {
    pressMode = 0;
    buttonId = 0;
    picker.removeCallbacks(this);
    // Each button redraws only its own band: up from upButtonTop to the bottom, down from the top
    // to downButtonBottom.
    if (picker.upPressed) {
      picker.upPressed = false;
      picker.invalidate(0, picker.upButtonTop, picker.getRight(), picker.getBottom());
    }
    if (picker.downPressed) {
      picker.downPressed = false;
      picker.invalidate(0, 0, picker.getRight(), picker.downButtonBottom);
    }
  }

  @Override
  public void run() {
    switch (pressMode) {
    case 1:
      switch (buttonId) {
      case upButtonId:
        picker.upPressed = true;
        picker.invalidate(0, picker.upButtonTop, picker.getRight(), picker.getBottom());
        break;
      case downButtonId:
        picker.downPressed = true;
        picker.invalidate(0, 0, picker.getRight(), picker.downButtonBottom);
        break;
      }
      break;
    case 2:
      switch (buttonId) {
      case upButtonId:
        // In tapped mode run executes twice: the first call finds the flag false, reposts itself
        // and sets it true; the second finds it true, so it does not repost and turns the
        // highlight off.
        if (!picker.upPressed) {
          picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
        }
        picker.upPressed = !picker.upPressed;
        picker.invalidate(0, picker.upButtonTop, picker.getRight(), picker.getBottom());
        break;
      case downButtonId:
        if (!picker.downPressed) {
          picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
        }
        picker.downPressed = !picker.downPressed;
        picker.invalidate(0, 0, picker.getRight(), picker.downButtonBottom);
        break;
      }
      break;
    }
  }

}
