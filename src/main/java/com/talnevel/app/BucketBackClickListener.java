/*
 * Click handler that closes the bucket-choosing screen by finishing its ImageBucketChooseActivity
 * when the attached view is tapped.
 */
package com.talnevel.app;

import android.view.View;

class BucketBackClickListener implements View.OnClickListener {
    final ImageBucketChooseActivity activity;

    BucketBackClickListener(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
