/*
 * Caches one row's label so a recycled row skips the lookup; stored as the row tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

class RightPopwindowAdapterViewHolder {
    TextView label;
    final RightPopwindowAdapter adapter;

    RightPopwindowAdapterViewHolder(RightPopwindowAdapter adapter) {
        this.adapter = adapter;
    }

}
