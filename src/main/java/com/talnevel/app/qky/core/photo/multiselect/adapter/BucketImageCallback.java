/*
 * Applies a cover bitmap loaded by BitmapCache only when the view and bitmap are both non-null and
 * params[0] equals the view's tag. BucketAdapter sets that tag to the image path, so a cell
 * rebound in the meantime keeps its newer image. Mismatches and nulls are only logged.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.talnevel.app.qky.core.photo.multiselect.util.ImageLoadListener;

class BucketImageCallback implements ImageLoadListener
{
    final BucketAdapter adapter;
    
    BucketImageCallback(final BucketAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void imageLoad(final ImageView imageView, final Bitmap bitmap, final Object... params) {
        if (imageView != null && bitmap != null) {
            // params[0] must be a String; an empty params array throws.
            final String sourcePath = (String)params[0];
            // only apply the bitmap if the view still shows the same image
            if (sourcePath != null && sourcePath.equals((String)imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
            else {
                Log.e(this.adapter.tag, "callback, bmp not match");
            }
        }
        else {
            Log.e(this.adapter.tag, "callback, bmp null");
        }
    }
}
