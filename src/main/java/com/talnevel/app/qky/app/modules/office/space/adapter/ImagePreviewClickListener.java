/*
 * Opens the full-size image viewer for the first attachment of a feed event when its preview is
 * clicked.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    private final Event dynamic;
    final NewEventAdapter adapter;

    ImagePreviewClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, ImageViewActivity.class);
        // Only the first entry's path is sent, and a null event or a null or empty attachment list
        // still opens the viewer, just without an imageUrl extra.
        if (dynamic != null && dynamic.getEventsonlist() != null
                && dynamic.getEventsonlist().size() > 0)
            intent.putExtra("imageUrl", dynamic
                    .getEventsonlist().get(0).getPath());
        adapter.mContext.startActivity(intent);
    }
}
