/*
 * Toggles an image's selection when its grid cell is tapped. It caps the selection count at
 * maxCount and refreshes the done-button counter and the grid.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talnevel.app.model.ImageItem;

class ImageSelectListener implements AdapterView.OnItemClickListener {
    final ImageChooseActivity activity;

    ImageSelectListener(ImageChooseActivity imageChooseActivity) {
        this.activity = imageChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ImageItem item = this.activity.imageItems.get(i);
        if (item.isSelected) {
            item.isSelected = false;
            this.activity.selectedItems.remove(item.imageId);
        } else if (this.activity.selectedItems.size() >= this.activity.maxCount) {
            // At the cap a new pick is refused with a toast, and the method returns before the
            // label and grid update. Deselecting is checked first, so it is never blocked. For
            // example, with maxCount 9 and 9 chosen, tapping a chosen image sets the label to
            // 完成(8/9).
            Toast.makeText(this.activity, "最多选择" + this.activity.maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.isSelected = true;
            this.activity.selectedItems.put(item.imageId, item);
        }
        this.activity.doneButton.setText("完成(" + this.activity.selectedItems.size() + "/" + this.activity.maxCount + ")");
        this.activity.imageAdapter.notifyDataSetChanged();
    }
}
