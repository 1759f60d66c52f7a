/*
 * A full-screen bottom popup that asks where a new image should come from: camera, photo picker or
 * cancel. The constructor builds, animates and shows the popup at once, anchored to the bottom of
 * the given parent view, and then wires its three buttons. Each button listener keeps a reference
 * to this popup so it can reach the activity and dismiss the popup.
 */
package com.talnevel.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/*
 * 弹出底部窗口，可以选择
 */
public class ImageSourcePopupWindow extends PopupWindow {

    /**
     * Read by the button listeners to call takePhoto, getRemainingSlots and startActivityForResult
     * on the owning screen.
     */
    final CompanyRingCreateDynamicActivity activity;

    public ImageSourcePopupWindow(CompanyRingCreateDynamicActivity activity,
                                  Context context, View parent) {
        this.activity = activity;

        View view = View.inflate(context, R.layout.item_popup_window_bottom,
                null);

        // The whole view fades in while the inner panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in_2));

        // Filling the screen with a focusable window that accepts outside touches lets a tap
        // outside the panel close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is shown before the listeners are set. This is fine because both steps run on
        // the UI thread before any tap can be handled.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindow_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindow_photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindow_cancel);
        bt1.setOnClickListener(new PopupTakePhotoListener(this));
        bt2.setOnClickListener(new OpenBucketListener(this));
        bt3.setOnClickListener(new PopupDismissListener(this));

    }

}
