/*
 * Publish button of the create-post screen. It rejects a post with no text and no images.
 * Otherwise it shows the progress dialog and either starts the image upload or sends a text-only
 * post with AddDynamicTask.
 */
package com.talnevel.app;

import android.view.View;
import android.widget.Toast;

class PublishClickListener implements View.OnClickListener {

    final CompanyRingCreateDynamicActivity activity;

    PublishClickListener(CompanyRingCreateDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string counts as no text, so text made only of spaces still
        // passes.
        if (activity.contentEdit.getText().toString().equals("")
                && CompanyRingCreateDynamicActivity.selectedImages.size() == 0) {
            Toast.makeText(activity, "不能发布空动态", Toast.LENGTH_SHORT).show();
        } else {

            activity.progressDialog.show();

            if (CompanyRingCreateDynamicActivity.selectedImages != null
                    && CompanyRingCreateDynamicActivity.selectedImages.size() > 0) {
                // The post task is not started here; PublishHandler starts it when it receives
                // message 100.
                activity.UpImage();
            } else {
                AddDynamicTask task = new AddDynamicTask(activity);
                // The four arguments are, in order: content, user id (sent as "-1" if share_p_id
                // is missing), building id and dynamicText. PublishHandler builds the same list.
                task.execute(activity.contentEdit.getText().toString(),
                        activity.sharedPrefs.getInt("share_p_id", -1) + "",
                        activity.userPrefs.getString("buildId", ""),
                        activity.dynamicText);
            }
        }

    }
}
