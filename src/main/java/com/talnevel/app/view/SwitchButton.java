/*
 * Two-state toggle drawn as one of two resource bitmaps. Each click flips checked, tells the
 * listener the new state and redraws. setChecked changes the state silently. onClick runs only if
 * this view is registered as a click listener, which the constructors do not do.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.app.R;

public class SwitchButton extends View implements View.OnClickListener {

  private OnSwitchChangedListener listener;

  private Bitmap checkedBitmap;
  private Bitmap uncheckedBitmap;
  private boolean checked = false;

  public SwitchButton(Context context) {
    super(context);
    loadBitmaps();
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadBitmaps();
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadBitmaps();
  }

  private void loadBitmaps() {
    uncheckedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off);
    checkedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on);
  }

  @Override
  public void onClick(View view) {
    this.checked = !this.checked;
    if (null != listener) {
      // The listener is called before the redraw and already sees the new state.
      listener.OnChanged(this, this.checked);
    }
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Matrix matrix = new Matrix();
    Paint paint = new Paint();
    if (this.checked) {
      // Drawn unscaled at the view's origin with an identity matrix.
      canvas.drawBitmap(checkedBitmap, matrix, paint);
    } else {
      canvas.drawBitmap(uncheckedBitmap, matrix, paint);
    }
  }

  public void setChecked(boolean checked) {
    // Neither redraws nor notifies the listener, so the caller must invalidate to show the change.
    this.checked = checked;
  }

  public void setOnChangedListener(OnSwitchChangedListener listener) {
    this.listener = listener;
  }

}
