/*
 * Camera button of ImageSourcePopupWindow: it starts the activity's photo capture and then closes
 * the popup.
 */
package com.talnevel.app;

import android.view.View;

class PopupTakePhotoListener implements View.OnClickListener {

    final ImageSourcePopupWindow popup;

    PopupTakePhotoListener(ImageSourcePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // 拍照
        popup.activity.takePhoto();
        popup.dismiss();
    }

}
