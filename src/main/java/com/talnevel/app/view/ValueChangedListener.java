/*
 * Callback without arguments for a value change; it passes no old or new value.
 */
package com.talnevel.app.view;

interface ValueChangedListener {

  void onValueChanged();

}
