/*
 * Applies a tap on a folder grid checkbox to the shared selection, using the image at that
 * position in ShowAllPhoto.dataList. When the selection is full, a tick is refused: the checkbox
 * and marker are reset, a toast is shown, and the method returns before the count label is
 * updated. Otherwise a tick adds the image and an untick removes it, and both end by relabelling
 * the confirm button.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.adapter.OnItemCheckListener;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

/**
 * Adds or removes the tapped folder image in the shared selection, up to ActivityStack.maxCount
 * images. Removal matches by image path, as AlbumActivity does.
 */
class ShowAllPhotoCheckListener implements OnItemCheckListener
{
    final ShowAllPhoto activity;
    
    ShowAllPhotoCheckListener(final ShowAllPhoto activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final ToggleButton toggleButton, final int position, final boolean isChecked, final Button chooseButton) {
        final ImageItem item = ShowAllPhoto.dataList.get(position);
        if (isChecked && SelectionHolder.selectedImages.size() >= ActivityStack.maxCount) {
            toggleButton.setChecked(false);
            chooseButton.setVisibility(View.GONE);
            Toast.makeText(this.activity, "最多选择" + ActivityStack.maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isChecked) {
            chooseButton.setVisibility(View.VISIBLE);
            // Adding does not check whether an entry with the same path is already present.
            SelectionHolder.selectedImages.add(item);
        }
        else {
            chooseButton.setVisibility(View.GONE);
            // Only the first entry with an equal path is removed; matching by path finds the entry
            // even when it was added as a different ImageItem object.
            for (int i = 0; i < SelectionHolder.selectedImages.size(); ++i) {
                if (item.getImagePath().equals(SelectionHolder.selectedImages.get(i).getImagePath())) {
                    SelectionHolder.selectedImages.remove(i);
                    break;
                }
            }
        }
        this.activity.showCount();
    }
}
