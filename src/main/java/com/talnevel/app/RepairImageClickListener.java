/*
 * Handles taps on the repair form's image grid: the cell just after the images opens the
 * image-source popup, and any other cell opens the zoom viewer.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class RepairImageClickListener implements OnItemClickListener {

    final TenementRepairsActivity activity;

    RepairImageClickListener(TenementRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // 点击添加按钮时
        if (position == activity.imageCount()) {
            new ImageSourcePopup(activity, activity, activity.imageGrid);
        } else {
            Intent intent = new Intent(activity, ImageZoomActivity.class);
            // Passes the shared static selection list with the tapped position, inType 2 and
            // request code 2.
            intent.putExtra("image_list", (Serializable) TenementRepairsActivity.selectedImages);
            intent.putExtra("current_img_position", position);
            intent.putExtra("inType", 2);
            activity.startActivityForResult(intent, 2);
        }
    }
}
