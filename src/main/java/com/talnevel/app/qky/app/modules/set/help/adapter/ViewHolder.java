/*
 * Caches one help row's title and description views, plus the adapter that created it.
 */
package com.talnevel.app.qky.app.modules.set.help.adapter;

import android.widget.TextView;

class ViewHolder {
    final HelpAdapter adapter;
    TextView title;
    TextView content;

    ViewHolder(HelpAdapter adapter) {
        this.adapter = adapter;
    }
}
