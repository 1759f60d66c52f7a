/*
 * Receives grid toggle clicks: the toggle, the item position, the new checked state and the cell's
 * button.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.widget.Button;
import android.widget.ToggleButton;

public interface OnItemCheckListener
{
    void onItemClick(final ToggleButton p0, final int p1, final boolean p2, final Button p3);
}
