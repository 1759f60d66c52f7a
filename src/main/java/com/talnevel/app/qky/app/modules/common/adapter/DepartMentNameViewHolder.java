/*
 * Caches the label and line views of one department name row so DepartMentNameAdapter can toggle
 * the highlight on recycled rows.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DepartMentNameViewHolder {
    TextView label;
    ImageView greenLine;

    final DepartMentNameAdapter adapter;

    DepartMentNameViewHolder(DepartMentNameAdapter departmentNameAdapter) {
        adapter = departmentNameAdapter;
    }

}
