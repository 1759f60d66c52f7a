/*
 * Finishes ImageChooseActivity when tapped without setting a result, so the caller receives the
 * default canceled result.
 */
package com.talnevel.app;

import android.view.View;

class ImageChooseBackListener implements View.OnClickListener {
    final ImageChooseActivity activity;

    ImageChooseBackListener(ImageChooseActivity imageChooseActivity) {
        this.activity = imageChooseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
