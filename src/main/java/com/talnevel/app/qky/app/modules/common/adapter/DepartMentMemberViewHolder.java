/*
 * Caches the avatar, name and role views of one member row for reuse by DepartMentMemberAdapter.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

class DepartMentMemberViewHolder {
    RoundAngleImageView header;
    TextView name;
    TextView post;

    final DepartMentMemberAdapter adapter;

    DepartMentMemberViewHolder(DepartMentMemberAdapter departMentMemberAdapter) {
        adapter = departMentMemberAdapter;
    }

}
