/*
 * Finishes ImageZoomActivity when the attached view is tapped, without setting a result first.
 */
package com.talnevel.app;

import android.view.View;

class ImageZoomBackListener implements View.OnClickListener {
    final ImageZoomActivity activity;

    ImageZoomBackListener(ImageZoomActivity imageZoomActivity) {
        this.activity = imageZoomActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
