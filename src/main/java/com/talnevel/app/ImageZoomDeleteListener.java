/*
 * Deletes the image currently shown in ImageZoomActivity's pager.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ImageZoomDeleteListener implements View.OnClickListener {
    final ImageZoomActivity activity;

    ImageZoomDeleteListener(ImageZoomActivity imageZoomActivity) {
        this.activity = imageZoomActivity;
    }

    @Override
    public void onClick(View view) {
        // Deleting the only remaining image runs clearImages and returns imageItems under
        // mDataList with RESULT_OK. The screen then closes instead of leaving an empty pager.
        if (this.activity.imageItems.size() == 1) {
            this.activity.clearImages();
            Intent intent = new Intent();
            intent.putExtra("mDataList", (Serializable) this.activity.imageItems);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        // Otherwise the item is removed from the activity and the pager's child views are dropped.
        // The adapter's matching ImageView is also removed, so both lists stay aligned before the
        // pager rebuilds.
        this.activity.removeImage(this.activity.currentPosition);
        this.activity.viewPager.removeAllViews();
        this.activity.adapter.removeView(this.activity.currentPosition);
        this.activity.adapter.notifyDataSetChanged();
    }
}
