package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

/**
 * The count button previews the selected images in GalleryActivity; with nothing selected it does
 * nothing.
 */
class AlbumCountClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    
    AlbumCountClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (SelectionHolder.selectedImages.size() > 0) {
            final Intent intent = new Intent(this.activity, GalleryActivity.class);
            intent.putExtra("position", "1");
            this.activity.startActivity(intent);
        }
    }
}
