/*
 * Camera button of ActionPopupWindow: it starts the owning activity's photo capture and then
 * closes the popup.
 */
package com.talnevel.app;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

    final ActionPopupWindow popup;

    TakePhotoClickListener(ActionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.activity.takePhoto();
        popup.dismiss();
    }

}
