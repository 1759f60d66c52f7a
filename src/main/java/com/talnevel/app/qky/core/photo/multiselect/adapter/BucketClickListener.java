/*
 * Opens a bucket's photo screen when its cover is tapped, then shows that cell's check image.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talnevel.app.qky.core.photo.multiselect.activity.AlbumActivity;
import com.talnevel.app.qky.core.photo.multiselect.activity.ShowAllPhoto;

import java.util.ArrayList;

class BucketClickListener implements View.OnClickListener
{
    private ImageView image;
    private Intent intent;
    final BucketAdapter adapter;
    private int position;
    
    public BucketClickListener(final BucketAdapter adapter, final int position, final Intent intent, final ImageView image) {
        this.adapter = adapter;
        this.position = position;
        this.intent = intent;
        this.image = image;
    }
    
    @Override
    public void onClick(final View view) {
        // ShowAllPhoto gets the bucket's image list itself through the static dataList, not a
        // copy, and the bucket name arrives under "folderName".
        ShowAllPhoto.dataList = (ArrayList)AlbumActivity.bucketList.get(this.position).imageList;
        final Intent intent = new Intent();
        final String bucketName = AlbumActivity.bucketList.get(this.position).bucketName;
        intent.setClass(this.adapter.context, ShowAllPhoto.class);
        intent.putExtra("folderName", bucketName);
        // When the adapter belongs to an ImageFile, request code 1 sends the chosen list back to
        // ImageFile.onActivityResult. Otherwise the screen is started without expecting a result.
        if (this.adapter.imageFile != null) {
            this.adapter.imageFile.startActivityForResult(intent, 1);
        }
        else {
            this.adapter.context.startActivity(intent);
        }
        // Reveals the clicked bucket's check image.
        this.image.setVisibility(View.VISIBLE);
    }
}
