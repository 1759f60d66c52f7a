/*
 * Cancel button of ImageSourcePopupWindow: it only closes the popup.
 */
package com.talnevel.app;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final ImageSourcePopupWindow popup;

    PopupDismissListener(ImageSourcePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
