/*
 * Caches the views of one contact row so recycled rows skip the lookups; kept in the view tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class WorkerAdapterViewHolder {
    final WorkerAdapter adapter;

    RoundAngleImageView avatar;
    TextView nameTextview;
    TextView departname;
    TextView tvHeader;
    /**
     * Divider shown in place of tvHeader when a row continues the previous row's letter.
     */
    View line;
    
    ImageView isSelect;

    WorkerAdapterViewHolder(WorkerAdapter adapter) {
        this.adapter = adapter;
    }

}
