/*
 * Builds a full-screen, focusable popup from a layout, animates it in and shows it at the bottom
 * of the parent. It then wires its three buttons: camera gets a PhotoPopupClickListener, photo an
 * OpenImageBucketListener and cancel a DismissClickListener. Each listener receives this popup and
 * reaches the screen that opened it through its activity field.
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

public class PhotoPopupWindow extends PopupWindow{

	final CommonRepairsActivity activity;
	
	@SuppressLint("InflateParams")
	public PhotoPopupWindow(CommonRepairsActivity activity,Context context,View parent) {
		super();
		this.activity = activity;
		View view = View.inflate(context, R.layout.popupwindow, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_ins));
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Showing happens inside the constructor, so creating the object displays it at once.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		bt1.setOnClickListener(new PhotoPopupClickListener(this));
		bt2.setOnClickListener(new OpenImageBucketListener(this));
		bt3.setOnClickListener(new DismissClickListener(this));
	}
}
