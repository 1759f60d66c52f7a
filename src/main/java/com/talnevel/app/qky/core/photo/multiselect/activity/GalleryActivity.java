/*
 * Shows the current shared selection as swipeable full-screen pages. onCreate decodes each
 * selected image through SelectionHolder.revitionImageSize, keeps the bitmap in bitmaps, and wraps
 * it in a black PhotoView page through addPage. It then hands the pages to GalleryPagerAdapter and
 * opens at the page given by the "ID" extra. The activity also adds itself to the static
 * ActivityStack.activities list. onDestroy recycles every decoded bitmap.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnevel.app.qky.app.modules.im.widget.photoview.PhotoView;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;
import com.talnevel.app.qky.core.photo.multiselect.util.SelectionHolder;
import com.talnevel.app.photo.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity
{
    private ImageView backButton;
    private ViewPagerFixed pager;
    private GalleryPagerAdapter pagerAdapter;
    int currentIndex;
    private Intent intent;
    private Context context;
    /**
     * Kept so that onDestroy can recycle each decoded bitmap.
     */
    List<Bitmap> bitmaps;
    /**
     * Created by addPage and null until the first page is added.
     */
    private ArrayList<View> pageViews;
    public List<Bitmap> selectedBitmaps;
    public List<String> imagePaths;
    public List<String> imageNames;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int position;
    
    public GalleryActivity() {
        this.currentIndex = 0;
        this.pageViews = null;
        this.selectedBitmaps = new ArrayList<Bitmap>();
        this.imagePaths = new ArrayList<String>();
        this.imageNames = new ArrayList<String>();
        this.pageChangeListener = new GalleryPageChangeListener(this);
    }
    
    /**
     * Each page is a PhotoView that fills its parent on a black background. Pages follow the
     * selection order of the images that decoded.
     */
    private void addPage(final Bitmap bitmap) {
        if (this.pageViews == null) {
            this.pageViews = new ArrayList<View>();
        }
        final PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setImageBitmap(bitmap);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.pageViews.add(photoView);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        // Back finishes the screen; other keys get the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903616);
        ActivityStack.activities.add(this);
        this.context = this;
        this.backButton = (ImageView)this.findViewById(2131233511);
        this.backButton.setOnClickListener(new GalleryBackClickListener(this));
        this.intent = this.getIntent();
        this.intent.getExtras();
        // Integer.parseInt throws NumberFormatException when "position" is missing or not a
        // number, so the screen cannot open without it.
        this.position = Integer.parseInt(this.intent.getStringExtra("position"));
        (this.pager = (ViewPagerFixed)this.findViewById(2131233512)).setOnPageChangeListener(this.pageChangeListener);
        this.bitmaps = new ArrayList<Bitmap>();
        // A failing decode is logged and that image skipped; the other pages are still built. With no
        // selection, pageViews stays null when handed to the adapter.
        for (int i = 0; i < SelectionHolder.selectedImages.size(); ++i) {
            try {
                final Bitmap bitmap = SelectionHolder.revitionImageSize(SelectionHolder.selectedImages.get(i).getImagePath());
                // The bitmap is added before its page, so both lists stay aligned by index.
                this.bitmaps.add(bitmap);
                this.addPage(bitmap);
            }
            catch (Exception ex) {
                Log.e("GalleryActivity", "Failed to load image " + i, ex);
            }
        }
        this.pagerAdapter = new GalleryPagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setPageMargin(this.getResources().getDimensionPixelOffset(2131361917));
        // The start page comes from the separate int extra "ID", with 0 as the default. Indices
        // count only decoded images: if the second of three images fails, the third becomes page
        // 1.
        this.pager.setCurrentItem(this.intent.getIntExtra("ID", 0));
    }
    
    /**
     * Recycling frees each bitmap's pixel memory, and the bitmaps cannot be drawn afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < this.bitmaps.size(); ++i) {
            this.bitmaps.get(i).recycle();
        }
    }
}
