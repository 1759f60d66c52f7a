package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the folder list; the images picked there come back to onActivityResult as request code 1.
 */
class AlbumButtonClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    
    AlbumButtonClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.startActivityForResult(new Intent(this.activity, ImageFile.class), 1);
    }
}
