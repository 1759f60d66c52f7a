/*
 * Caches one row's label so a recycled row skips the lookup; kept in the view tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

class SelectedAboutSomeAdapterViewHolder {
    final SelectedAboutSomeAdapter adapter;

    TextView dynamicGroup;

    SelectedAboutSomeAdapterViewHolder(SelectedAboutSomeAdapter adapter) {
        this.adapter = adapter;
    }
}
