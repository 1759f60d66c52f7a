/*
 * Photo-picker button of ImageSourcePopupWindow: it opens the album chooser, limited to the number
 * of images still allowed, and then closes the popup.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

class OpenBucketListener implements View.OnClickListener {

    final ImageSourcePopupWindow popup;

    OpenBucketListener(ImageSourcePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // 选择图片
        Intent intent = new Intent(popup.activity, ImageBucketChooseActivity.class);
        //给ImageBucketChooseActivity传一个当前能够选择的图片张数
        intent.putExtra("can_add_image_size", popup.activity.getRemainingSlots());
        // The chosen images come back to the activity's onActivityResult under request code 1.
        popup.activity.startActivityForResult(intent, 1);
        popup.dismiss();
    }
}
