/*
 * Forwards a toggle click in the image grid to the adapter's checkListener. It passes the toggle,
 * the Integer position from the toggle's tag, the new checked state and this cell's button.
 * Nothing is sent for other view types, a null item list or listener, or a position at or past the
 * list's end.
 */
package com.talnevel.app.qky.core.photo.multiselect.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

class CheckClickListener implements View.OnClickListener
{
    Button button;
    final GridImageAdapter adapter;
    
    public CheckClickListener(final GridImageAdapter adapter, final Button button) {
        this.adapter = adapter;
        this.button = button;
    }
    
    @Override
    public void onClick(final View view) {
        if (view instanceof ToggleButton) {
            final ToggleButton toggleButton = (ToggleButton)view;
            final int position = (Integer)toggleButton.getTag();
            if (this.adapter.items != null && this.adapter.checkListener != null && position < this.adapter.items.size()) {
                this.adapter.checkListener.onItemClick(toggleButton, position, toggleButton.isChecked(), this.button);
            }
        }
    }
}
