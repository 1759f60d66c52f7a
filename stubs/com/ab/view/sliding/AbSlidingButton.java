// Stand-in for the AndBase library: AbSlidingButton, an on/off switch drawn from the images it is given (checked shows the "on" image); written for this project from its callers.
package com.ab.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AbSlidingButton extends CheckBox {

	private int offResId;
	private int onResId;

	public AbSlidingButton(Context context) {
		super(context);
	}

	public AbSlidingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The images: off and on backgrounds, the sliding knob, the bar and the pressed bar. */
	public void setImageResource(int off, int on, int button, int bar, int barPressed) {
		offResId = off;
		onResId = on;
		setButtonDrawable(button);
		showState();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		showState();
	}

	private void showState() {
		int resId = isChecked() ? onResId : offResId;
		if (resId != 0) {
			setBackgroundResource(resId);
		}
	}
}
