/*
 * Builds and immediately shows a full-screen action sheet anchored to the bottom of a parent view,
 * with two animations on its content, and wires its three buttons to listeners that each receive
 * this popup. The constructor does all the work, so creating an instance is what displays it.
 */
package com.talnevel.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ActionPopupWindow extends PopupWindow {

	/**
	 * Package-visible reference to the owning activity; the constructor only stores it.
	 */
	final CarLicenseActivity activity;

	@SuppressWarnings("deprecation")
	public ActionPopupWindow(CarLicenseActivity activity, Context context,
			View parent) {
		this.activity = activity;
		// The inflated root gets the alpha animation and the inner sheet layout gets the second
		// one, so both run at the same time.
		View view = View.inflate(context,
				R.layout.activity_center_square_pop_upwindow, null);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.action_sheet_layout_alpha);
		view.startAnimation(animation);
		animation = AnimationUtils.loadAnimation(context,
				R.anim.action_sheet_layout_high);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.action_sheet_layout);
		layout.startAnimation(animation);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The content view is set before showing because the window has nothing to display without
		// it; update() then applies the size and focus settings to the window now on screen.
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		Button takePhotoButton = (Button) view
				.findViewById(R.id.action_sheet_1);
		Button openPickerButton = (Button) view
				.findViewById(R.id.action_sheet_2);
		Button dismissButton = (Button) view.findViewById(R.id.action_sheet_3);

		// Each listener is handed this popup rather than the activity.
		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		openPickerButton
				.setOnClickListener(new OpenImagePickerClickListener(this));
		dismissButton.setOnClickListener(new DismissClickListener2(this));
	}

}
