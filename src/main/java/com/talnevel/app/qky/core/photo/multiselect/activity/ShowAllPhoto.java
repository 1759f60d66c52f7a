package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.adapter.GridImageAdapter;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

import java.util.ArrayList;

/**
 * Grid of one folder's images, opened from ImageFile. BucketClickListener sets dataList before
 * the launch. Ticks go into the shared SelectionHolder.selectedImages, and the confirm button
 * returns the whole selection under picturelist.
 */
public class ShowAllPhoto extends Activity
{
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    GridImageAdapter gridAdapter;
    Button confirmButton;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.plugin_camera_show_all_photo);
        ((TextView)this.findViewById(R.id.folder_title)).setText(this.getIntent().getStringExtra("folderName"));
        this.findViewById(R.id.folder_back).setOnClickListener(new ShowAllPhotoBackClickListener(this));
        this.confirmButton = (Button)this.findViewById(R.id.folder_confirm);
        this.confirmButton.setOnClickListener(new ShowAllPhotoConfirmClickListener(this));
        final GridView gridView = (GridView)this.findViewById(R.id.folder_grid);
        this.gridAdapter = new GridImageAdapter(this, dataList, SelectionHolder.selectedImages);
        this.gridAdapter.setOnItemClickListener(new ShowAllPhotoCheckListener(this));
        gridView.setAdapter(this.gridAdapter);
        this.showCount();
    }
    
    /**
     * Labels the confirm button with the selection, for example "完成(3/9)".
     */
    final void showCount() {
        this.confirmButton.setText(this.getResources().getString(R.string.text_complete) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
    }
}
