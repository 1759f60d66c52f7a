/*
 * Runs the multi-select picture grid over a static, shared selection. onCreate copies the
 * "picturelist" extra into SelectionHolder.selectedImages. initViews then loads every bucket into
 * the static bucketList, joins them into allImages for the grid, and wires up the buttons.
 * bindListeners and isShowOkBt must run after that, because they use the adapter and buttons it
 * creates. After each change to the selection, the count button is relabelled and the grid
 * adapter, which reads that same list, is notified. A result for request code 1 replaces the
 * selection, and onDestroy empties it.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.model.multimedia.ImageBucket;
import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.adapter.GridImageAdapter;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.AlbumHelper;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity
{
    public static String defaultFolderName;
    /**
     * BucketAdapter and BucketClickListener read this list directly, so initViews must load it
     * before they run; each initViews call replaces it.
     */
    public static List<ImageBucket> bucketList;
    BroadcastReceiver receiver;
    private GridView gridView;
    private TextView emptyView;
    private AlbumHelper imageHelper;
    GridImageAdapter gridAdapter;
    /**
     * Every bucket's images joined in bucket order; this is the grid's data.
     */
    ArrayList<ImageItem> allImages;
    ArrayList<ImageItem> tempImages;
    Button countButton;
    private Context context;
    private Button albumButton;
    private Button backButton;
    private Button confirmButton;
    Intent intent;
    /**
     * The last list received under "picturelist". Its entries are copied into the selection with
     * addAll, so clearing this list later leaves the selection untouched.
     */
    private ArrayList<ImageItem> defaultList;
    
    static {
        AlbumActivity.defaultFolderName = "pictures";
    }
    
    public AlbumActivity() {
        this.receiver = new AlbumReceiver(this);
    }
    
    /**
     * Must run after initViews, which assigns gridAdapter and countButton; before that both are
     * null.
     */
    private void bindListeners() {
        this.gridAdapter.setOnItemClickListener(new AlbumItemCheckListener(this));
        this.countButton.setOnClickListener(new AlbumCountClickListener(this));
    }
    
    /**
     * The helper is initialised with the application context before buckets are requested. Buckets
     * of 3 and 2 images give a 5-item allImages. The count label is the resource string followed
     * by "(selected/max)", so 2 selected with a maxCount of 9 reads "...(2/9)".
     */
    private void initViews() {
        (this.imageHelper = AlbumHelper.getHelper()).init(this.getApplicationContext());
        AlbumActivity.bucketList = this.imageHelper.getImagesBucketList(false);
        this.allImages = new ArrayList<ImageItem>();
        for (int i = 0; i < AlbumActivity.bucketList.size(); ++i) {
            this.allImages.addAll(AlbumActivity.bucketList.get(i).imageList);
        }
        this.albumButton = (Button)this.findViewById(2131233510);
        this.backButton = (Button)this.findViewById(2131232947);
        this.backButton.setOnClickListener(new AlbumBackClickListener(this));
        this.albumButton.setOnClickListener(new AlbumButtonClickListener(this));
        this.confirmButton = (Button)this.findViewById(2131233015);
        this.confirmButton.setOnClickListener(new AlbumConfirmClickListener(this));
        this.intent = this.getIntent();
        this.intent.getExtras();
        this.gridView = (GridView)this.findViewById(2131233017);
        // The adapter gets the shared selection list itself, so later edits to it show after
        // notifyDataSetChanged.
        this.gridAdapter = new GridImageAdapter(this, this.allImages, SelectionHolder.selectedImages);
        this.gridView.setAdapter(this.gridAdapter);
        this.emptyView = (TextView)this.findViewById(2131233018);
        this.gridView.setEmptyView(this.emptyView);
        this.countButton = (Button)this.findViewById(2131233016);
        this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
    }
    
    /**
     * Only request code 1 is handled here; any other code goes to the default handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case 1: {
                // Any other result leaves the selection unchanged.
                if (resultCode == RESULT_OK) {
                    Log.d("albumdev", "222222222222");
                    if (intent != null && intent.getExtras() != null) {
                        // Clearing the old list does not empty the selection, because the
                        // selection is a separate list that was filled by addAll.
                        if (this.defaultList != null) {
                            this.defaultList.clear();
                        }
                        try {
                            // A missing key yields null. A value that is not an ArrayList throws
                            // ClassCastException; the error is printed and the just-cleared old
                            // list stays in place.
                            this.defaultList = (ArrayList<ImageItem>)intent.getExtras().get("picturelist");
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The selection is emptied even when no list could be read, so such a
                        // result leaves nothing selected.
                        SelectionHolder.selectedImages.clear();
                        if (this.defaultList != null) {
                            SelectionHolder.selectedImages.addAll(this.defaultList);
                        }
                        this.countButton = (Button)this.findViewById(2131233016);
                        this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
                        this.gridAdapter.notifyDataSetChanged();
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, intent);
                break;
            }
        }
    }
    
    /**
     * The static selection is cleared first, dropping anything left from an earlier screen, and is
     * then seeded from the extra. This must happen before initViews, whose count label reads the
     * selection size. If the cast fails, defaultList stays null and the selection starts empty.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903615);
        this.context = this;
        this.tempImages = new ArrayList<ImageItem>();
        final Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            try {
                this.defaultList = (ArrayList<ImageItem>)intent.getExtras().get("picturelist");
                AbLogUtil.i("pickerdev", "mDefaultList" + this.defaultList);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SelectionHolder.selectedImages.clear();
        if (this.defaultList != null) {
            AbLogUtil.i("pickerdev", "mDefaultList" + this.defaultList.toString());
            SelectionHolder.selectedImages.addAll(this.defaultList);
            AbLogUtil.i("pickerdev", "mDefaultList" + SelectionHolder.selectedImages.toString());
        }
        this.initViews();
        this.bindListeners();
        this.isShowOkBt();
    }
    
    /**
     * Empties the shared selection on exit, so the next open starts from its own extra; anything
     * else holding this list sees it empty too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SelectionHolder.selectedImages != null) {
            SelectionHolder.selectedImages.clear();
        }
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        this.isShowOkBt();
    }
    
    /**
     * Other screens can change the shared selection while this one is hidden, so the label and
     * grid are redrawn on each resume. gridAdapter is already set by then, because onCreate runs
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.countButton = (Button)this.findViewById(2131233016);
        this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
        this.gridAdapter.notifyDataSetChanged();
    }
    
    /**
     * Relabels the count and leaves both buttons pressed, clickable and white.
     */
    public void isShowOkBt() {
        if (SelectionHolder.selectedImages.size() > 0) {
            this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
            this.confirmButton.setPressed(true);
            this.countButton.setPressed(true);
            this.confirmButton.setClickable(true);
            this.countButton.setTextColor(Color.WHITE);
            this.confirmButton.setTextColor(Color.WHITE);
        }
        else {
            this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
            this.confirmButton.setPressed(true);
            this.countButton.setPressed(true);
            this.confirmButton.setClickable(true);
            this.countButton.setTextColor(Color.WHITE);
            this.confirmButton.setTextColor(Color.WHITE);
        }
    }
    
    /**
     * Matches by image path rather than by object and removes only the first match, then relabels
     * the count and returns true. A null item or no match returns false and leaves the label
     * unchanged. Example: with a.jpg and b.jpg selected, an item with path b.jpg removes the
     * second entry and the label shows 1.
     */
    final boolean removeSelectedItem(final ImageItem item) {
        boolean removed = false;
        if (item != null) {
            for (int i = 0; i < SelectionHolder.selectedImages.size(); ++i) {
                if (item.getImagePath().equals(SelectionHolder.selectedImages.get(i).getImagePath())) {
                    SelectionHolder.selectedImages.remove(SelectionHolder.selectedImages.get(i));
                    this.countButton.setText(String.valueOf(this.getResources().getString(2131166081)) + "(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
                    removed = true;
                    return removed;
                }
            }
        }
        return removed;
    }
    
    /**
     * Uses the same path match and single removal as removeSelectedItem, but does not update the
     * count label; the caller must relabel it.
     */
    final void unselectItem(final ImageItem item) {
        if (item != null) {
            for (int i = 0; i < SelectionHolder.selectedImages.size(); ++i) {
                if (item.getImagePath().equals(SelectionHolder.selectedImages.get(i).getImagePath())) {
                    SelectionHolder.selectedImages.remove(SelectionHolder.selectedImages.get(i));
                    return;
                }
            }
        }
    }
}
