package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;

/**
 * The cancel button leaves the folder list without a result.
 */
class ImageFileClickListener implements View.OnClickListener
{
    final ImageFile activity;
    
    ImageFileClickListener(final ImageFile activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
