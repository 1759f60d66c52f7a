package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;

/**
 * Leaves the album without a result, so the caller keeps its own list.
 */
class AlbumBackClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    
    AlbumBackClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
