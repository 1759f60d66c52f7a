package com.talnevel.app.qky.app.modules.company.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one history row's label and header views, kept as the row view's tag.
 */
class ViewHolder {
	TextView label;
	LinearLayout header;
}
