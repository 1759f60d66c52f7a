/*
 * Applies a loaded grid image only when the view and bitmap are both non-null and params[0] equals
 * the view's tag, so a recycled cell rebound to another image keeps its newer content. Mismatches
 * and nulls are only logged under the adapter's TAG.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.talnevel.app.qky.core.photo.multiselect.util.ImageLoadListener;

class GridImageCallback implements ImageLoadListener
{
    final GridImageAdapter adapter;
    
    GridImageCallback(final GridImageAdapter adapter) {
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
                Log.e(this.adapter.TAG, "callback, bmp not match");
            }
        }
        else {
            Log.e(this.adapter.TAG, "callback, bmp null");
        }
    }
}
