package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

import java.util.ArrayList;

/**
 * Returns the whole selection to the caller under AlbumActivity.defaultFolderName with RESULT_OK.
 * A copy is returned, because onDestroy clears the shared list.
 */
class AlbumConfirmClickListener implements View.OnClickListener
{
    final AlbumActivity activity;
    
    AlbumConfirmClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra(AlbumActivity.defaultFolderName, new ArrayList<ImageItem>(SelectionHolder.selectedImages));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
