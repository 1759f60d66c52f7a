/*
 * Binds one grid cell per entry of the static AlbumActivity.bucketList, which must be loaded
 * before the grid asks for its count. Each cell shows the bucket name, its image count and the
 * first image as a cover. The cover is loaded through BitmapCache, and BucketImageCallback applies
 * the bitmap. Tapping the cover is handled by BucketClickListener. init needs an Activity, because
 * it casts the context to get the intent and display metrics.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.activity.AlbumActivity;
import com.talnevel.app.qky.core.photo.multiselect.activity.ImageFile;
import com.talnevel.app.qky.core.photo.multiselect.util.BitmapCache;
import com.talnevel.app.qky.core.photo.multiselect.util.ImageLoadListener;

public class BucketAdapter extends BaseAdapter
{
    Context context;
    /**
     * Set only when the context is an ImageFile; BucketClickListener then opens folders for a
     * result.
     */
    ImageFile imageFile;
    ImageLoadListener loader;
    private DisplayMetrics metrics;
    private Intent intent;
    final String tag;
    /**
     * Holder of the most recently bound cell; getView reassigns it on every call.
     */
    BucketViewHolder holder;
    BitmapCache cache;
    
    public BucketAdapter(final Context context) {
        this.tag = this.getClass().getSimpleName();
        this.loader = new BucketImageCallback(this);
        this.holder = null;
        this.cache = new BitmapCache();
        this.init(context);
    }
    
    /**
     * Rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5. Needs init to have
     * filled metrics first.
     */
    public int dipToPx(final int dip) {
        return (int)(dip * this.metrics.density + 0.5f);
    }
    
    @Override
    public int getCount() {
        return AlbumActivity.bucketList.size();
    }
    
    /**
     * Returns the position itself, not a bucket.
     */
    @Override
    public Object getItem(final int position) {
        return position;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // placeholder path used when a bucket has no images
        String coverPath = "android_hybrid_camera_default";
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2130903622, null);
            this.holder = new BucketViewHolder(this);
            this.holder.cover = (ImageView)convertView.findViewById(2131233519);
            this.holder.thumbnail = (ImageView)convertView.findViewById(2131233520);
            this.holder.check = (ImageView)convertView.findViewById(2131233521);
            this.holder.nameText = (TextView)convertView.findViewById(2131231135);
            this.holder.countText = (TextView)convertView.findViewById(2131233522);
            this.holder.thumbnail.setAdjustViewBounds(true);
            this.holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(this.holder);
        }
        else {
            this.holder = (BucketViewHolder)convertView.getTag();
        }
        // A non-null image list must hold at least one image, since its first entry becomes the
        // cover.
        if (AlbumActivity.bucketList.get(position).imageList != null) {
            coverPath = AlbumActivity.bucketList.get(position).imageList.get(0).imagePath;
            this.holder.nameText.setText(AlbumActivity.bucketList.get(position).bucketName);
            this.holder.countText.setText(new StringBuilder().append(AlbumActivity.bucketList.get(position).count).toString());
        }
        // Any cover path that contains the placeholder text, even a real image's path, shows the
        // built-in default resource.
        if (coverPath.contains("android_hybrid_camera_default")) {
            this.holder.thumbnail.setImageResource(2130838365);
        }
        else {
            final ImageItem imageItem = AlbumActivity.bucketList.get(position).imageList.get(0);
            // Tagging the view with the image path lets the callback drop a bitmap that arrives
            // after this recycled cell was rebound to another bucket.
            this.holder.thumbnail.setTag(imageItem.imagePath);
            this.cache.displayBmp(this.holder.thumbnail, imageItem.thumbnailPath, imageItem.imagePath, this.loader);
        }
        // A new listener is attached on each bind, so a click uses this position and this cell's
        // check image.
        this.holder.thumbnail.setOnClickListener(new BucketClickListener(this, position, this.intent, this.holder.check));
        return convertView;
    }
    
    public void init(final Context context) {
        this.context = context;
        if (this.context instanceof ImageFile) {
            this.imageFile = (ImageFile)this.context;
        }
        this.intent = ((Activity)this.context).getIntent();
        this.metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    }
}
