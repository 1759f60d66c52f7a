/*
 * Handles taps on the image grid of the create-post screen. It hides the soft keyboard first. A
 * tap on the cell just past the last image opens the image-source popup; a tap on any image opens
 * ImageZoomActivity with the full selection and the tapped index.
 */
package com.talnevel.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.io.Serializable;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyRingCreateDynamicActivity activity;

    ImageItemClickListener(CompanyRingCreateDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 点击图片项时隐藏软键盘
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active, so it is not left covering the
        // popup or the zoom screen.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

        // Positions 0 to getImageCount()-1 are images, so with 3 images, position 3 is the extra
        // cell that adds a new one.
        if (position == activity.getImageCount()) {
            // The popup shows itself from its constructor, so creating it is enough.
            new ImageSourcePopupWindow(activity,
                    activity, activity.imageGrid);
        } else {
            Intent intent = new Intent(activity, ImageZoomActivity.class);
            // The static selection list is passed as a Serializable extra; the result comes back
            // to the activity under request code 2.
            intent.putExtra("image_list", (Serializable)
                    CompanyRingCreateDynamicActivity.selectedImages);
            intent.putExtra("current_img_position", position);
            intent.putExtra("inType", 2);
            activity.startActivityForResult(intent, 2);
        }
    }
}
