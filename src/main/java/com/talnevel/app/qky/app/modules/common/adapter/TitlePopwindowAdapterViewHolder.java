/*
 * Caches one row's label so a recycled row skips the lookup; stored as the row tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

class TitlePopwindowAdapterViewHolder {
    TextView label;
    final TitlePopwindowAdapter adapter;

    TitlePopwindowAdapterViewHolder(TitlePopwindowAdapter adapter) {
        this.adapter = adapter;
    }

}
