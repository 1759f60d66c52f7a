/*
 * Full-screen popup offering three image sources for the repair form: take a photo, pick from the
 * album, or cancel. Constructing it inflates the layout, starts its entry animations, shows it at
 * the bottom of the given parent view and wires each button to a listener that holds this popup,
 * so callers need not call show themselves. The listeners reach the repair screen through the
 * activity field.
 */
package com.talnevel.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ImageSourcePopup extends PopupWindow {

	/**
	 * Repair screen the button listeners act on, for example to start the camera or the album
	 * chooser.
	 */
	final TenementRepairsActivity activity;

	@SuppressLint("InflateParams")
	public ImageSourcePopup(final TenementRepairsActivity activity, Context context, View parent) {
		this.activity = activity;

		View view = View.inflate(context, R.layout.image_source_popup, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		Button takePhotoButton = (Button) view.findViewById(R.id.image_source_popup_takephoto_btn);

		Button chooseAlbumButton = (Button) view.findViewById(R.id.image_source_popup_choose_album_btn);

		Button dismissButton = (Button) view.findViewById(R.id.image_source_popup_dismiss_btn);

		takePhotoButton.setOnClickListener(new TakePhotoClickListener2(this));

		chooseAlbumButton.setOnClickListener(new ChooseAlbumClickListener(this));

		dismissButton.setOnClickListener(new DismissPopupClickListener2(this));
	}
}
