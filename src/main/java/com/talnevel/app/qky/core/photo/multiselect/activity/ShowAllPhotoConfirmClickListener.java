/*
 * Ends ShowAllPhoto with the current selection as its result.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

import java.util.ArrayList;

/**
 * Returns a copy of the whole selection under picturelist with RESULT_OK; ImageFile passes it on
 * to AlbumActivity.
 */
class ShowAllPhotoConfirmClickListener implements View.OnClickListener
{
    final ShowAllPhoto activity;
    
    ShowAllPhotoConfirmClickListener(final ShowAllPhoto activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        // This call resolves to the Serializable overload of putExtra, so ImageItem must be
        // serializable for the result to be delivered.
        intent.putExtra("picturelist", new ArrayList<ImageItem>(SelectionHolder.selectedImages));
        // The result has to be set before finish, or the caller does not receive it.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
