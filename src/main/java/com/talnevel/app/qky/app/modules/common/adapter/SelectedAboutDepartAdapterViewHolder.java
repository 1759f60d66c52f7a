/*
 * Caches one row's label so a recycled row skips the lookup; kept in the view tag.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

class SelectedAboutDepartAdapterViewHolder{
    final SelectedAboutDepartAdapter adapter;

    TextView dynamicGroup;

    SelectedAboutDepartAdapterViewHolder(SelectedAboutDepartAdapter adapter) {
        this.adapter = adapter;
    }
}
