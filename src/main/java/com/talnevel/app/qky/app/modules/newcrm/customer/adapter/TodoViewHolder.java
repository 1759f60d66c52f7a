/*
 * Caches a to-do row's three text views, stored as the row tag.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.adapter;

import android.widget.TextView;

class TodoViewHolder {
    // 待办时间
    TextView time;
    // 待办事宜
    TextView content;
    // 通知时间
    TextView remind;
}
