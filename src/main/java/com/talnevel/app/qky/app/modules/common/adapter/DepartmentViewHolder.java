/*
 * Caches the name, check icon, letter header and divider views of one department row for
 * DepartmentAdapter.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DepartmentViewHolder {

    TextView nameTextview;
    ImageView isSelect;
    TextView tvHeader;
    View line;
    /**
     * Set once at construction to the adapter that created this holder.
     */
    final DepartmentAdapter adapter;

    DepartmentViewHolder(DepartmentAdapter departmentAdapter) {
        adapter = departmentAdapter;
    }
}
