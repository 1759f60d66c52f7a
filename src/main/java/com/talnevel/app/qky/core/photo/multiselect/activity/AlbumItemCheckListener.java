/*
 * Handles taps on album grid checkboxes for AlbumActivity and updates the shared
 * SelectionHolder.selectedImages with the image at that position in the activity's allImages. When
 * the selection is full, a tick is refused, the checkbox and its marker are reset, and the
 * activity tries to remove the image instead. Accepted changes end with a call to isShowOkBt.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talnevel.app.qky.core.photo.multiselect.adapter.OnItemCheckListener;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

/**
 * Adds or removes the tapped image in the shared selection, up to ActivityStack.maxCount images.
 */
class AlbumItemCheckListener implements OnItemCheckListener
{
    final AlbumActivity activity;
    
    AlbumItemCheckListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final ToggleButton toggleButton, final int position, final boolean isChecked, final Button chooseButton) {
        // A full selection refuses a new image; ticking one already selected unselects it instead.
        if (isChecked && SelectionHolder.selectedImages.size() >= ActivityStack.maxCount) {
            toggleButton.setChecked(false);
            chooseButton.setVisibility(View.GONE);
            // The toast shows only when removeSelectedItem returns false, and the return below
            // also skips isShowOkBt.
            if (!this.activity.removeSelectedItem(this.activity.allImages.get(position))) {
                Toast.makeText(this.activity, "最多选择" + ActivityStack.maxCount + "张图片", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (isChecked) {
            chooseButton.setVisibility(View.VISIBLE);
            // The grid position must index allImages in the same order the grid uses, or a
            // different image is stored.
            SelectionHolder.selectedImages.add(this.activity.allImages.get(position));
        }
        else {
            this.activity.unselectItem(this.activity.allImages.get(position));
            chooseButton.setVisibility(View.GONE);
        }
        this.activity.isShowOkBt();
    }
}
