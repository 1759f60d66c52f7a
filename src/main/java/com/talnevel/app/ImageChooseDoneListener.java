/*
 * Returns the images chosen in ImageChooseActivity to its caller with RESULT_OK and closes the
 * screen.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageChooseDoneListener implements View.OnClickListener {
    final ImageChooseActivity activity;

    ImageChooseDoneListener(ImageChooseActivity imageChooseActivity) {
        this.activity = imageChooseActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The selected map's values are copied into a new ArrayList in the map's iteration order.
        intent.putExtra("image_list", new ArrayList(this.activity.selectedItems.values()));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
