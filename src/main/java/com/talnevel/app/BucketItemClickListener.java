/*
 * Opens the image picker for a tapped album bucket. It starts ImageChooseActivity for a result and
 * passes that bucket's image list, the bucket name and the activity's canAddImageSize.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.model.ImageBucket;

import java.io.Serializable;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBucketChooseActivity activity;

    BucketItemClickListener(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long arg3) {
        // The bucket is marked as chosen before its data is read into the extras.
        this.activity.selectBucket(i);
        Intent intent = new Intent(this.activity, ImageChooseActivity.class);
        intent.putExtra("image_list", (Serializable) this.activity.buckets.get(i).imageList);
        intent.putExtra("buck_name", this.activity.buckets.get(i).bucketName);
        intent.putExtra("can_add_image_size", this.activity.canAddImageSize);
        // Request code 1 identifies the picker's reply, which ImageChooseDoneListener fills under
        // the same image_list key.
        this.activity.startActivityForResult(intent, 1);
    }
}
