package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;

/**
 * Goes back to the folder list without a result.
 */
class ShowAllPhotoBackClickListener implements View.OnClickListener
{
    final ShowAllPhoto activity;
    
    ShowAllPhotoBackClickListener(final ShowAllPhoto activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
