/*
 * Caches one image cell's picture, toggle and button so the grid adapter can rebind recycled cells
 * without looking them up again.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

class GridViewHolder
{
    public Button button;
    public ToggleButton checkBox;
    public ImageView image;
    final GridImageAdapter adapter;
    
    GridViewHolder(final GridImageAdapter adapter) {
        this.adapter = adapter;
    }
}
