/*
 * Clicking this discards the draft post: it deletes the activity's temporary images, empties the
 * shared selection list and closes the screen.
 */
package com.talnevel.app;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final CompanyRingCreateDynamicActivity activity;

    CancelClickListener2(CompanyRingCreateDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearTempImages();
        // selectedImages is static, so it outlives the activity; without clearing it, the next
        // create screen would start with these images still selected.
        CompanyRingCreateDynamicActivity.selectedImages.clear();
        activity.finish();
    }
}
