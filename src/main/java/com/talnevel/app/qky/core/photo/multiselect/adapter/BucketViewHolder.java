/*
 * Caches the views of one bucket cell, stored as the cell's tag, so BucketAdapter can rebind
 * recycled cells without new findViewById calls.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder
{
    public ImageView check;
    public ImageView cover;
    public TextView countText;
    public TextView nameText;
    public ImageView thumbnail;
    final BucketAdapter adapter;
    
    BucketViewHolder(final BucketAdapter adapter) {
        this.adapter = adapter;
    }
}
