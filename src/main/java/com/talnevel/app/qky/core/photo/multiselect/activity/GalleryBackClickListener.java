package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;

/**
 * Closes the preview and goes back to the album.
 */
class GalleryBackClickListener implements View.OnClickListener
{
    final GalleryActivity activity;
    
    GalleryBackClickListener(final GalleryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
